/*
 * Shows one story, its title and HTML body from the launching intent, in the shared display layout
 * styled with the stored essay colours and size, along with a banner ad and an interstitial ad.
 * onCreate collects the text and style from the intent and config, or from state saved on
 * recreation; onResume renders the text, and onDestroy may show the interstitial depending on the
 * static MainActivity.showInterstitial flag, which the essay display screen also uses. Font and
 * theme menu items store config values and restart the activity with its own intent so the new
 * instance picks them up. The about-us item opens ActivityAboutus with the text of aboutus.txt
 * from app files.
 */
package estar.edu.vn.essayadvance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class ActivityDisplay_Story extends Activity {

	private String essay;
	private String title;
	private TextView titleView;
	private TextView essayView;
	AdView adView;
	private AdRequest adRequest;
	private String textSize;
	private String textBackground;
	private String textColor;
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display);

		// On recreation the saved style is used instead of config, so a rotation keeps the style
		// the screen started with.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString("title");
			essay = savedInstanceState.getString("essay");
			textSize = savedInstanceState.getString("tvSize");
			textBackground = savedInstanceState.getString("tvbg");
			textColor = savedInstanceState.getString("tvColor");
		} else {
			Bundle extras = getIntent().getExtras();
			title = extras.getString("title");
			essay = extras.getString("essay");
			textSize = AppUtils.getConfigValue("textview_essay_textsize", this);
			textBackground = AppUtils.getConfigValue("textview_essay_bg",
					this);
			textColor = AppUtils.getConfigValue("textview_essay_textcolor",
					this);
		}
		
		titleView = (TextView) findViewById(R.id.txttitle);
		essayView = (TextView) findViewById(R.id.txtessay);

		// The config strings must parse: parseColor needs a colour such as "#844108" and
		// parseFloat a number such as "19".
		essayView.setTextColor(Color.parseColor(textColor));
		essayView.setBackgroundColor(Color.parseColor(textBackground));
		essayView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Float.parseFloat(textSize));
		adRequest = new AdRequest.Builder().build();
		adView = (AdView) findViewById(R.id.ad);
		// The interstitial takes the banner's ad unit id and loads immediately so it may be ready
		// when the screen is destroyed.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adView.getAdUnitId());
		
		interstitialAd.loadAd(adRequest);
		adView.setAdListener(new DisplayStoryAdListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_other, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		//show the interstitial ad at most every other time
		if (interstitialAd.isLoaded() && MainActivity.showInterstitial) {
			// Runs only when the ad has loaded and the flag is true; clearing the flag makes the
			// next close skip the ad and set it true again. A close with no loaded ad also sets it
			// true.
			interstitialAd.show();
			MainActivity.showInterstitial = false;
		} else {
			MainActivity.showInterstitial = true;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		case R.id.submenu_smallfont:
			// Stores only the essay size, then relaunches. For example, large stores "22" and the
			// new instance reads it from config, since its saved state is null.
			AppUtils.setConfigValue("textview_essay_textsize", "16", this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_mediumfont:
			AppUtils.setConfigValue("textview_essay_textsize", "19", this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_largefont:
			AppUtils.setConfigValue("textview_essay_textsize", "22", this);
			finish();
			startActivity(getIntent());
			break;

		case R.id.submenu_theme1:
			// Only essay text and background colours change here; list colours are left as they
			// are.
			AppUtils.setConfigValue("textview_essay_textcolor",
					MainActivity.theme1TextColor, this);
			AppUtils.setConfigValue("textview_essay_bg", MainActivity.theme1Background, this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_theme2:
			AppUtils.setConfigValue("textview_essay_textcolor",
					MainActivity.theme2TextColor, this);
			AppUtils.setConfigValue("textview_essay_bg", MainActivity.theme2Background, this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_theme3:
			AppUtils.setConfigValue("textview_essay_textcolor",
					MainActivity.theme3TextColor, this);
			AppUtils.setConfigValue("textview_essay_bg", MainActivity.theme3Background, this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.menu_aboutus:
			// Passed to the about-us screen unchanged if reading aboutus.txt throws.
			String szAbout="About us";
			try {
				szAbout=AppUtils.readFileText(getFileStreamPath("aboutus.txt"));
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			Intent intentAbout = new Intent(this, ActivityAboutus.class);
			intentAbout.putExtra("aboutus", szAbout);
			startActivity(intentAbout);
			break;
		case R.id.menu_exit:
			finish();
			break;
		case R.id.goback:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title's second line is the website address when randomInt(1, 2) returns 1 and the
		// store address otherwise, chosen again on each resume.
		boolean showWebsite=(AppUtils.randomInt(1, 2)==1);
		String szLink=showWebsite?"www.learnsite.example":"play.google.com/store/apps/developer?id=Sample+Publisher";
		// The title is wrapped in bold markup and parsed as HTML, so markup inside the title is
		// rendered; the body is parsed as HTML too.
		titleView.setText(Html.fromHtml("<b>" + title + "</b><br>"+szLink));
		
		essayView.setText(Html.fromHtml(essay));
		adView.loadAd(adRequest);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// These keys must stay in step with the reads in onCreate.
		savedInstanceState.putString("essay", essay);
		savedInstanceState.putString("title", title);
		savedInstanceState.putString("tvSize", textSize);
		savedInstanceState.putString("tvbg", textBackground);
		savedInstanceState.putString("tvColor", textColor);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Matched by activityStop in onStop for analytics.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
