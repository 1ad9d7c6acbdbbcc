/*
 * Shows an item's title and text as HTML in a WebView with pinch zoom and a banner ad. onCreate
 * reads the "title" and "essay" extras and builds htmlContent once. onResume loads that HTML into
 * the WebView and requests an ad. The ad view is paused and destroyed along with the activity.
 */
package estar.edu.vn.essayadvance;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WebViewActivity extends Activity{
	
	 private WebView webView;
	 AdView adView;

	private String htmlContent;
	private	AdRequest adRequest;
	private String title;
	private String essay;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
		Bundle extras = getIntent().getExtras();
		title = extras.getString("title");
		essay = extras.getString("essay");
		String newline = System.getProperty("line.separator");
		// Only the platform line separator becomes <br />, so on Android "a\nb" turns into "a<br
		// />b". Otherwise the title and text go into the HTML unchanged.
		essay = essay.replace(newline, "<br />");
		
		htmlContent = "<h3>" + title + "</h3>" + essay;
		webView =(WebView)findViewById(R.id.layoutwebview);             
		// Zoom gestures stay on while the on-screen zoom buttons are hidden.
		webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

		adRequest  = new AdRequest.Builder().build();

        adView = (AdView) findViewById(R.id.ad);
        adView.setAdListener(new AdVisibilityListener(this));

	}
	
	@Override
	public void onDestroy() {
			// Destroy the AdView.
			adView.destroy();
			super.onDestroy();
	}
	
	@Override
	public void onPause() { 
		   adView.pause();
		   super.onPause();    
	
   }
	
	@Override
	public void onResume() {
		    super.onResume();
		    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
		    adView.loadAd(adRequest);

	}  
	
	 @Override
	 public void onStart() {
	     super.onStart();
	     EasyTracker.getInstance(this).activityStart(this);
	 }

	 @Override
	 public void onStop() {
	     super.onStop();
	     EasyTracker.getInstance(this).activityStop(this);
	 }
	
}
