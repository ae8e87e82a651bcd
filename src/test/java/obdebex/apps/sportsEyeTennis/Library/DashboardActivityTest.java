/*
 * Robolectric tests of the dashboard. They build DashboardActivity with preferences set beforehand
 * and check which tab buttons are enabled, the welcome flow on first start, and when the sync
 * service starts. They also check which activity or address each button, dialog button and menu
 * item opens. laterStart marks the app as already launched and just synced, so neither the welcome
 * dialog nor a sync gets in the way. clicked performs a click, runs the main looper and returns
 * the next started intent.
 */
package obdebex.apps.sportsEyeTennis.Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * Button ids in screen order; enabledTabs and the launcher test read them in this order.
     */
    static final int[] TABS = {R.id.btnNews, R.id.btnBlogs, R.id.btnScores, R.id.btnSchedule, R.id.btnPlayers, R.id.btnDraws, R.id.btnTwitter, R.id.btnAbout};

    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * FirstLaunch false skips the welcome dialog, and a LastRunTime of now keeps this start from
     * launching NewsService.
     */
    ActivityController<DashboardActivity> laterStart() {
        prefs.edit().putBoolean("FirstLaunch", false).putLong("LastRunTime", System.currentTimeMillis()).commit();
        return Robolectric.buildActivity(DashboardActivity.class).setup();
    }

    /**
     * Collects the labels of the enabled buttons, not their ids, so assertions compare display
     * text.
     */
    static List<String> enabledTabs(Activity a) {
        List<String> enabled = new ArrayList<>();
        for (int id : TABS)
            if (a.findViewById(id).isEnabled())
                enabled.add(((Button) a.findViewById(id)).getText().toString());
        return enabled;
    }

    static Intent clicked(Activity a, View v) {
        v.performClick();
        // Drains the main looper so that work posted by the click has run before the intent is
        // read.
        ShadowLooper.idleMainLooper();
        // Returns null if the click started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void launcherShowsDashboardWithEightTabButtons() {
        // Checks the manifest's launcher entry itself, then builds the activity from that same
        // intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DashboardActivity.class.getName(), launcher.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(DashboardActivity.class, launcher).setup().get();
        List<String> descriptions = new ArrayList<>();
        for (int id : TABS)
            descriptions.add(a.findViewById(id).getContentDescription().toString());
        assertEquals(List.of("News", "Blogs", "Scores", "Schedule", "Players", "Draws", "Twitter", "About"), descriptions);
        // With no stored selection, all eight tabs are enabled.
        assertEquals(descriptions, enabledTabs(a));
    }

    @Test
    public void firstStartWelcomesOnceAndStartsServiceAfterSettings() {
        // No FirstLaunch flag is set here, so this counts as a first start and the welcome dialog
        // shows.
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        // The welcome dialog cannot be cancelled, so the settings step is reached only through its
        // button.
        assertFalse(shadowOf(welcome).isCancelable());
        welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SportsPreferences.class.getName(), settings.intent.getComponent().getClassName());
        // Settings open for a result with request code 111, and no service has started yet.
        assertEquals(111, settings.requestCode);
        assertNull(shadowOf(app).getNextStartedService());

        // Coming back from settings, even with RESULT_CANCELED, starts NewsService.
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(NewsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clears the recorded dialogs so the second build shows whether another welcome appears;
        // none does once the first start is done.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterStartRunsServiceOnlyAfterTenMinutes() {
        // 599000 ms is one second short of ten minutes, so this start launches no sync.
        prefs.edit().putBoolean("FirstLaunch", false).putLong("LastRunTime", System.currentTimeMillis() - 599000).commit();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());

        // 600001 ms is one millisecond past ten minutes, so this start launches the sync.
        prefs.edit().putLong("LastRunTime", System.currentTimeMillis() - 600001).commit();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals(NewsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void enabledTabsFollowStoredSelectionOnResume() {
        ActivityController<DashboardActivity> c = laterStart();
        // The stored value is read again on resume. "news" matches the News tab despite its case,
        // and "Golf", which matches no tab, is ignored.
        prefs.edit().putString("selectedTabs", "news|About|Golf").commit();
        c.pause().resume();
        assertEquals(List.of("News", "About"), enabledTabs(c.get()));

        // An empty stored value, unlike the unset default, disables every tab.
        prefs.edit().putString("selectedTabs", "").commit();
        c.pause().resume();
        assertEquals(List.of(), enabledTabs(c.get()));
    }

    @Test
    public void tabButtonOpensSportsEyeWithItsType() {
        Activity a = laterStart().get();
        Intent tab = clicked(a, a.findViewById(R.id.btnPlayers));
        assertEquals(SportsEye.class.getName(), tab.getComponent().getClassName());
        // The tab type travels as a CharSequence extra, which SportsEye reads with
        // getCharSequenceExtra.
        assertEquals("Players", tab.getCharSequenceExtra("InfoToShow").toString());
    }

    @Test
    public void aboutButtonAndMenuShowAboutBox() {
        Activity a = laterStart().get();
        a.findViewById(R.id.btnAbout).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(about).getMessage().toString().startsWith("Sports Eye - Tennis\nVersion: 1.0"));
        assertEquals("market://details?id=obdebex.apps.sportsEyeTennis.Lite",
                clicked(a, about.getButton(AlertDialog.BUTTON_POSITIVE)).getDataString());

        // showDialog(0) shows the same about dialog object again, so its buttons can be clicked
        // after a previous click closed it.
        a.showDialog(0);
        Intent share = clicked(a, about.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The neutral button wraps a text/plain send intent in a chooser.
        assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        a.showDialog(0);
        assertEquals("market://search?q=sampleapps", clicked(a, about.getButton(AlertDialog.BUTTON_NEGATIVE)).getDataString());
        // Following a button closes the dialog.
        assertFalse(about.isShowing());

        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertEquals("About", menu.getItem(0).getTitle());
        // The first options menu item shows that same dialog object again.
        a.onOptionsItemSelected(menu.getItem(0));
        assertTrue(about.isShowing());
    }

    @Test
    public void titleBarAndFooterOpenTheirTargets() {
        Activity a = laterStart().get();
        Intent settings = clicked(a, a.findViewById(R.id.btn_title_settings));
        assertEquals(SportsPreferences.class.getName(), settings.getComponent().getClassName());
        // The settings button passes InfoType.All as a Serializable extra.
        assertEquals(Utils.InfoType.All, settings.getSerializableExtra("InfoToShow"));

        ArrayList<View> found = new ArrayList<>();
        // Help and the logo are found by content description rather than by id.
        a.getWindow().getDecorView().findViewsWithText(found, "Help", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(HelpActivity.class.getName(), clicked(a, found.get(0)).getComponent().getClassName());
        assertEquals("http://www.sampleapps.example", clicked(a, a.findViewById(R.id.footer)).getDataString());
        found.clear();
        a.getWindow().getDecorView().findViewsWithText(found, "Logo", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("market://search?q=sampleapps", clicked(a, found.get(0)).getDataString());
    }

    @Test
    public void helpShowsHelpText() {
        // Needs no preferences, because HelpActivity only sets its layout.
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        help.getWindow().getDecorView().findViewsWithText(found, help.getString(R.string.helpText), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
