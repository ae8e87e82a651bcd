/*
 * Checks the Settings screen's multi-select dialogs and how their choices are stored and read
 * back. openDialog builds the preferences activity with the All info type, clicks the list entry
 * at a position and returns the dialog that appears. toggleAndConfirm flips items in that dialog
 * and presses OK. Position 0 opens the tab list and position 2 the news sources; the last test
 * calls the static name lookup directly.
 */
package obdebex.apps.sportsEyeTennis.Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;

import obdebex.apps.sportsEyeTennis.Library.helpers.ListPreferenceMultiSelect;
import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportsPreferencesTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Opens Settings as the dashboard does, taps the preference at the position and returns its dialog. */
    static AlertDialog openDialog(int position) {
        PreferenceActivity settings = Robolectric.buildActivity(SportsPreferences.class,
                new Intent().putExtra("InfoToShow", Utils.InfoType.All)).setup().visible().get();
        ListView list = settings.getListView();
        // No row view is passed because the position alone selects the preference; idling the main
        // looper lets posted work run before the latest dialog is read.
        list.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void toggleAndConfirm(AlertDialog dialog, int... positions) {
        // Each click flips an item's checked state, so a position given twice ends where it
        // started.
        for (int position : positions)
            shadowOf(dialog).clickOnItem(position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsChosenInDialogEnableDashboardButtons() {
        // With nothing stored yet, all eight tabs count as enabled and each is checked in the
        // dialog.
        assertEquals(8, SportsPreferences.GetEnabledTabs(app).length);
        AlertDialog tabs = openDialog(0);
        for (int i = 0; i < 8; i++)
            assertTrue(tabs.getListView().isItemChecked(i));
        // Unchecking positions 1 to 6 leaves 0 and 7, which are read back as News and About.
        toggleAndConfirm(tabs, 1, 2, 3, 4, 5, 6);
        assertEquals(List.of("News", "About"), Arrays.asList(SportsPreferences.GetEnabledTabs(app)));

        // Stores FirstLaunch as false and the current time as LastRunTime before the dashboard is
        // built, so it starts as a repeat launch.
        prefs.edit().putBoolean("FirstLaunch", false).putLong("LastRunTime", System.currentTimeMillis()).commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(List.of("News", "About"), DashboardActivityTest.enabledTabs(dashboard));

        // Unchecking the two remaining tabs stores an empty selection, which reads back as zero
        // tabs rather than all of them.
        toggleAndConfirm(openDialog(0), 0, 7);
        assertEquals(0, SportsPreferences.GetEnabledTabs(app).length);
    }

    @Test
    public void sourcesChosenInDialogAreStoredAsTheirAddresses() {
        AlertDialog news = openDialog(2);
        assertEquals("BBC Sport", news.getListView().getAdapter().getItem(0));
        // Unchecking position 1 leaves the first and third sources, which are stored as their
        // addresses in list order.
        toggleAndConfirm(news, 1);
        String stored = prefs.getString("tennisNewsSources", null);
        // parseStoredValue splits the single stored string back into separate addresses.
        String[] values = ListPreferenceMultiSelect.parseStoredValue(stored);
        assertEquals(List.of(NewsServiceTest.BBC, NewsServiceTest.GUARDIAN), Arrays.asList(values));

        AlertDialog again = openDialog(2);
        assertFalse(again.getListView().isItemChecked(1));
        assertTrue(again.getListView().isItemChecked(2));
        // Toggles an item and then cancels; the stored string must stay unchanged, so pressing the
        // negative button discards the pending click.
        shadowOf(again).clickOnItem(0);
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(stored, prefs.getString("tennisNewsSources", null));
    }

    @Test
    public void entryNamesFollowTheSelectedValues() {
        String[] values = app.getResources().getStringArray(R.array.tennisNewsSources_Values);
        String[] names = app.getResources().getStringArray(R.array.tennisNewsSources_Names);
        // Names come back in the order of the given selection, not resource order: values[2] then
        // values[0] map to The Guardian then BBC Sport.
        assertArrayEquals(new String[]{"The Guardian", "BBC Sport"},
                ListPreferenceMultiSelect.getSelectedEntryNames(new String[]{values[2], values[0]}, values, names));
    }
}
