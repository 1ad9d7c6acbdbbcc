package estar.edu.vn.essayadvance;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a prebuilt SQLite file from assets on first run. The version is fixed at 1 and onCreate
 * and onUpgrade are empty, so the schema comes only from the asset.
 */
public class EssayDatabaseHelper extends SQLiteOpenHelper{
 
    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    public static String databasePath = "";
    public static String DB_NAME = "essay_advance.db";// Database name
    private SQLiteDatabase database; 
    private final Context context;
 
    public EssayDatabaseHelper(Context context)
    {
        super(context, DB_NAME, null, 1);
        // The folder where SQLiteOpenHelper creates DB_NAME. The field is static, so the last
        // helper constructed sets it.
        databasePath = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.context = context;
    }	
 
    /**
     * Checks only that the file exists, so an earlier partial copy counts as present.
     */
    private boolean databaseExists()
    {
        return new File(databasePath + DB_NAME).exists();
    }
 
    //Copies database from local assets-folder to the just created empty database in the
    //system folder, from where it can be accessed and handled.
    //This is done by transfering bytestream.
    private void copyDatabaseFromAssets() throws IOException
    {
        // The asset file name must equal DB_NAME.
        InputStream mInputStream = context.getAssets().open(DB_NAME);
        String outFileName = databasePath + DB_NAME;
        OutputStream mOutputStream = new FileOutputStream(outFileName);
        try
        {
            byte[] buffer = new byte[1024];
 
            int mLength;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((mLength = mInputStream.read(buffer)) > 0)
            {
                mOutputStream.write(buffer, 0, mLength);
            }
 
            mOutputStream.flush();
        }
        finally
        {
            // Close the streams, also when a read or write fails
            mOutputStream.close();
            mInputStream.close();
        }
    }
 
    public void createDatabase()
    {
        if (databaseExists())
        {
            //Do nothing - database already exists
        }
        else
        {
            //Creates empty database in default system folder
            getReadableDatabase();
            // getReadableDatabase creates the folder and an empty file so the copy can write
            // there. close releases that file before it is overwritten.
            close();
 
            try
            {
                copyDatabaseFromAssets();
                Log.e(TAG, "createDatabase database created");
            }
            catch (IOException mIOException)
            {
                // A failed copy becomes an Error, so the app stops rather than running with an
                // empty database.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }
 
    //Open the database, so it can be handled
    public boolean openDatabase()
    {
        // Opens the file outside the helper. close() below shuts this handle and the helper's own.
        database = SQLiteDatabase.openDatabase(databasePath + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }
 
    @Override
    public synchronized void close()
    {
        if (database != null)
            database.close();
        super.close();
    }
 
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
