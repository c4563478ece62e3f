package com.telvedor.BmxTutorial;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * Serves a prebuilt database that is copied from the asset BmxDatabase.sqlite into the app's
 * databases directory.
 */
public class DBHelper {

    /**
     * Static, so it holds the application context of the most recently constructed DBHelper.
     * createDataBase reads the asset through it.
     */
    private static Context ctx;

    private static final String TAG = "DatabaseHelper";

    private static String DATABASE_PATH; 
    private static String DATABASE_NAME = "BmxDatabase.sqlite";
    private static String TABLE_NAME = "myTable";
    
    /**
     * When true, the next databaseExists call returns false once and resets the flag, which makes
     * the constructor copy the asset again.
     */
    public static boolean needsUpdate = false;
    
    private DatabaseHelper dataHelper;

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which has the constructor copy the
     * asset over the existing file.
     */
    static int DATABASE_VERSION = 3;
    
    private SQLiteDatabase mDb;
    
    /**
     * The database helper
     * @param ctx
     */
    public DBHelper(Context ctx) {
    	 DBHelper.ctx = ctx.getApplicationContext();
    	 // DatabaseHelper's constructor sets DATABASE_PATH, so it must run before databaseExists
    	 // or createDataBase build file paths.
    	 dataHelper = new DatabaseHelper(ctx);

    	 try 
    	 {       
    		    // Opening an installed file of an older version runs onUpgrade, which sets
    		    // needsUpdate, so the asset is copied below, after the upgrade transaction.
    		    if (!needsUpdate && dataHelper.databaseExists())
    		    	openDB();
    		    if (!dataHelper.databaseExists())
    		    {
           			dataHelper.createDataBase();
    		    }
    	 } 
    	 catch (Exception e) 
    	 {
             Log.e(TAG, "onCreate()", e);
         }
    }
    
    /**
     * opens the the database
     * @return this
     * @throws SQLException
     */
    public DBHelper openDB() throws SQLException 
    {
    	 mDb = dataHelper.getWritableDatabase();
         return this;
    }

    /**
     * closes the database
     */
    public void closeDB() 
    {
    	 try
    	 {
    		 if(mDb != null)
    			 mDb.close();
    	 }
    	 catch(Exception e)
    	 {
    		 e.printStackTrace();
    	 }
    }
    
    /*
    *	get the Data from the database 
    */
    
    public Cursor getData()
    {
    	
    	   // Every query reopens the database into mDb, and closeDB closes whichever handle was
    	   // stored last.
    	   mDb = dataHelper.getWritableDatabase();
    	   
    	   Log.d(TAG, "Database version is " + mDb.getVersion());
    	
           Cursor c = mDb.rawQuery("SELECT * FROM myTable", null);
           return c;
    }
    
    /**
     * what and fromWere are pasted into the SQL text, so they must be column names. Only equals is
     * bound as a parameter.
     */
    public Cursor getData(String what, String fromWere, String equals)
    {
    	
    	mDb = dataHelper.getWritableDatabase();
    	
    	Log.d(TAG, "Database version is " + mDb.getVersion());
 	
        // Adds a constant _id column, which Android cursor adapters require. Every row gets id 1.
        Cursor c = mDb.rawQuery("SELECT " +what + ", 1 _id FROM myTable WHERE " + fromWere + "=?", new String[] { String.valueOf(equals) });
        return c;
        
    }
    
    public Cursor getDistinct(String what)
    {
    	mDb = dataHelper.getWritableDatabase();
    	Log.d(TAG, "Database version is " + mDb.getVersion());
    	
        // DISTINCT applies to the (what, 1) pair, so duplicate values of what collapse into one
        // row.
        Cursor c = mDb.rawQuery("SELECT DISTINCT " + what + ", 1 _id FROM myTable", null);
        return c;
    }
 
    
    
    /**
     * if we create the database we have to use a sqlite helper class
     *
     */
    public class DatabaseHelper extends SQLiteOpenHelper{
    	
    	  public DatabaseHelper(Context context){ 
              super(context, DATABASE_NAME, null, DATABASE_VERSION);
              DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
          } 
          @Override
          public void onCreate(SQLiteDatabase mDb) 
          { 
        	  createDataBase();
        	  
          }
          
          @Override
          public void onUpgrade(SQLiteDatabase mDb, int oldVersion, int newVersion) 
          {
              Log.d(TAG, "Upgrading database from version " + oldVersion + " to "
                      + newVersion + ", which will destroy all old data");
              // The file can't be replaced under this open transaction: the constructor copies it.
              needsUpdate = true;
          } 
          
         /**
          * Check if the database already exist to avoid re-copying the file each time you open the application.
          * @return true if it exists, false if it doesn't
          */
         public boolean databaseExists()
         {

             // One-shot override: it forces a single recopy and then falls back to the real file
             // check.
             if(needsUpdate)
             {
                 needsUpdate = false;
            	 return false;
             }
             else
             {
            	  File dbFile = null;
                  try
                  {
                       String myPath = DATABASE_PATH + DATABASE_NAME;
                       dbFile = new File(myPath);
                   }
                   catch (Exception e)
                   {
                        Log.e(TAG, "databaseExists()", e);
                   }
                   return dbFile.exists();
             }
        
	     }

     /**
      * Creates an empty database on the system and rewrites it with your own database.
      */
     public void createDataBase() {
                     
    	 Log.d("DatabaseHelper", "Creating Database");
    	 InputStream myInput = null;
    	 OutputStream myOutput = null;
    	 try
    	 {
    		    	// Opening first lets getWritableDatabase create the databases directory and
    		    	// file. The asset copy then overwrites that file.
    		    	openDB();
                    myInput = ctx.getAssets().open(DATABASE_NAME);

                    myOutput = new FileOutputStream(DATABASE_PATH + DATABASE_NAME);

                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer))>0)
                    {
                            myOutput.write(buffer, 0, length);
                    }

                    if(mDb.isOpen())
                            mDb.close();
                            
                    myOutput.flush();
                    myOutput.close();
                    myInput.close();   
                    
       	 }
    	 catch(Exception e)
    	 {
    		 Log.e("DatabaseHelper", "createDataBase()", e);
    	 }
    }
  }
}
