/*
 * Shows MainActivity's banner when an ad loads and removes it from layout with GONE when loading
 * fails; the error code is unused.
 */
package estar.edu.vn.essayadvance;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
 final MainActivity activity;

 MainAdListener(MainActivity activity) {
 super();
  this.activity = activity;
 }
 @Override
 public void onAdLoaded() {
   
 activity.adView.setVisibility(View.VISIBLE);
 
 }
 @Override
 public void onAdFailedToLoad(int errCode) {
   
 activity.adView.setVisibility(View.GONE);
 }
}
