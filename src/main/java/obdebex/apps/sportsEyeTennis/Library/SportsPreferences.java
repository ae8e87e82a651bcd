/*
 * The settings screen, on res/xml/prefrences_all.xml: the enabled tabs, the sources of each kind of
 * article, the background service and its interval, and notifications. Its static helpers give
 * the other classes the enabled tabs and how long articles are kept.
 */
package obdebex.apps.sportsEyeTennis.Library;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import obdebex.apps.sportsEyeTennis.Library.helpers.ListPreferenceMultiSelect;

public class SportsPreferences extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefrences_all);
	}
	
	/**
	 * The tabs named by the "selectedTabs" preference; the default "#ALL#" gives every available tab.
	 */
	public static String[] GetEnabledTabs(Context context)
	{
		String val = PreferenceManager.getDefaultSharedPreferences(context).getString("selectedTabs", "#ALL#");
		if (val.equalsIgnoreCase("#ALL#"))
			return context.getResources().getStringArray(R.array.availableTabs);
		return ListPreferenceMultiSelect.parseStoredValue(val);
	}
	
	/**
	 * Days an article is kept: older ones are not stored and are purged after each sync.
	 */
	public static int daysToKeep()
	{
		return 7;
	}
}
