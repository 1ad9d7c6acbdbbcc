/*
 * Array adapter for MainActivity's list that restyles each row built by ArrayAdapter with a fixed
 * text colour, background colour and text size given as strings. Colours go through
 * Color.parseColor, for example "#844108". The size is parsed as a float in dp, so "20" gives 20dp
 * text.
 */
package estar.edu.vn.essayadvance;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class MainListAdapter extends ArrayAdapter{
 final MainActivity activity;
 private final String textColor;
 private final String backgroundColor;
 private final String textSize;
 MainListAdapter(MainActivity activity ,Context context, int textViewResourceId, String[] objects, String textColor, String backgroundColor, String textSize) {
 super(context, textViewResourceId, objects);
 this.activity = activity;
 this.textColor	= textColor;
 this.backgroundColor = backgroundColor;
 this.textSize = textSize; // in dp
 }
 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
   View view = super.getView(position, convertView, parent);
   // The row layout must contain a TextView with id android.R.id.text1.
   TextView listItem = (TextView) view.findViewById(android.R.id.text1);
   listItem.setTextColor(Color.parseColor(this.textColor));
   listItem.setBackgroundColor(Color.parseColor(this.backgroundColor));
   listItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(this.textSize));
   return view;
 }
}
