/*
 * Stores fetched RSS articles in a single SQLite table and reads them back as RSSFeed objects.
 * DatabaseHelper creates the table on first use and drops and recreates it on a version change.
 * open() must run before any query or insert, since those use the db field directly.
 * insertFeedItem filters items by a date window and by the newest stored date for the same sport,
 * source and article type; getFeeds returns stored rows newest first; purgeEntries deletes rows
 * older than the keep window and then closes the connection.
 */
package obdebex.apps.sportsEyeTennis.Library.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obdebex.apps.sportsEyeTennis.Library.RSS.RSSFeed;
import obdebex.apps.sportsEyeTennis.Library.RSS.RSSItem;
import obdebex.apps.sportsEyeTennis.Library.SportsPreferences;
import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import java.util.Date;

public class SportsEyeDBAdapter {


    private static final String TAG = "SportsEyeDBAdapter";
    private static final String DATABASE_NAME = "ei_SportsEye";

    private static final int DATABASE_VERSION = 1;
    private static final String ARTICLES_TABLE = "articles";
    /**
     * publication_date holds milliseconds since the epoch and article_type holds a Utils.InfoType
     * ordinal, so reordering that enum changes the meaning of rows already stored.
     */
    private static final String CREATE_TABLE_ARTICLES =
            "create table " + ARTICLES_TABLE + " ( " +
                "article_id integer primary key autoincrement, " +
                "title text not null, " +
                "url text not null, " +
                "image_url text, " +
                "description text, " +
                "publication_date long, " +
                "sports_type text not null, " +
                "source text not null, " +
                "is_read integer, " +
                "article_type integer " +
                ");";

