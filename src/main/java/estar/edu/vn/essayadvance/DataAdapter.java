/*
 * Wraps EssayDatabaseHelper to prepare and read the app's SQLite database. createDataBase puts the
 * database file in place, open sets the readable handle that query uses, and close releases the
 * helper. Callers chain createDataBase().open() before any query, because database stays null
 * until open runs.
 */
package estar.edu.vn.essayadvance;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DataAdapter 
{ 
	private final Context context;  
	private EssayDatabaseHelper helper;
	private SQLiteDatabase database; 

	public DataAdapter(Context context){
		this.context = context;
		helper = new EssayDatabaseHelper(this.context);
	}

	/**
	 * Runs raw SQL with no bind arguments and advances the cursor once, so callers can read the
	 * first row directly. On an empty result the cursor is left past the end.
	 */
	public Cursor query(String sql)
	{
		try
		{
			Cursor cursor = database.rawQuery(sql,null);
			if(cursor!=null)
			{
				cursor.moveToNext();
			}
			return cursor;
		}
		catch (SQLException sqle)
		{
			Log.e("DataAdapter", "getTestData >>"+ sqle.toString());
			throw sqle;
		}        
	}

	public DataAdapter createDataBase() 
	{
		this.helper.createDatabase();
		return this;
	}

	public DataAdapter open() 
	{
		try 
		{
			this.helper.openDatabase();
			this.helper.close();
			this.database = helper.getReadableDatabase();
		}
		catch (SQLException sqle)
		{
			Log.e("DataAdapter", "open >>"+ sqle.toString());
			throw sqle;

		}
		return this;
	}

	public void close() 
	{
		this.helper.close();
	}
}
