/*
 * Shows the list of stories from the stories table, styled with saved font size and colours, with
 * a banner ad and a splash image. onCreate prepares the static dataAdapter, fills listItems with
 * "id. title" strings and builds the adapter. onResume then attaches the adapter to the list and
 * loads the ad. A tap is handled by StoryItemClickListener, which reads listItems and dataAdapter
 * from here. Menu choices save new size or colour values and restart the activity so that onCreate
 * reads them again.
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
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.lang.reflect.Field;

public class MainActivity_Story extends Activity{
	
	
	private ListView listView;
    public static DataAdapter dataAdapter;	 
    /**
     * Each entry is "<_id>. <title>" in cursor order, so list positions match indexes.
     * StoryItemClickListener takes the text before the first period as the row id.
     */
    String[] listItems;
    private ArrayAdapter adapter;
    private	AdRequest adRequest;
    AdView adView;    
    final Context context = this;
    
    /**
     * Three colour themes as hex strings for Color.parseColor. Each theme menu item stores all
     * four values of one theme together.
     */
    public static String theme1ListTextColor = "#222222";
    public static String theme1ListBgColor = "#ffffff";
    public static String theme1EssayTextColor = "#222222";
    public static String theme1EssayBgColor = "#ffffff";
   
    public static String theme2ListTextColor = "#844108";
    public static String theme2ListBgColor = "#deff7b";
    public static String theme2EssayTextColor = "#844108";
    public static String theme2EssayBgColor = "#deff7b";

    public static String theme3ListTextColor = "#182a84";//blue
    public static String theme3ListBgColor = "#f5edc5";//ivory
    public static String theme3EssayTextColor = "#182a84";
    public static String theme3EssayBgColor = "#f5edc5";

    
	/**
	 * Sets the private ViewConfiguration flag sHasPermanentMenuKey to false through reflection, so
	 * the overflow menu is offered even on devices with a hardware menu key. Any failure, such as
	 * the field not existing, is only printed.
	 */
	public void disablePermanentMenuKey()
	{
	    try 
	    {
	        ViewConfiguration cfg       = ViewConfiguration.get(this);
	        Field            menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

	        if(menuKeyField != null) 
	        {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(cfg, false);
	        }
	    }
	    catch (Exception ex) 
	    {
	        ex.printStackTrace();
	    }
	}

		public void showSplashDialog()
		{ 

	    	 // A full-screen, title-less dialog showing background.jpg from the app's files
	    	 // directory, stretched with FIT_XY.
	    	 Dialog splashDialog = new Dialog(this, R.style.MyDialogTheme);
	    	 splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			   ImageView bannerImage = new ImageView(this);
			   bannerImage.setImageURI(Uri.fromFile(this.getFileStreamPath( "background.jpg")));

	    	   bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
	    	 
	    	 splashDialog.setContentView(bannerImage);
	    	 splashDialog.getWindow().setLayout(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
	     	 splashDialog.show();
	     	 
	    	 // StorySplashTimer dismisses the dialog after 3500 ms; its 1000 ms ticks do nothing.
	    	 new StorySplashTimer(this, 3500, 1000, splashDialog).start();
		}
		 
		 
	/**
	 * The crash handler is installed before any setup, so later failures reach it. listItems must
	 * be filled before the adapter is built, since the adapter takes the array.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{        
        super.onCreate(savedInstanceState); 

    	//handling uncaught exception
    	Thread.setDefaultUncaughtExceptionHandler(new StoryCrashHandler(this));
    	WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    	if (!wifi.isWifiEnabled())
    	    wifi.setWifiEnabled(true);
    	    
    	showSplashDialog();
        setContentView(R.layout.activity_main);
        disablePermanentMenuKey();
        
    	// dataAdapter is static so StoryItemClickListener can query it. createDataBase must run
    	// before open, because it copies the asset database on first launch. A relaunch closes the
    	// previous connection before replacing it.
    	if (dataAdapter != null)
    		dataAdapter.close();
    	dataAdapter = new DataAdapter( this);
		dataAdapter.createDataBase();
		dataAdapter.open();

		// query has already moved to the first row, so the do-while reads that row before
		// advancing. The stories table must therefore hold at least one row.
		Cursor cursor = dataAdapter.query(
				"SELECT * FROM stories");
		listItems = new String[cursor.getCount()];
		int index=0;
		do{
			String id = cursor.getString(cursor.getColumnIndex("_id"));   
			String title = cursor.getString(cursor.getColumnIndex("title"));
			// For example, _id 7 with title "The Fox" gives "7. The Fox".
			listItems[index] = id+ ". " + title;
			index++;
		}while(cursor.moveToNext());
		
		cursor.close();
		
		listView = (ListView)findViewById(R.id.list);  
	    	    
  		// Reads back the values stored under these same keys by onOptionsItemSelected.
  		// StoryListAdapter parses them on every getView.
  		String textSize = AppUtils.getConfigValue("listitem_textsize",this);
  		String textColor = AppUtils.getConfigValue("listitem_textcolor",this);
  		String backgroundColor = AppUtils.getConfigValue("listitem_bg",this);
  		
		// The adapter is only built here; onResume attaches it to listView.
		adapter = new StoryListAdapter(this,context, R.layout.simplest_list_item_1, listItems, textColor, backgroundColor, textSize);
	
	    // The request is built once and reused by every onResume to load an ad.
	    adRequest  = new AdRequest.Builder().build();
	    adView = (AdView) findViewById(R.id.ad);
	    // StoryAdListener makes the banner visible when an ad loads and sets it to GONE when
	    // loading fails.
	    adView.setAdListener(new StoryAdListener(this));
	    
	    // ListView Item Click Listener
	    listView.setOnItemClickListener(new StoryItemClickListener(this));
	    
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_story, menu);
        return true;
    }
    
    /**
     * Each font or theme choice saves its values, then calls finish and
     * startActivity(getIntent()), recreating this screen so onCreate rereads the settings. Handled
     * ids return true; unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        
        case R.id.menu_switch:
 			// Ends this screen and opens MainActivity in its place.
 			Intent intent = new Intent(context, MainActivity.class);
			finish();
			startActivity(intent);
			break;
        // Small, medium and large set the list item size to 17, 20 or 23 dp and the essay text
        // size to 16, 19 or 22.
        case R.id.submenu_smallfont:
        	AppUtils.setConfigValue("listitem_textsize","17", this);
        	AppUtils.setConfigValue("textview_essay_textsize","16", this);
        	finish();
            startActivity(getIntent());  
			break;
        case R.id.submenu_mediumfont:
        	AppUtils.setConfigValue("listitem_textsize","20", this);
        	AppUtils.setConfigValue("textview_essay_textsize","19", this);
        	finish();
            startActivity(getIntent());    			
			break;
        case R.id.submenu_largefont:
        	AppUtils.setConfigValue("listitem_textsize","23", this);
        	AppUtils.setConfigValue("textview_essay_textsize","22", this);
        	finish();
            startActivity(getIntent());    			
			break;
        case R.id.submenu_theme1:
       		AppUtils.setConfigValue("listitem_textcolor",theme1ListTextColor, this);
       		AppUtils.setConfigValue("listitem_bg",theme1ListBgColor, this);
       		AppUtils.setConfigValue("textview_essay_textcolor",theme1EssayTextColor, this);
       		AppUtils.setConfigValue("textview_essay_bg",theme1EssayBgColor, this);
        	finish();
            startActivity(getIntent());    			
			break;
        case R.id.submenu_theme2:
        	AppUtils.setConfigValue("listitem_textcolor",theme2ListTextColor, this);
        	AppUtils.setConfigValue("listitem_bg",theme2ListBgColor, this);
        	AppUtils.setConfigValue("textview_essay_textcolor",theme2EssayTextColor, this);
        	AppUtils.setConfigValue("textview_essay_bg",theme2EssayBgColor, this);
        	finish();
            startActivity(getIntent());    			
			break;
        case R.id.submenu_theme3:
       		AppUtils.setConfigValue("listitem_textcolor",theme3ListTextColor, this);
       		AppUtils.setConfigValue("listitem_bg",theme3ListBgColor, this);
       		AppUtils.setConfigValue("textview_essay_textcolor",theme3EssayTextColor, this);
       		AppUtils.setConfigValue("textview_essay_bg",theme3EssayBgColor, this);
        	finish();
            startActivity(getIntent());    			
			break;   
        // Falls back to "About us" if aboutus.txt can't be read. The text is then passed to
        // ActivityAboutus under the key "aboutus".
        case R.id.menu_aboutus:
   		 	String aboutus = "About us";
   			try {
   				aboutus = AppUtils.readFileText(this.getFileStreamPath("aboutus.txt"));
   			} catch (IOException e) {
   				e.printStackTrace();
   			}
   			Intent inaboutus = new Intent(context, ActivityAboutus.class);
   			inaboutus.putExtra("aboutus", aboutus);
   			startActivity(inaboutus);   			
			break;   
        // Closes the shared database connection before finishing.
        case R.id.menu_exit:
        	dataAdapter.close();
        	finish();
			break;      			      
        default:
        	
                return super.onOptionsItemSelected(item);
        }
        return true;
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
	
	/**
	 * Reattaches the adapter and loads a fresh ad each time the screen returns, matching
	 * adView.pause in onPause.
	 */
	@Override
	public void onResume() {
		    super.onResume();
		    listView.setAdapter(adapter);
		    adView.loadAd(adRequest);

	}  
	
	 /**
	  * Reports the start and stop of this activity to EasyTracker.
	  */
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
