/*
 * Entry screen. On first launch it copies the bundled database, about-us text, background image
 * and marker file out of the app assets, then shows a splash image, opens the essay database and
 * lists each essay as "id. title". The database handle and the theme colour strings are static so
 * other screens can use them, and showInterstitial is the flag the display screens toggle. Item
 * taps go to MainItemClickListener. Menu choices store list and essay font sizes or theme colours
 * in config and relaunch this screen so onCreate rebuilds the list with them; others switch to
 * MainActivity_Story, open the about-us screen, or close the database and finish.
 */
package estar.edu.vn.essayadvance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class MainActivity extends Activity {

	private ListView listView;
	private ArrayAdapter listAdapter;
	String[] essayTitles;

	/**
	 * Static so other screens can reach the open database. The exit menu item closes it, and each
	 * new MainActivity closes the previous one before opening its own.
	 */
	public static DataAdapter database;

	/**
	 * Each theme has four strings. List and essay colours are equal within a theme but are written
	 * under separate config keys.
	 */
	public static String theme1ListTextColor = "#222222";
	public static String theme1ListBackground = "#ffffff";
	public static String theme1TextColor = "#222222";
	public static String theme1Background = "#ffffff";

	public static String theme2ListTextColor = "#844108";
	public static String theme2ListBackground = "#deff7b";
	public static String theme2TextColor = "#844108";
	public static String theme2Background = "#deff7b";

	public static String theme3ListTextColor = "#182a84";
	public static String theme3ListBackground = "#f5edc5";
	public static String theme3TextColor = "#182a84";
	public static String theme3Background = "#f5edc5";

	/**
	 * Read and flipped by the display screens' onDestroy. Being static, it starts as true for each
	 * process and lasts only as long as the process.
	 */
	public static boolean showInterstitial = true;

	AdView adView;
	private AdRequest adRequest;

	/**
	 * The activity itself, used as the Context for intents and the list adapter.
	 */
	final Context activityContext = this;


	// Shows the overflow menu even on devices with a hardware menu key
	public void forceOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			// Reads a private platform field by reflection; any failure here is caught below,
			// leaving the menu behaviour unchanged.
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
			ex.printStackTrace();
		}
	}

	public void showSplashDialog() {
		// Full-screen dialog showing background.jpg from app files, sized to the screen width and
		// height reported by AppUtils.
		final Dialog splashDialog = new Dialog(this, R.style.MyDialogTheme);
		splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView img = new ImageView(this);
		img.setImageURI(Uri.fromFile(getFileStreamPath("background.jpg")));
		img.setScaleType(ScaleType.FIT_XY);
		splashDialog.setContentView(img);
		splashDialog.getWindow().setLayout(AppUtils.getScreenWidth(this),
				AppUtils.getScreenHeight(this));
		splashDialog.show();
		// The dialog is handed to SplashTimer along with the two durations; this method returns
		// without waiting.
		new SplashTimer(this, 3500L, 1000L, splashDialog).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed first so exceptions thrown later in startup, including while opening the
		// database, reach MainCrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new MainCrashHandler(this));
		
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

		// Switches Wi-Fi on only when it is off; the call needs the Wi-Fi state change permission
		// in the manifest.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}

		setContentView(R.layout.activity_main);
		// Called before the options menu is first built so the overflow menu appears.
		forceOverflowMenu();

		// version7.txt is a marker. While it is missing, the bundled files are copied again. It is
		// copied last, so a failure copying or moving any other file leaves it absent and the
		// whole copy repeats on the next launch.
		if (!AppUtils.fileExists(getFileStreamPath("version7.txt"))) {
			try {
				AppUtils.writeStreamToFile(
						getAssets().open(EssayDatabaseHelper.DB_NAME),
						getFileStreamPath(EssayDatabaseHelper.DB_NAME));
				AppUtils.writeStreamToFile(getAssets().open("aboutus.txt"),
						getFileStreamPath("aboutus.txt"));
				AppUtils.writeStreamToFile(getAssets().open("background.jpg"),
						getFileStreamPath("background.jpg"));
				// The database asset is first written to app files, then copied into the app's
				// database directory, and the temporary copy is deleted.
				File dbFile = getFileStreamPath(EssayDatabaseHelper.DB_NAME);
				File dbTargetFile = getDatabasePath(EssayDatabaseHelper.DB_NAME);
				if (dbFile.exists()) {
					// Copy file
					AppUtils.copyFile(dbFile, dbTargetFile);
					dbFile.delete();
				}
				AppUtils.writeStreamToFile(getAssets().open("version7.txt"),
						getFileStreamPath("version7.txt"));

			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Runs after the first-run copy, so background.jpg is in place before the splash loads it.
		showSplashDialog();

		// Runs after the first-run copy, so the database file is in place before it is opened. A
		// relaunch from the menus closes the previous screen's connection before replacing it.
		if (database != null) {
			database.close();
		}
		database = new DataAdapter(this);
		database.createDataBase();
		database.open();

		// Each row supplies the _id and title columns read below.
		Cursor cursor = database.query("SELECT * FROM essays");
		essayTitles = new String[cursor.getCount()];
		int index = 0;
		do {
			String essayId = cursor
					.getString(cursor.getColumnIndex("_id"));
			String title = cursor.getString(cursor
					.getColumnIndex("title"));
			// For example, _id "3" and title "Friendship" give the list entry "3. Friendship".
			essayTitles[index] = essayId + ". " + title;
			index++;
		} while (cursor.moveToNext());

		cursor.close();
		listView = (ListView) findViewById(R.id.list);

		String szItemFontsize = AppUtils.getConfigValue(
				"listitem_textsize", this);
		String szTextColor = AppUtils.getConfigValue("listitem_textcolor",
				this);
		String szBackground = AppUtils.getConfigValue("listitem_bg", this);

		// The list colour and size come from config keys written by the theme and font menu items
		// below.
		listAdapter = new MainListAdapter(this, activityContext,
				R.layout.simplest_list_item_1, essayTitles, szTextColor,
				szBackground, szItemFontsize);
		adRequest = new AdRequest.Builder().build();
		adView = (AdView) findViewById(R.id.ad);
		adView.setAdListener(new MainAdListener(this));

		listView.setOnItemClickListener(new MainItemClickListener(this));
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
		// Finishes this list before opening the story list, so Back does not return here.
		case R.id.menu_switch:
			Intent intentStory = new Intent(activityContext,
					MainActivity_Story.class);
			finish();
			startActivity(intentStory);
			break;
		case R.id.submenu_smallfont:
			// List text is kept one point larger than essay text: 17/16, 20/19, 23/22. The
			// relaunch reruns onCreate, which reads the new values; the first-run copy is skipped
			// because version7.txt already exists.
			AppUtils.setConfigValue("listitem_textsize", "17", this);
			AppUtils.setConfigValue("textview_essay_textsize", "16", this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_mediumfont:
			AppUtils.setConfigValue("listitem_textsize", "20", this);
			AppUtils.setConfigValue("textview_essay_textsize", "19", this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_largefont:
			AppUtils.setConfigValue("listitem_textsize", "23", this);
			AppUtils.setConfigValue("textview_essay_textsize", "22", this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_theme1:
			// Writes both list and essay colours, unlike the display screens, whose theme items
			// set only the essay pair.
			AppUtils.setConfigValue("listitem_textcolor", theme1ListTextColor,
					this);
			AppUtils.setConfigValue("listitem_bg", theme1ListBackground, this);
			AppUtils.setConfigValue("textview_essay_textcolor", theme1TextColor,
					this);
			AppUtils.setConfigValue("textview_essay_bg", theme1Background, this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_theme2:
			AppUtils.setConfigValue("listitem_textcolor", theme2ListTextColor,
					this);
			AppUtils.setConfigValue("listitem_bg", theme2ListBackground, this);
			AppUtils.setConfigValue("textview_essay_textcolor", theme2TextColor,
					this);
			AppUtils.setConfigValue("textview_essay_bg", theme2Background, this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.submenu_theme3:
			AppUtils.setConfigValue("listitem_textcolor", theme3ListTextColor,
					this);
			AppUtils.setConfigValue("listitem_bg", theme3ListBackground, this);
			AppUtils.setConfigValue("textview_essay_textcolor", theme3TextColor,
					this);
			AppUtils.setConfigValue("textview_essay_bg", theme3Background, this);
			finish();
			startActivity(getIntent());
			break;
		case R.id.menu_aboutus:

			String szAbout = "About us";
			try {
				// If reading fails, the literal "About us" is sent instead.
				szAbout = AppUtils.readFileText(getFileStreamPath("aboutus.txt"));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Intent intentAbout = new Intent(activityContext, ActivityAboutus.class);
			intentAbout.putExtra("aboutus", szAbout);
			startActivity(intentAbout);
			break;
		case R.id.menu_exit:
			// Closes the shared database before finishing; the next MainActivity opens a new one.
			database.close();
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
		// The adapter built in onCreate is attached on each resume, and a new banner ad is
		// requested.
		listView.setAdapter(listAdapter);
		adView.loadAd(adRequest);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics sees each visible span.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
