/*
 * Countdown that dismisses MainActivity_Story's splash dialog when it finishes. onTick does
 * nothing, so with 3500 ms the dialog closes after about 3.5 seconds.
 */
package estar.edu.vn.essayadvance;

import android.app.Dialog;
import android.os.CountDownTimer;

class StorySplashTimer extends CountDownTimer {
 final MainActivity_Story activity;
 private final Dialog dialog;

 StorySplashTimer(MainActivity_Story activity, long millisInFuture, long countDownInterval, Dialog dialog) {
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
