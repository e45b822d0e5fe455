/*
 * Stores score rows per sound and lesson in one SQLite table named Tutorial inside WeightLoss.db.
 * SQLiteOpenHelper creates the table when the database is first opened, on the first
 * getWritableDatabase call. Lookups return raw cursors, insertTutorial adds a row without checking
 * for an existing one, and updateScore rewrites both scores on every matching row.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TutorialDatabase extends SQLiteOpenHelper {

    public TutorialDatabase(Context context) {
        // This is version 1, and raising it runs onUpgrade, which drops all saved rows.
        super(context, "WeightLoss.db", null, 1);
    }

    public Cursor findTutorial(String sound, String lesion) {
        // The caller owns the returned cursor and must close it. String.valueOf turns a null
        // argument into the text "null", so such a query matches only rows that hold that text.
        return getWritableDatabase().rawQuery(
                "select * from Tutorial where sound_name = ? and lesion_no = ?",
                new String[]{String.valueOf(sound), String.valueOf(lesion)}
        );
    }

    public Cursor findTutorialsBySound(String sound) {
        return getWritableDatabase().rawQuery(
                "select * from Tutorial where sound_name = ?",
                new String[]{String.valueOf(sound)}
        );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are declared in upper case, but SQLite matches column names case-insensitively,
        // so the lower-case names used elsewhere work. There is no unique key on sound and lesson,
        // so duplicate rows are possible.
        db.execSQL("create table Tutorial (ID INTEGER PRIMARY KEY AUTOINCREMENT,SOUND_NAME TEXT,LESION_NO TEXT,BEST_SCORE TEXT,LAST_SCORE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Tutorial");
        onCreate(db);
    }

    public long insertTutorial(String sound, String lesion, String best, String last) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("sound_name", sound);
        cv.put("lesion_no", lesion);
        cv.put("best_score", best);
        cv.put("last_score", last);

        // Returns the new row ID, or -1 if the insert fails.
        return db.insert("Tutorial", null, cv);
    }

    public boolean updateScore(String sound, String lesion, String best, String last) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("best_score", best);
        cv.put("last_score", last);

        // True only when a row of this sound and lesion was updated.
        return db.update(
                "Tutorial",
                cv,
                "sound_name = ? AND lesion_no = ?",
                new String[]{sound, lesion}
        ) > 0;
    }
}
