/*
 * Opens the tapped essay. The text before the first period of MainActivity.essayTitles at the
 * tapped position is the essay id. That row is read from the essays table through
 * MainActivity.database and its content decrypted with EssayDecryptor. ActivityDisplay then starts
 * with the "title" and "essay" extras.
 */
package estar.edu.vn.essayadvance;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {
 final MainActivity activity;

 MainItemClickListener(MainActivity activity) {
 super();
  this.activity = activity;
 }
 @Override
 public void onItemClick(AdapterView parent, View view, int position, long id){
	String selectedFromList =activity.essayTitles[position];
	// For example, "12. Rain" gives essayId "12".
	String essayId = selectedFromList.substring(0, selectedFromList.indexOf("."));
	Cursor cursor = MainActivity.database.query("SELECT * FROM essays WHERE _id=" + essayId);
	String essayContent = cursor.getString(cursor.getColumnIndex("content"));
	String title = cursor.getString(cursor.getColumnIndex("title"));
	
	EssayDecryptor ed = new EssayDecryptor();
	try {
		 // decryptText catches its own errors and returns "" when decryption fails.
		 essayContent = ed.decryptText(essayContent);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	Intent in = new Intent(activity.activityContext, ActivityDisplay.class);
	in.putExtra("title", title);
	in.putExtra("essay", essayContent);
	cursor.close();
	
	 activity.startActivity(in);
  }
}
