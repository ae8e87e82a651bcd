/*
 * Shows the dashboard of tab buttons and enables only those named in the stored tab preferences
 * each time the activity resumes. A tapped button opens SportsEye with the button's content
 * description as the "InfoToShow" extra. On every start it checks a "FirstLaunch" flag in the
 * default shared preferences. The first time, a non-cancelable welcome dialog leads to
 * SportsPreferences, and NewsService starts when that screen returns. On later starts NewsService
 * runs only if more than ten minutes have passed since the stored "LastRunTime". Dialog id 0 is
 * the about box, opened from both the About button and the options menu.
 */
package obdebex.apps.sportsEyeTennis.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import java.util.Date;

public class DashboardActivity extends Activity 
{
	/**
	 * Request codes that onActivityResult switches on; they must stay distinct so that each result
	 * reaches its own branch.
	 */
	final int PREFERENCE_ACTIVITY_REQUEST_CODE = 112;
	final int SERVICE_START_TRIGGER_REQUEST_CODE = 111;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
	}
	
	/**
	 * Turns all eight buttons off, then turns back on each button whose name appears in the
	 * preference array, matched without regard to case. A tab removed from the preferences
	 * therefore goes dark on the next call. Names that match no button are ignored, and an empty
	 * array leaves every button disabled, About included.
	 */
	public void ToggleEnabledButtons()
	{
		String[] selectedTabs = SportsPreferences.GetEnabledTabs(getApplicationContext());
		findViewById(R.id.btnNews).setEnabled(false);
		findViewById(R.id.btnBlogs).setEnabled(false);
		findViewById(R.id.btnScores).setEnabled(false);
		findViewById(R.id.btnSchedule).setEnabled(false);
		findViewById(R.id.btnPlayers).setEnabled(false);
		findViewById(R.id.btnTwitter).setEnabled(false);
		findViewById(R.id.btnDraws).setEnabled(false);
		findViewById(R.id.btnAbout).setEnabled(false);
		
		for (String tabName : selectedTabs)
		{
			if (tabName.equalsIgnoreCase("news"))
				findViewById(R.id.btnNews).setEnabled(true);
			if (tabName.equalsIgnoreCase("blogs"))
				findViewById(R.id.btnBlogs).setEnabled(true);
			if (tabName.equalsIgnoreCase("scores"))
				findViewById(R.id.btnScores).setEnabled(true);
			if (tabName.equalsIgnoreCase("schedule"))
				findViewById(R.id.btnSchedule).setEnabled(true);
			if (tabName.equalsIgnoreCase("players"))
				findViewById(R.id.btnPlayers).setEnabled(true);
			if (tabName.equalsIgnoreCase("draws"))
				findViewById(R.id.btnDraws).setEnabled(true);
			if (tabName.equalsIgnoreCase("twitter"))
				findViewById(R.id.btnTwitter).setEnabled(true);
			if (tabName.equalsIgnoreCase("about"))
				findViewById(R.id.btnAbout).setEnabled(true);
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on every start, not only on creation, so the elapsed-time check for NewsService
		// repeats whenever the screen comes back into view.
		CheckFirstLaunch();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Refreshed on resume so that changes made on the preferences screen show up when the user
		// returns.
		ToggleEnabledButtons();
	}

	
	/**
	 * Builds the about dialog whatever the id; both callers pass 0, and Activity keeps the created
	 * dialog per id, so this runs once for that id.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.aaicon);
		builder.setTitle("About");
		// The app name and version come from string resources, so the text follows whatever the
		// build defines.
		String aboutMessage = getString(R.string.app_name) + "\nVersion: " + getString(R.string.app_version_name) + "\n\nCopyrights (c) 2011, Sample Apps.";
		builder.setMessage(aboutMessage);
		builder.setPositiveButton("Rate In Market", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				startActivity(new Intent(Intent.ACTION_VIEW, 
                						Uri.parse("market://details?id=" + getPackageName())));
			}
		});
		builder.setNeutralButton("Share With Friends", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Get Latest Tennis Updates with Sports Eye - Tennis");
				i.putExtra(Intent.EXTRA_TEXT, "Have an Android Phone? " +
						"Want to follow tennis like never before? " +
						"Download the Sports Eye - Tennis from Android Market. " +
						"Here is the link: " + "https://market.android.com/details?id=" +
						getPackageName());
				startActivity(Intent.createChooser(i,"Share App"));
			}
		});
		builder.setNegativeButton("View Other Apps", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				startActivity(new Intent(Intent.ACTION_VIEW, 
        						Uri.parse("market://search?q=sampleapps")));
			}
		});
		return builder.create();
	}
	
	/**
	 * Shared click handler for the dashboard buttons, keyed on the view's content description.
	 * "about", in any case, opens dialog 0. Any other value is passed to SportsEye unchanged as a
	 * CharSequence extra.
	 */
	public void onDashboardButtonClick(View v)
	{
		if (v.getContentDescription().toString().equalsIgnoreCase("about"))
			showDialog(0);
		else
		{
			Intent i = new Intent(getApplicationContext(), SportsEye.class);
			i.putExtra("InfoToShow", v.getContentDescription());
			startActivity(i);
		}
	}
	
	public void onFooterClick(View v)
	{
		 Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
	    				Uri.parse("http://www.sampleapps.example"));
		 startActivity(i);
	}
	
	public void onLogoClick(View v)
	{
		Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
				Uri.parse("market://search?q=sampleapps"));
        startActivity(i);
	}
	
	public void onActionBarButtonClick(View v)
	{
		// Compared exactly against "Settings"; any other description, including a differently
		// cased one, opens HelpActivity.
		if (v.getContentDescription().equals("Settings"))
		{
			Intent i = new Intent(getApplicationContext(), SportsPreferences.class);
			i.putExtra("InfoToShow", Utils.InfoType.All);
			startActivityForResult(i, 0);
		} else 	{
			startActivity(new Intent(getApplicationContext(), HelpActivity.class));
		}
	}
	
	public void CheckFirstLaunch()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// A missing key counts as a first run, because the default is true.
		boolean isFirstRun = prefs.getBoolean("FirstLaunch", true);
		if (isFirstRun)
		{
			// The flag is saved before the dialog appears, so the welcome shows only once even if
			// the user leaves before pressing OK.
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("FirstLaunch", false);
			e.commit();
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			alertBuilder.setTitle("Welcome to SportsEye");
			
			alertBuilder.setMessage(R.string.welcome_message);
			alertBuilder.setCancelable(false);
			alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(getApplicationContext(), SportsPreferences.class);
					i.putExtra("InfoToShow", Utils.InfoType.All);
					// On return, onActivityResult starts NewsService for this request code
					// whatever result code the preferences screen sets.
					startActivityForResult(i, SERVICE_START_TRIGGER_REQUEST_CODE);
				}
				
			});
			alertBuilder.show();
		}
		else
		{
			Date currentDate = new Date();
			// Milliseconds since the stored last run; with nothing stored the default 0 makes the
			// gap the full epoch time, so the service starts. 600000 ms is ten minutes: a gap of
			// 600001 starts the service, and a gap of exactly 600000 does not.
			long msecsSinceLastRun = currentDate.getTime() - prefs.getLong("LastRunTime", 0);
			if (msecsSinceLastRun  > 600000)
			{
				Intent serviceIntent = new Intent(getApplicationContext(), NewsService.class);
				startService(serviceIntent);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes not listed here fall through with no action.
		switch (requestCode)
		{
			case SERVICE_START_TRIGGER_REQUEST_CODE:
				startService(new Intent(getApplicationContext(), NewsService.class));
				break;
			case PREFERENCE_ACTIVITY_REQUEST_CODE:
				ToggleEnabledButtons();
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The single item needs no id because onOptionsItemSelected opens the about dialog for any
		// selection.
		menu.add("About").setIcon(android.R.drawable.ic_menu_info_details);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		showDialog(0);
		return true;
	}
}
