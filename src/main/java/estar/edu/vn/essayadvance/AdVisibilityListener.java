/*
 * Reads the activity's adView field anew at each ad callback, so that field must already hold the
 * banner when a result arrives, and each later result overrides the one before.
 */
package estar.edu.vn.essayadvance;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner when onAdLoaded() is called and removes it from layout when
 * onAdFailedToLoad(int) is called. errCode is ignored.
 */
class AdVisibilityListener extends AdListener {
 final WebViewActivity activity;

 AdVisibilityListener(WebViewActivity activity) {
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
