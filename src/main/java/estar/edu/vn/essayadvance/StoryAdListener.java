package estar.edu.vn.essayadvance;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner when onAdLoaded() is called and removes it from layout when
 * onAdFailedToLoad(int) is called. errCode is ignored.
 */
class StoryAdListener extends AdListener {
 final MainActivity_Story activity;

 StoryAdListener(MainActivity_Story activity) {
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
