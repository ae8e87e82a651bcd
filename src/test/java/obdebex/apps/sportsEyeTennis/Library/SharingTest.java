/*
 * Checks the sharing actions on a news row and the tab gallery under Robolectric. Each test starts
 * from a feed holding one article, which the news service fetches from a local feed server; the
 * test then opens the News tab and takes its first row. tap clicks a control on that row and
 * returns the activity the list started; the Twitter and Facebook tests build their share screens
 * from that intent. The server is stopped after each test.
 */
package obdebex.apps.sportsEyeTennis.Library;

import static obdebex.apps.sportsEyeTennis.Library.FeedServer.item;
import static obdebex.apps.sportsEyeTennis.Library.FeedServer.rss;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    Application app = RuntimeEnvironment.getApplication();
    FeedServer server;
    SportsEye list;
    View row;

    @Before
    public void listOneArticle() throws Exception {
        server = new FeedServer();
        server.pages.put(NewsServiceTest.BBC, rss(item("Final", 5)));
        // Runs the news service before the tab is opened, so the list already holds the row taken
        // from position 0 below.
        FeedServer.run(new Intent(app, NewsService.class));
        list = SportsEyeTest.open("News").get();
        row = SportsEyeTest.row(list, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    Intent tap(int id) {
        row.findViewById(id).performClick();
        // Each call takes the next queued started activity from the shadow and returns null if the
        // click started none.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void shareIconSendsTitleAndLinkToChooser() {
        Intent chooser = tap(R.id.allShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its extra: the article title becomes the
        // subject and its link the body.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Final", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://example.com/Final", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterIconOpensSharePageForLink() {
        Intent twitter = tap(R.id.twitterShare);
        Activity share = Robolectric.buildActivity(TwitterShare.class, twitter).setup().get();
        // The link travels URL-encoded in the url query parameter, so ':' becomes %3A and each '/'
        // becomes %2F.
        assertEquals("http://twitter.com/share?url=http%3A%2F%2Fexample.com%2FFinal",
                shadowOf((WebView) share.findViewById(R.id.twitterView)).getLastLoadedUrl());
    }

    @Test
    public void facebookIconPostsLinkToFeed() {
        Intent facebook = tap(R.id.facebookShare);
        Activity share = Robolectric.buildActivity(FacebookShare.class, facebook).setup().get();
        // The first message logged under FbRequest must hold the graph path me/feed followed by
        // the shared link, which is how request joins its path and the link parameter.
        assertTrue(ShadowLog.getLogsForTag("FbRequest").get(0).msg.contains("me/feed/http://example.com/Final"));
        AlertDialog shared = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Link Shared", shadowOf(shared).getTitle());
        shared.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted, so the share activity has finished before isFinishing
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(share.isFinishing());
    }

    @Test
    public void galleryShowsImageOfEachEnabledTab() {
        // Two tab names joined by '|' should give exactly two gallery images; commit writes
        // synchronously, before the activity reads the value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selectedTabs", "News|Draws").commit();
        SportsEye a = SportsEyeTest.open("News").get();
        // The gallery id is looked up by name in the package given by the package_name string, not
        // through R.id.
        Gallery tabs = a.findViewById(a.getResources().getIdentifier("tabGallery", "id", a.getString(R.string.package_name)));
        assertEquals(2, tabs.getAdapter().getCount());
        assertNotNull(((ImageView) tabs.getAdapter().getView(1, null, tabs)).getDrawable());
    }
}
