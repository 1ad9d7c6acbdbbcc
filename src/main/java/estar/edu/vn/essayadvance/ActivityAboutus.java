/*
 * Shows the about-us text handed over by the caller, using the shared display layout and the
 * stored essay text colour, background and size, with a banner ad and analytics tracking tied to
 * the activity lifecycle. onCreate takes the text and style either from the launching intent and
 * stored config or from the state saved by onSaveInstanceState, and onResume puts the text on
 * screen. Font-size and theme menu choices write new config values and relaunch the activity with
 * the same intent, so the new instance reads the updated style.
 */
package estar.edu.vn.essayadvance;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityAboutus extends Activity {

	private String aboutText;
	private TextView titleView;
	private TextView essayView;

	AdView adView;
	private AdRequest adRequest;
	/**
	 * Style values are kept as strings: a size in dip such as "16", and colours in a form
	 * Color.parseColor accepts, such as "#222222".
	 */
	private String textSize;
	private String textBackground;
	private String textColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display);

		// A recreated instance keeps the style it already had, even if config changed meanwhile;
		// only a fresh launch reads config.
		if (savedInstanceState != null) {
			aboutText = savedInstanceState.getString("aboutus");
			textSize = savedInstanceState.getString("tvSize");
			textBackground = savedInstanceState.getString("tvbg");
			textColor = savedInstanceState.getString("tvColor");
		} else {
			Bundle extras = getIntent().getExtras();
			aboutText = extras.getString("aboutus");
			textSize = AppUtils.getConfigValue("textview_essay_textsize", this);
			textBackground = AppUtils.getConfigValue("textview_essay_bg", this);
			textColor = AppUtils.getConfigValue("textview_essay_textcolor", this);
		}
		titleView = (TextView) findViewById(R.id.txttitle);
		essayView = (TextView) findViewById(R.id.txtessay);

		// Color.parseColor and Float.parseFloat throw if the strings are missing or malformed, so
		// config must hold valid values before this screen opens.
		essayView.setTextColor(Color.parseColor(textColor));
		essayView.setBackgroundColor(Color.parseColor(textBackground));
		essayView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Float.parseFloat(textSize));
		
		// One request is built here and reused by every loadAd call in onResume.
		adRequest = new AdRequest.Builder().build();
		adView = (AdView) findViewById(R.id.ad);
		adView.setAdListener(new AboutusAdListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.submenu_smallfont:
			// finish followed by startActivity(getIntent()) replaces this instance with a fresh
			// one whose savedInstanceState is null, so it rereads config. For example, picking
			// medium stores "19" and the new screen shows text at 19 dip.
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
			// Themes here change only the essay text colour and background; the list colours
			// stored by MainActivity stay as they were.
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
		case R.id.menu_exit:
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
		// Text is set on every resume rather than once in onCreate, and a new banner ad is
		// requested each time the screen comes back.
		titleView.setText("About us\r\nwww.learnsite.example");
		essayView.setText(aboutText);
		adView.loadAd(adRequest);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// These keys must match the ones read back in onCreate, or a recreated screen gets null
		// style strings.
		savedInstanceState.putString("aboutus", aboutText);
		savedInstanceState.putString("tvSize", textSize);
		savedInstanceState.putString("tvbg", textBackground);
		savedInstanceState.putString("tvColor", textColor);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker records each span in which the screen
		// is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
