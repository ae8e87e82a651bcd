/*
 * Puts the help_screen layout on screen when created; the activity adds no state or behaviour of
 * its own.
 */
package obdebex.apps.sportsEyeTennis.Library;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the help text, layout help_screen.
 */
public class HelpActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_screen);
	}
}
