package estar.edu.vn.essayadvance;

import android.view.View;

import com.google.android.gms.ads.a_2;

class MainAdListener extends a_2 {
 final MainActivity activity;

 MainAdListener(MainActivity activity) {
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
