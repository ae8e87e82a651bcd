/*
 * Reads the launcher activity's class name from the package manager instead of naming a class,
 * then builds and sets it up. It walks the view tree depth first and prints one line per visible
 * leaf that has text or a description. It then prints the latest dialog's title, message and
 * positive button if one is showing.
 */
package obdebex.apps.sportsEyeTennis.Library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app: launches the manifest's launcher activity under Robolectric and prints what the
 * screen shows. Run it with the README's start command; the plain test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchDashboard {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity
        // subclass.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog: " + shadowOf(dialog).getTitle() + " ==");
            System.out.println(shadowOf(dialog).getMessage());
            System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
    }

    static void print(View view) {
        // Groups only recurse, so their own visibility is not checked; a hidden leaf is skipped,
        // but the children of a hidden group are still visited.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        } else if (view.getVisibility() == View.VISIBLE) {
            // TextViews print their text and other views their content description; views with
            // neither print nothing.
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            if (text != null)
                System.out.println(view.getClass().getSimpleName() + ": " + text + (view.isEnabled() ? "" : " (disabled)"));
        }
    }
}