    private Context context;
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public SportsEyeDBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_ARTICLES);
        }

        /**
         * Discards every stored article instead of migrating it.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + ARTICLES_TABLE);
            onCreate(db);
        }

    }

    /**
     * Reuses the current connection and reconnects only when there is none or it has been closed,
     * as happens after purgeEntries.
     */
    public SportsEyeDBAdapter open() throws SQLException {
        if (db==null || !db.isOpen())
            db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (db.isOpen())
            DBHelper.close();
    }

    /**
     * Returns true only when a new row was written. The date is parsed by Date's string
     * constructor first and by Utils.GetFormattedDate if that throws; a year later than now is
     * pulled back to this year, and a date still in the future becomes now.
     */
    public boolean insertFeedItem(RSSItem feedItem, String sportsName, String[] filterTags, Utils.InfoType infoType) {
        Date now = new Date();
        Date itemDate;
        try {
            itemDate = new Date(feedItem.getPubDate());
        } catch (Exception e) {
            itemDate = Utils.GetFormattedDate(feedItem.getPubDate());
        }
        if ( now.getYear() < itemDate.getYear()) {
            itemDate.setYear(now.getYear());
        }
        if (itemDate.after(now)) {
            itemDate = now;
        }
        // setDate rolls over month boundaries: on the 3rd of a month that follows a 31-day month,
        // keeping 7 days gives setDate(-4), which lands on the 27th of the previous month.
        Date keepBoundaryDate = new Date(now.getTime());
        keepBoundaryDate.setDate(now.getDate() - SportsPreferences.daysToKeep());

        Log.i(this.getClass().getSimpleName(), "Publication Date: " + itemDate + ", boundaryDate: " + keepBoundaryDate);
        if (itemDate.before(keepBoundaryDate)) {
            return false;
        }
        long lastDate = getLastDateForSportsSource(sportsName, feedItem.getSource(), infoType);
        Log.i(this.getClass().getSimpleName(), "Last Date: " + new Date(lastDate));
        long when = itemDate.getTime();
        // Only items newer than the latest stored one for this sport, source and type are added,
        // so fetching the same feed again skips items already saved; -1 means nothing is stored
        // yet.
        if ((lastDate == -1) || (lastDate < when)) {
            String description = feedItem.getDescription();
            // Everything from the first '<' onward is dropped, so "Final result<img ...>" becomes
            // "Final result"; a description equal to the title, ignoring case, is then blanked.
            if (description.indexOf("<") >= 0) {
                description = description.substring(0, description.indexOf("<"));
            }
            if (feedItem.getTitle().equalsIgnoreCase(description))
                description = "";
            ContentValues initialValues = new ContentValues();
            initialValues.put("title", feedItem.getTitle());
            initialValues.put("url", feedItem.getLink());
            initialValues.put("image_url", feedItem.getImage());
            initialValues.put("description", description);
            initialValues.put("publication_date", when);
            initialValues.put("sports_type", sportsName);
            initialValues.put("source", feedItem.getSource());
            initialValues.put("is_read", "0");
            initialValues.put("article_type", infoType.ordinal());

            // SQLiteDatabase.insert returns the new row id, or -1 on error.
            return db.insert(ARTICLES_TABLE, null, initialValues) > 0;
        }

        return false; 
    }

    /**
     * Returns the largest publication_date stored for the sport, source and type, or -1 when the
     * cursor has no rows. The type is written into the SQL as a literal ordinal, while sport and
     * source are bound arguments.
     */
    public long getLastDateForSportsSource(String sportsType, String sourceName, Utils.InfoType infoType) {
        String query = "SELECT max(publication_date) from " + ARTICLES_TABLE + 
                "  where sports_type = ?" + 
                " and source = ?" + 
                " and article_type = " + infoType.ordinal();
        Cursor c = db.rawQuery(query, new String[]{sportsType, sourceName});
        long result;
        if (c.getCount() == 0) {
            result = -1;
        }
        else {
            c.moveToFirst();
            result = c.getLong(0);
            if (!c.isClosed()) {
                c.close();
            }
        }
        
        return result;
    }

    public boolean updateReadArticle(long articleId) {
        ContentValues args = new ContentValues();
        args.put("is_read", "1");
        // SQLite column names are case-insensitive, so article_Id matches article_id; returns true
        // when a row was changed.
        return db.update(ARTICLES_TABLE, args, "article_Id = " + articleId, null) > 0;
    }

    /**
     * Returns an empty feed when no sources are given, because an empty IN list cannot be built.
     * On an SQLException the error is logged and the items collected so far are returned.
     */
    public RSSFeed getFeeds(String sport, String[] selectedSources, Utils.InfoType infoType) {

        RSSFeed result = new RSSFeed();

        int numSources = selectedSources.length;
        if (numSources <= 0) {
            return result;
        }

        try {
            String selectedSourcesInClause = "source in (";
            for (String source : selectedSources) {
                // Apostrophes are doubled so each name stays inside its SQL literal, turning a'b
                // into 'a''b'. Trimming the last two characters removes the trailing comma and
                // space, so {A, B} gives source in ('A', 'B').
                selectedSourcesInClause += "'" + source.replaceAll("'", "''") + "', ";
            }
            selectedSourcesInClause = selectedSourcesInClause.substring(0, selectedSourcesInClause.length() - 2);
            selectedSourcesInClause += ")";

            Cursor c = db.query(ARTICLES_TABLE, new String[]{"article_id", "title", "url", "image_url",
                            "description", "publication_date", "sports_type", "source", "is_read"},
                    "article_type = " + infoType.ordinal() + " and " + "sports_type = ? and " + selectedSourcesInClause,
                    new String[]{sport}, null, null, "publication_date desc");

            int numRows = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < numRows; i++) {
                result.addItem(new RSSItem(c));
                c.moveToNext();
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        catch (SQLException sqle) {
            Log.e(TAG, sqle.toString());
        }
        return result;
    }

    /**
     * Unlike the overload, this ignores source and article type and returns at most the single
     * newest article for the sport.
     */
    public RSSFeed getFeeds(String sport) {

        RSSFeed result = new RSSFeed();
        try {
            Cursor c = db.rawQuery("SELECT article_id, title, url, image_url, " +
                    "description, publication_date, sports_type, source, is_read " +
                    "FROM " + ARTICLES_TABLE + " " + "WHERE " +
                    "sports_type = ? order by publication_date desc LIMIT 1", new String[]{sport});
            int numRows = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < numRows; i++) {
                result.addItem(new RSSItem(c));
                c.moveToNext();
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
        catch (SQLException sqle) {
            Log.e(TAG, sqle.toString());
        }
        return result;
    }

    /**
     * Deletes articles published before now minus the given number of days, with the boundary
     * computed the same way as in insertFeedItem. It then closes the connection, so the next
     * caller must call open() again.
     */
    public void purgeEntries(int NumberOfDaysToKeep) {
        if (!db.isOpen())
            open();
        Date now = new Date();
        Date keepBoundaryDate = new Date();
        keepBoundaryDate.setDate(now.getDate() - NumberOfDaysToKeep);

        Log.i("SportsEye", "Deleting older entries [Current Date: " + now.toString() + 
                " Boundary Date: " + keepBoundaryDate.toString());
        db.execSQL("DELETE FROM " + ARTICLES_TABLE + " WHERE publication_date < " + 
                keepBoundaryDate.getTime());
        if (db.isOpen())
            db.close();
    }
}
