/*
 * The screen of one dashboard tab, named by the "InfoToShow" extra. News, Blogs, Players and
 * Twitter list the stored articles of that type from the selected sources, newest first; a tapped
 * article is marked read and opened. Scores, Schedule and Draws show the page of their source.
 * The list reloads on resume and whenever NewsService broadcasts UpdateLists.
 */
package obdebex.apps.sportsEyeTennis.Library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import obdebex.apps.sportsEyeTennis.Library.RSS.RSSFeed;
import obdebex.apps.sportsEyeTennis.Library.RSS.RSSItem;
import obdebex.apps.sportsEyeTennis.Library.adapters.FeedAdapter;
import obdebex.apps.sportsEyeTennis.Library.adapters.ImageAdapter;
import obdebex.apps.sportsEyeTennis.Library.adapters.SportsEyeDBAdapter;
import obdebex.apps.sportsEyeTennis.Library.helpers.ListPreferenceMultiSelect;
import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import java.util.ArrayList;
import java.util.List;

public class SportsEye extends Activity
{
	/**
	 * Set once in onCreate from the intent; LoadFeeds and onRefreshClick use it to pick preference
	 * keys, resource arrays and the service's extra.
	 */
	Utils.InfoType infoType;
	ListView feedList;
	FeedAdapter feedAdapter;
	
	/**
	 * Registered only between onResume and onPause, so broadcasts reload the list only while this
	 * screen is in front.
	 */
	BroadcastReceiver updateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			LoadFeeds();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_layout);
		// The extra must be present and spell an InfoType constant exactly; a missing extra fails
		// on toString and a wrong name fails in valueOf, both throwing from onCreate.
		infoType = Utils.InfoType.valueOf(getIntent().getCharSequenceExtra("InfoToShow").toString());
		((TextView) findViewById(R.id.txtTitleBar)).setText(infoType.toString());
		
		// The gallery id is looked up by name, in the package given by the package_name string,
		// rather than through R.
		Gallery tabGallery = (Gallery) findViewById(getResources().getIdentifier("tabGallery", "id", getString(R.string.package_name)));
		tabGallery.setAdapter(new ImageAdapter(this));
		
		feedList = (ListView) findViewById(R.id.feedList);
		feedList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The read mark is written and the database closed before the link opens, so the
				// next reload shows the article as read.
				RSSItem item = feedAdapter.getItem(position);
				SportsEyeDBAdapter db = new SportsEyeDBAdapter(getApplicationContext());
				db.open();
				db.updateReadArticle(item.getId());
				db.close();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
			}
		});
		
		// These three tabs show a web page instead of a list; hiding the list here is what makes
		// onResume skip LoadFeeds for them.
		if (infoType == Utils.InfoType.Scores || infoType == Utils.InfoType.Schedule || infoType == Utils.InfoType.Draws)
		{
			String sport = getResources().getStringArray(R.array.Sports)[0];
			// The resource name is built from the first sport and the tab: for a sport named
			// tennis and Scores it is tennisScoresSources_Values. Only its first page is loaded.
			String[] pages = getResources().getStringArray(getResources().getIdentifier(sport + infoType + "Sources_Values", "array", getString(R.string.package_name)));
			WebView scoreView = (WebView) findViewById(R.id.scoreView);
			feedList.setVisibility(View.GONE);
			findViewById(R.id.btn_title_refresh).setVisibility(View.GONE);
			scoreView.setVisibility(View.VISIBLE);
			scoreView.loadUrl(pages[0]);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Listens for the UpdateLists action sent after a sync, so a sync that finishes while the
		// screen is open refreshes the list.
		registerReceiver(updateReceiver, new IntentFilter("obdebex.apps.sportsEyeTennis.Library.UpdateLists"));
		// Web-page tabs hid the list in onCreate, so only list tabs reload.
		if (feedList.getVisibility() == View.VISIBLE)
			LoadFeeds();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws, so the two calls must stay balanced.
		unregisterReceiver(updateReceiver);
	}
	
	/**
	 * For each sport, the stored articles of this tab's type from the selected sources:
	 * "#ALL#" selects every source of the type.
	 */
	public void LoadFeeds()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SportsEyeDBAdapter db = new SportsEyeDBAdapter(getApplicationContext());
		List<RSSFeed> feeds = new ArrayList<RSSFeed>();
		db.open();
		for (String sport : getResources().getStringArray(R.array.Sports))
		{
			// One key per sport and tab, e.g. tennis and News give tennisNewsSources. The same key
			// names the preference and, with _Names or _Values appended, the resource arrays.
			String key = sport + infoType + "Sources";
			String[] allNames = getResources().getStringArray(getResources().getIdentifier(key + "_Names", "array", getString(R.string.package_name)));
			// An unset preference counts as "#ALL#", so every source name of the type is used.
			String val = prefs.getString(key, "#ALL#");
			String[] sourceNames = allNames;
			if (!val.equalsIgnoreCase("#ALL#"))
			{
				String[] allValues = getResources().getStringArray(getResources().getIdentifier(key + "_Values", "array", getString(R.string.package_name)));
				// Stored values are mapped to display names because getFeeds is given source
				// names; an empty stored value gives an empty name array.
				sourceNames = ListPreferenceMultiSelect.getSelectedEntryNames(ListPreferenceMultiSelect.parseStoredValue(val), allValues, allNames);
			}
			// One feed per sport, in the order of the Sports array.
			feeds.add(db.getFeeds(sport, sourceNames, infoType));
		}
		db.close();
		// A new adapter is built on every reload, and the click listener reads from whichever
		// adapter is current.
		feedAdapter = new FeedAdapter(this, feeds, 0);
		feedList.setAdapter(feedAdapter);
	}
	
	public void onRefreshClick(View v)
	{
		// Asks the service to sync only this tab's type; the enum goes as a Serializable extra,
		// unlike the CharSequence extra this screen reads.
		Intent serviceIntent = new Intent(getApplicationContext(), NewsService.class);
		serviceIntent.putExtra("InfoToShow", infoType);
		startService(serviceIntent);
	}
}
