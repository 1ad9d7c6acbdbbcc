package estar.edu.vn.essayadvance;

import android.view.View;

import com.google.android.gms.ads.a_2;

/**
 * Shows the banner when d() is called and removes it from layout when a(int) is called. errCode is
 * ignored.
 */
class StoryAdListener extends a_2 {
 final MainActivity_Story activity;

 StoryAdListener(MainActivity_Story activity) {
 super();
  this.activity = activity;
 }
 @Override
 public void d() {
   
 activity.adView.setVisibility(View.VISIBLE);
 
 }
 @Override
 public void a(int errCode) {
   
 activity.adView.setVisibility(View.GONE);
 }
}
