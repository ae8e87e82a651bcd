/*
 * Exercises the SportsEye tab screen under Robolectric: the news list, marking read articles,
 * refreshing, and the scores page. Setup serves two feeds, BBC with Final and Semi and the
 * Guardian with Seeds, and runs the news service once, so three articles are stored before any tab
 * opens. The static helpers open, row and text are also used by SharingTest to build and read its
 * screens. The feed server is stopped after every test.
 */
package obdebex.apps.sportsEyeTennis.Library;

import static obdebex.apps.sportsEyeTennis.Library.FeedServer.item;
import static obdebex.apps.sportsEyeTennis.Library.FeedServer.rss;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SportsEyeTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    FeedServer server;

    @Before
    public void syncTwoSources() throws Exception {
        server = new FeedServer();
        // The second argument is the article's age: the asserts read 5 as '5 mins ago' and 90 as
        // '1 hour ago', so newest-first order is Final (5), Seeds (90), Semi (180).
        server.pages.put(NewsServiceTest.BBC, rss(item("Final", 5), item("Semi", 180)));
        server.pages.put(NewsServiceTest.GUARDIAN, rss(item("Seeds", 90)));
        FeedServer.run(new Intent(app, NewsService.class));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the tab as the dashboard's button does. */
    static ActivityController<SportsEye> open(String tab) {
        return Robolectric.buildActivity(SportsEye.class,
                new Intent(RuntimeEnvironment.getApplication(), SportsEye.class).putExtra("InfoToShow", (CharSequence) tab)).setup();
    }

    static View row(SportsEye a, int position) {
        ListView list = a.findViewById(R.id.feedList);
        // Asks the adapter for a new view each time, with no view to reuse, so the row reflects
        // the list's data at the moment of the call.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListsSelectedSourcesNewestFirst() {
        SportsEye a = open("News").get();
        assertEquals("News", ((TextView) a.findViewById(R.id.txtTitleBar)).getText().toString());
        assertEquals(3, ((ListView) a.findViewById(R.id.feedList)).getAdapter().getCount());
        assertEquals("Final", text(row(a, 0), R.id.postTitle));
        assertEquals("About Final", text(row(a, 0), R.id.postSummary));
        // The metadata line joins the source name and the relative age with ' - '.
        assertEquals("BBC Sport - 5 mins ago", text(row(a, 0), R.id.postMetaData));
        assertEquals("The Guardian - 1 hour ago", text(row(a, 1), R.id.postMetaData));
        assertEquals("Semi", text(row(a, 2), R.id.postTitle));

        // Keeps only the Guardian address; the reopened tab must then drop both BBC rows and list
        // Seeds alone.
        prefs.edit().putString("tennisNewsSources", NewsServiceTest.GUARDIAN).commit();
        a = open("News").get();
        assertEquals(1, ((ListView) a.findViewById(R.id.feedList)).getAdapter().getCount());
        assertEquals("Seeds", text(row(a, 0), R.id.postTitle));
    }

    @Test
    public void tappingArticleMarksItReadAndOpensLink() {
        ActivityController<SportsEye> c = open("News");
        ListView list = c.get().findViewById(R.id.feedList);
        // Row 1 is Seeds, the Guardian article; while unread it has no background.
        assertNull(row(c.get(), 1).getBackground());
        list.performItemClick(row(c.get(), 1), 1, 1);
        Intent opened = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/Seeds", opened.getDataString());

        // The read colour is checked only after a pause and resume cycle of the same activity.
        c.pause().resume();
        View read = row(c.get(), 1);
        assertEquals(app.getResources().getColor(R.color.read_item_color), ((ColorDrawable) read.getBackground()).getColor());
        assertNull(row(c.get(), 0).getBackground());
        // Passes the read row as the view to reuse for unread position 0; the adapter must clear
        // the background, or the read colour would carry over to the wrong article.
        assertNull("a reused row", list.getAdapter().getView(0, read, list).getBackground());
    }

    @Test
    public void refreshFetchesTheTabTypeAndUpdateListsReloads() {
        SportsEye a = open("News").get();
        a.findViewById(R.id.btn_title_refresh).performClick();
        Intent refresh = shadowOf(app).getNextStartedService();
        // The refresh button starts the service for the News type only, matching the tab that was
        // opened.
        assertEquals(Utils.InfoType.News, refresh.getSerializableExtra("InfoToShow"));

        // Splices a one-minute-old item into the Guardian feed just before the closing channel
        // tag, so it becomes the newest article.
        server.pages.put(NewsServiceTest.GUARDIAN, server.pages.get(NewsServiceTest.GUARDIAN).replace("</channel>", item("Ranking", 1) + "</channel>"));
        FeedServer.run(refresh);
        // Lets the list's update run on the main looper before counting: the three stored articles
        // plus Ranking give 4, with Ranking first.
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((ListView) a.findViewById(R.id.feedList)).getAdapter().getCount());
        assertEquals("Ranking", text(row(a, 0), R.id.postTitle));
    }

    @Test
    public void scoresShowsItsPage() {
        SportsEye a = open("Scores").get();
        // The Scores tab hides the feed list and loads the first configured scores source into its
        // web view.
        assertEquals(View.GONE, a.findViewById(R.id.feedList).getVisibility());
        assertEquals(app.getResources().getStringArray(R.array.tennisScoresSources_Values)[0],
                shadowOf((android.webkit.WebView) a.findViewById(R.id.scoreView)).getLastLoadedUrl());
    }
}
