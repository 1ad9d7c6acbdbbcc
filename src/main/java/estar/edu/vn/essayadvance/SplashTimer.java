/*
 * Counts down and dismisses the splash dialog when time runs out. onTick does nothing, so only the
 * total duration given by the caller matters.
 */
package estar.edu.vn.essayadvance;

import android.app.Dialog;
import android.os.CountDownTimer;

class SplashTimer extends CountDownTimer {
 final MainActivity activity;
 private final Dialog dialog;

 SplashTimer(MainActivity activity, long millisInFuture, long countDownInterval, Dialog dialog) {
 super(millisInFuture, countDownInterval);
  this.activity = activity;
  this.dialog = dialog;
 }
 @Override
 public void onFinish() {
   dialog.dismiss();
 }
 @Override
 public void onTick(long millisUntilFinished) {
 }
}
