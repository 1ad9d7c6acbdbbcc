/*
 * Opens the tapped story. The text before the first period of listItems at that position is the
 * _id used to look up the stories row through the static dataAdapter. query leaves the cursor on
 * that row. The content is decrypted with EssayDecryptor and passed with the title to
 * ActivityDisplay_Story under "title" and "essay".
 */
package estar.edu.vn.essayadvance;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class StoryItemClickListener implements AdapterView.OnItemClickListener {
 final MainActivity_Story activity;

 StoryItemClickListener(MainActivity_Story activity) {
 super();
  this.activity = activity;
 }
 @Override
 public void onItemClick(AdapterView parent, View view, int position, long id){
	String selectedFromList =activity.listItems[position];
	// For example, "3. The Crow" gives "3".
	String essayId = selectedFromList.substring(0, selectedFromList.indexOf("."));
	Cursor cursor = MainActivity_Story.dataAdapter.query("SELECT * FROM stories WHERE _id=" + essayId);
	String storyContent = cursor.getString(cursor.getColumnIndex("content"));
	String title = cursor.getString(cursor.getColumnIndex("title"));
	
	EssayDecryptor ed = new EssayDecryptor();
	try {
		 storyContent = ed.decryptText(storyContent);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	Intent in = new Intent(activity.context, ActivityDisplay_Story.class);
	in.putExtra("title", title);
	in.putExtra("essay", storyContent);
	cursor.close();
	
	 activity.startActivity(in);
  }
}
