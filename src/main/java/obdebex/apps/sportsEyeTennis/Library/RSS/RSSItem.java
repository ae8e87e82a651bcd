/*
 * Carries one article, filled in one of two ways: tag by tag by the RSS parser through setField
 * and setImage, or in one step from a database row. Plain getters then expose it.
 */
package obdebex.apps.sportsEyeTennis.Library.RSS;

import android.database.Cursor;

import java.util.Date;

public class RSSItem {

    private long id;
    /**
     * Empty rather than null, so a parsed item lacking these tags still yields usable text; image
     * and pubDate stay null until set.
     */
    private String title = "";
    private String link = "";
    private String description = "";
    private String image;
    private String pubDate;
    private String source;
    private boolean readStatus;

    public RSSItem(String source) {
        this.source = source;
    }

    /**
     * Reads a row in the column order that SportsEyeDBAdapter.getFeeds selects: article_id, title,
     * url, image_url, description, publication_date (ms), sports_type, source, is_read.
     */
    public RSSItem(Cursor c) {
        this.id = c.getLong(0);
        this.title = c.getString(1);
        this.link = c.getString(2);
        this.image = c.getString(3);
        this.description = c.getString(4);
        // The stored epoch milliseconds come back as a GMT text date; for example, 0 gives "1 Jan
        // 1970 00:00:00 GMT".
        this.pubDate = new Date(c.getLong(5)).toGMTString();
        // Column 6, the sports type, is skipped.
        this.source = c.getString(7);
        this.readStatus = c.getInt(8) == 1;
    }

    /**
     * Any name other than title, link or description sets pubDate, so callers must pass only the
     * four names getFeed matches.
     */
    void setField(String name, String value) {
        if (name.equals("title"))
            title = value;
        else if (name.equals("link"))
            link = value;
        else if (name.equals("description"))
            description = value;
        else
            pubDate = value;
    }

    void setImage(String image) {
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getSource() {
        return source;
    }

    public boolean getReadStatus() {
        return readStatus;
    }
}
