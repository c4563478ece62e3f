/*
 * Checks under Robolectric when DBHelper replaces the installed database file with its asset.
 * installOld writes a database at the same path with one "Old" class and a chosen version. classes
 * then reads the distinct Class values through a fresh helper, so seeing the asset's three classes
 * instead of "Old" proves the file was replaced.
 */
package com.telvedor.BmxTutorial;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

  private final Context ctx = RuntimeEnvironment.getApplication();
  private final File file = ctx.getDatabasePath("BmxDatabase.sqlite");

  /** Adds a trick of the class "Old" to the installed database and gives it that version. */
  private void installOld(int version) {
    // The databases folder may not exist yet when no helper has opened a database.
    file.getParentFile().mkdirs();
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
    db.execSQL("CREATE TABLE IF NOT EXISTS myTable"
        + " (Class TEXT, Trick_Name TEXT, Trick_Description TEXT, Youtube_Link TEXT)");
    db.execSQL("INSERT INTO myTable VALUES ('Old', 'Old trick', '', '')");
    // DBHelper compares this version with DATABASE_VERSION; the first test passes 2 as the older
    // one.
    db.setVersion(version);
    db.close();
  }

  private static List<String> classes(DBHelper helper) {
    List<String> classes = new ArrayList<>();
    Cursor c = helper.getDistinct("Class");
    while (c.moveToNext()) {
      // Column 0, because the cursor from getDistinct is read as holding only the asked column.
      classes.add(c.getString(0));
    }
    c.close();
    // Closing the helper lets the next helper open the file afresh.
    helper.closeDB();
    return classes;
  }

  @Test
  public void anOlderInstalledDatabaseIsReplacedByTheAssetAtTheFirstQuery() {
    installOld(2);
    assertEquals(asList("Beginner", "Intermediate", "Advanced"), classes(new DBHelper(ctx)));
    SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    assertEquals(DBHelper.DATABASE_VERSION, db.getVersion());
    db.close();
  }

  @Test
  public void needsUpdateCopiesTheAssetOnceOverAChangedDatabase() {
    // Opening a helper first puts the current asset in place, so installOld only adds a row at the
    // current version and needsUpdate is the only reason left to copy.
    new DBHelper(ctx).closeDB();
    installOld(DBHelper.DATABASE_VERSION);
    DBHelper.needsUpdate = true;
    assertEquals(asList("Beginner", "Intermediate", "Advanced"), classes(new DBHelper(ctx)));
    // needsUpdate is static and shared by every helper; clearing it after one copy keeps later
    // helpers from copying again.
    assertFalse(DBHelper.needsUpdate);
  }
}
