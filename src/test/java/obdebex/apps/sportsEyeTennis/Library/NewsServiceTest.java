/*
 * Robolectric tests of the NewsService sync against a local FeedServer, which the HTTP proxy
 * settings route every feed address to. Each test sets preferences and starts the service through
 * FeedServer.run. It then checks the stored articles, the recorded request addresses,
 * notifications, alarms and registered receivers. The first news address serves items one and two
 * hours old. The third serves an enclosure item dated now and one thirty minutes old. The first
 * blog address serves one item ten minutes old.
 */
package obdebex.apps.sportsEyeTennis.Library;

import static obdebex.apps.sportsEyeTennis.Library.FeedServer.item;
import static obdebex.apps.sportsEyeTennis.Library.FeedServer.rss;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import obdebex.apps.sportsEyeTennis.Library.RSS.RSSItem;
import obdebex.apps.sportsEyeTennis.Library.adapters.SportsEyeDBAdapter;
import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {
    /**
     * Feed addresses the app's source settings point to; the server answers only the ones given a
     * page, so the second news address gets 404 unless a test serves it.
     */
    static final String BBC = "http://feeds.bbci.co.uk/sport/tennis/rss.xml";
    static final String ESPN = "http://sports.espn.go.com/espn/rss/tennis/news";
    static final String GUARDIAN = "http://www.guardian.co.uk/sport/tennis/rss";
    static final String BLOG = "http://www.tennisservedfresh.com/feed/";

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    FeedServer server;

    @Before
    public void serve() throws Exception {
        server = new FeedServer();
        server.pages.put(BBC, rss(item("Final", 60), item("Semi", 120)));
        server.pages.put(GUARDIAN, rss("<item><title>Draw</title><link>http://example.com/Draw</link><enclosure url=\"http://example.com/d.jpg\"/><pubDate>"
                + new java.util.Date().toGMTString() + "</pubDate></item>", item("Seeds", 30)));
        server.pages.put(BLOG, rss(item("Blog", 10)));
        // FirstLaunch false lets a dashboard start begin a sync directly instead of showing the
        // welcome dialog.
        prefs.edit().putBoolean("FirstLaunch", false).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads all four sources' articles of one type for the tennis sport, by the display names the
     * database keeps as source.
     */
    static List<RSSItem> stored(Utils.InfoType type) {
        SportsEyeDBAdapter db = new SportsEyeDBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        List<RSSItem> items = db.getFeeds("tennis", new String[]{"BBC Sport", "ESPN", "The Guardian", "Tennis Served Fresh"}, type).getAllItems();
        db.close();
        return items;
    }

    /**
     * Renders title/source pairs in stored order, so one string comparison checks both content and
     * order.
     */
    static String titles(List<RSSItem> items) {
        List<String> titles = new ArrayList<>();
        for (RSSItem item : items)
            titles.add(item.getTitle() + "/" + item.getSource());
        return String.join(",", titles);
    }

    @Test
    public void syncFromDashboardStoresEachSourceNotifiesAndStops() {
        prefs.edit().putBoolean("enableNotifications", true).commit();
        // With FirstLaunch false and no LastRunTime the dashboard starts the sync; the started
        // intent is then run through FeedServer.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        NewsService service = FeedServer.run(shadowOf(app).getNextStartedService());

        List<RSSItem> news = stored(Utils.InfoType.News);
        // Newest first across sources: the enclosure item is dated now, then come items 30, 60 and
        // 120 minutes old; the unserved second news source adds nothing.
        assertEquals("Draw/The Guardian,Seeds/The Guardian,Final/BBC Sport,Semi/BBC Sport", titles(news));
        assertEquals("http://example.com/d.jpg", news.get(0).getImage());
        assertEquals("About Final", news.get(2).getDescription());
        assertEquals("Blog/Tennis Served Fresh", titles(stored(Utils.InfoType.Blogs)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Four news articles and one blog article make the count 5 in notification id 1.
        assertEquals("5 New Articles", shadowOf(shadowOf(nm).getNotification(1)).getContentTitle());
        assertTrue(prefs.getLong("LastRunTime", 0) > 0);
        // The sync broadcasts the UpdateLists action that SportsEye listens for, and the service
        // then stops itself.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "obdebex.apps.sportsEyeTennis.Library.UpdateLists".equals(i.getAction())));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationOnlyWhenEnabledAndOnlyForNewArticles() {
        // Notifications are off by default, so this first sync posts none.
        FeedServer.run(new Intent(app, NewsService.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(1));

        prefs.edit().putBoolean("enableNotifications", true).commit();
        // An item eight days old is past the seven days kept, so it is not stored, and the other
        // four are already stored, so nothing new is notified.
        server.pages.put(BBC, server.pages.get(BBC).replace("</channel>", item("Old", 8 * 24 * 60) + "</channel>"));
        FeedServer.run(new Intent(app, NewsService.class));
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(4, stored(Utils.InfoType.News).size());
    }

    @Test
    public void restartedWithoutIntentSyncsEveryType() {
        // A null intent, as after a restart by the system, syncs every type, so both news and blog
        // articles arrive.
        Robolectric.buildService(NewsService.class).create().get().onStartCommand(null, 0, 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(4, stored(Utils.InfoType.News).size());
        assertEquals(1, stored(Utils.InfoType.Blogs).size());
    }

    @Test
    public void isoDateInUtcIsStoredAsUtcOnAnyDeviceZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone far from UTC shows that an ISO date ending in Z is read as UTC, not local time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // Rounded down to whole seconds because the ISO format carries no milliseconds, so the
            // round trip compares equal.
            Date published = new Date(System.currentTimeMillis() / 1000 * 1000 - 60 * 60 * 1000);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            server.pages.put(BBC, rss(item("Iso", 0).replaceAll("<pubDate>.*</pubDate>", "<pubDate>" + iso.format(published) + "</pubDate>")));
            // Limits the sync to the News tab and the one served source.
            prefs.edit().putString("selectedTabs", "News").putString("tennisNewsSources", BBC).commit();
            FeedServer.run(new Intent(app, NewsService.class));
            assertEquals(published.toGMTString(), stored(Utils.InfoType.News).get(0).getPubDate());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void typeTabsAndSourcesChooseWhatIsFetched() {
        // A Blogs-only sync requests both blog addresses in order; the second has no page and gets
        // 404.
        FeedServer.run(new Intent(app, NewsService.class).putExtra("InfoToShow", Utils.InfoType.Blogs));
        assertEquals(List.of(BLOG, "http://www.thechangeover.com/feeds/posts/default?alt=rss"), server.requested);

        server.requested.clear();
        // Blogs with an empty source selection, plus Scores, make no request at all: the empty
        // string selects no source.
        prefs.edit().putString("selectedTabs", "Blogs|Scores").commit();
        prefs.edit().putString("tennisBlogsSources", "").commit();
        FeedServer.run(new Intent(app, NewsService.class));
        assertEquals(List.of(), server.requested);

        // A single stored value selects only that source.
        prefs.edit().putString("selectedTabs", "News").putString("tennisNewsSources", GUARDIAN).commit();
        FeedServer.run(new Intent(app, NewsService.class));
        assertEquals(List.of(GUARDIAN), server.requested);
        assertEquals("Draw/The Guardian,Seeds/The Guardian", titles(stored(Utils.InfoType.News)));
    }

    @Test
    public void failingSourceIsSkipped() {
        // An HTML page and malformed XML both fail to parse; the sync still goes on to the next
        // source and stores the valid one.
        server.pages.put(BBC, "<html><body>Moved</body></html>");
        server.pages.put(ESPN, "not xml <");
        prefs.edit().putString("selectedTabs", "News").commit();
        FeedServer.run(new Intent(app, NewsService.class));
        assertEquals(List.of(BBC, ESPN, GUARDIAN), server.requested);
        assertEquals("Draw/The Guardian,Seeds/The Guardian", titles(stored(Utils.InfoType.News)));
    }

    @Test
    public void alarmFollowsSettings() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // With refreshDuration "2", the next alarm is expected one hour after the current elapsed
        // realtime.
        prefs.edit().putBoolean("enableService", true).putString("refreshDuration", "2").commit();
        FeedServer.run(new Intent(app, NewsService.class));
        assertEquals(SystemClock.elapsedRealtime() + 60 * 60 * 1000, alarms.peekNextScheduledAlarm().triggerAtTime);

        prefs.edit().putBoolean("enableService", false).commit();
        // Disabling the service leaves no alarm scheduled.
        FeedServer.run(new Intent(app, NewsService.class));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void withoutNetworkAlarmStartWaitsForConnection() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // No active network for the first part of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        prefs.edit().putBoolean("enableService", true).commit();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // Without a network, neither an explicit start nor a null-intent restart fetches anything,
        // and only one alarm is scheduled, not one per start.
        FeedServer.run(new Intent(app, NewsService.class));
        Robolectric.buildService(NewsService.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(server.requested.isEmpty());

        // An alarm-started run without a network registers one connectivity receiver instead of
        // fetching.
        FeedServer.run(new Intent(app, NewsService.class).putExtra("IsStartedFromAlarm", true));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());
        assertTrue(server.requested.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // Restoring the network and sending the connectivity broadcast runs the sync and removes
        // the receiver again.
        app.sendBroadcast(change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connected));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(4, stored(Utils.InfoType.News).size());
        assertEquals(0, shadowOf(app).getReceiversForIntent(change).size());
    }
}
