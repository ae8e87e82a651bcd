/*
 * Downloads one RSS document and turns it into RSSItem objects in a single pass of an XML pull
 * parser. getFeed creates an item at each item start tag, fills it from the child tags, and
 * appends it at the matching end tag.
 */
package obdebex.apps.sportsEyeTennis.Library.RSS;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RSSFeed {

    private List<RSSItem> items = new ArrayList<RSSItem>();

    public void addItem(RSSItem item) {
        items.add(item);
    }

    public List<RSSItem> getAllItems() {
        // Returns the live list, not a copy, so changes made by a caller show in the feed.
        return items;
    }

    /**
     * Downloads an RSS 2.0 document and returns its items, in document order, with the given
     * source name. An item's image is the url of its enclosure or media element, where it has one.
     */
    public static RSSFeed getFeed(String url, String sourceName) throws Exception {
        RSSFeed feed = new RSSFeed();
        InputStream in = new URL(url).openConnection().getInputStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // Null outside an item, so title, link and media tags at channel level are ignored.
            RSSItem item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Null on text and document events; it is only dereferenced on start and end tags.
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if (name.equals("item"))
                        item = new RSSItem(sourceName);
                    else if (item != null && name.matches("title|link|description|pubDate"))
                        item.setField(name, parser.nextText().trim());
                    else if (item != null && (name.equals("enclosure") || name.startsWith("media:"))
                            && parser.getAttributeValue(null, "url") != null)
                        item.setImage(parser.getAttributeValue(null, "url"));
                } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                    feed.addItem(item);
                    item = null;
                }
            }
        } finally {
            in.close();
        }
        return feed;
    }
}
