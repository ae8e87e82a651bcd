/*
 * Fetches RSS feeds for each sport and each selected category, stores new items in the local
 * database, and reschedules itself with AlarmManager. onStart picks the category from the intent.
 * It then either launches BackgroundSync when connected, registers a connectivity receiver when an
 * alarm start finds no network, or just re-arms the alarm and stops. BackgroundSync shows an
 * ongoing notification, walks every sport and category through GetFeedsFromSources, and notifies
 * and purges when rows were inserted. Its onPostExecute clears the shared flags, re-arms the
 * alarm, records LastRunTime and stops the service.
 */
package obdebex.apps.sportsEyeTennis.Library;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import obdebex.apps.sportsEyeTennis.Library.RSS.RSSFeed;
import obdebex.apps.sportsEyeTennis.Library.RSS.RSSItem;
import obdebex.apps.sportsEyeTennis.Library.adapters.SportsEyeDBAdapter;
import obdebex.apps.sportsEyeTennis.Library.helpers.ListPreferenceMultiSelect;
import obdebex.apps.sportsEyeTennis.Library.helpers.Utils;

import java.util.Date;
import java.util.List;

public class NewsService extends Service {

	/**
	 * Set true before each BackgroundSync launch and cleared only in onPostExecute; onStart and
	 * the receiver check it so a second sync is not started while one runs.
	 */
	Boolean isRunning = false;
	/**
	 * Tracks whether connChangeReceiver is registered, so onPostExecute unregisters it only when
	 * needed and onStart does not stop a service that is still waiting for connectivity.
	 */
	Boolean receiverRegistered = false;
	/**
	 * Category filter that doInBackground checks for every sport; onStart resets it on each start.
	 */
	Utils.InfoType infoToFetch = Utils.InfoType.All;
	SharedPreferences pref;
	/**
	 * Built once in onCreate; setAlarm passes this same PendingIntent to both set and cancel, so
	 * cancel matches the scheduled alarm.
	 */
	PendingIntent alarmIntent;
	AlarmManager am;
	
	/**
	 * Registered only from onStart, when an alarm start finds no network; on a connected broadcast
	 * with no sync running it starts one, and it stays registered until onPostExecute.
	 */
	BroadcastReceiver connChangeReceiver = new BroadcastReceiver() {		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("SportsEye", "connectivity changed");
			NetworkInfo currNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if(currNetworkInfo.isConnected() && !isRunning)
			{
				Log.i(getClass().getSimpleName(),"Network available, starting background thread for fetching feeds");
				isRunning = true;
				new BackgroundSync().execute("Hello");
			}
		}
	};
	
    @Override
    public IBinder onBind(Intent intent) {
            return null;
    }
        
    /**
     * When enableService is on, maps the refreshDuration index to minutes and schedules a one-shot
     * wake-up alarm; otherwise cancels any pending one. Example: "3" gives 60*12 = 720 minutes,
     * 720*60*1000 = 43,200,000 ms from now; unknown values keep the 15-minute default.
     */
    private void setAlarm() {
    	if(pref.getBoolean("enableService", false))
    	{
	    	long occurance = 15;
	    	String selected = pref.getString("refreshDuration", "0");
	    	if(selected.equals("0"))
	    		occurance = 15;
	    	else if(selected.equals("1"))
	    		occurance = 30;
	    	else if(selected.equals("2"))
	    		occurance = 60;
	    	else if(selected.equals("3"))
	    		occurance = 60*12;
	    	else if(selected.equals("4"))
	    		occurance = 60*24;

    	    Log.i(getClass().getSimpleName(), "Setting alarm for " + occurance + " min.");
    	    // set is one-shot, so every run must call setAlarm again, as onPostExecute and the
    	    // offline path in onStart do; elapsed time since boot is used and the device is woken.
    	    am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + occurance * 60 * 1000, alarmIntent);
    	}
    	else
    	{
    		am.cancel(alarmIntent);
    	}
    	
    }
    
    @Override
    public void onCreate() {
    	Log.i("SportsEye", "Service Created");
    	super.onCreate();
    	pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		
    	Intent alarmForServiceIntent = new Intent(getApplicationContext(), NewsService.class);
    	// Lets onStart tell alarm starts apart from other starts.
    	alarmForServiceIntent.putExtra("IsStartedFromAlarm", true);
    	alarmIntent = PendingIntent.getService(getApplicationContext(), 1, alarmForServiceIntent, 1);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Removes the ongoing refresh notification in case the service is destroyed while a sync
    	// is still showing it.
    	cancelNotifyWorkInBackground();
    }
    
    /**
     * True only when an active network exists and reports connected; GetFeedsFromSources calls it
     * before each source so the loop ends once connectivity drops.
     */
    public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = true;
		if (cm.getActiveNetworkInfo() != null)
		{
			if (cm.getActiveNetworkInfo().isConnected()) {
				isConnected = true;
			} else {
				isConnected = false;
				Log.i(getClass().getSimpleName(),"Connectiviy lost, breaking loop.");
			}
		}
		else
		{
			isConnected = false;
		}
		
		return isConnected;
	}
    
    @Override
    public void onStart(Intent intent, int startId) {
    	Log.i("SportsEye", "Service Started");
        super.onStart(intent, startId);
        
        // The intent can be null when the system restarts the service; a missing or null
        // InfoToShow falls back to fetching all categories.
        if(intent != null && intent.getSerializableExtra("InfoToShow") != null)
        	infoToFetch = (Utils.InfoType)intent.getSerializableExtra("InfoToShow");
        else
        	infoToFetch = Utils.InfoType.All;
        
        // While a sync runs, a new start only changes infoToFetch.
        if(!isRunning)
        {
	        if (this.isNetworkAvailable()) {
	        	isRunning = true;
	        	new BackgroundSync().execute("Hellow");
			} else 
			{
				// An alarm start without network keeps the service alive and waits for the
				// connectivity receiver instead of stopping.
				if(intent != null && intent.getBooleanExtra("IsStartedFromAlarm", false))
				{
					Log.i(getClass().getSimpleName(), "Connection not avialable, registering receiver.");
			    	registerReceiver(connChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			    	receiverRegistered = true;
				}
				else
				{
					// Any other start without network re-arms the alarm and stops, unless a
					// receiver from an earlier alarm start is still waiting.
					setAlarm();
					if(!receiverRegistered)
						stopSelf();
				}
			}
        }
    }
    
	/**
	 * Posts the ongoing "refreshing" notification under id 2; tapping it opens DashboardActivity.
	 */
	public void notifyWorkInBackground()
    {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    	
    	Notification n = new Notification();
    	
    	n.icon = R.drawable.refresh_blue;
    	n.tickerText = "SportsEye - Refreshing";
    	n.flags = Notification.FLAG_ONGOING_EVENT;
    	n.defaults = Notification.DEFAULT_LIGHTS;
    	n.setLatestEventInfo(getApplicationContext(), "Sports Eye - Fetching Feeds", "Please wait while the data is being refreshed.", PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), DashboardActivity.class), 0));
    	nm.notify(2, n);
    }
    
    public void cancelNotifyWorkInBackground()
    {
    	NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	// Id 2 matches notifyWorkInBackground and is separate from id 1 used for the new-articles
    	// notification.
    	nm.cancel(2);
    }
    

    /**
     * Posts an auto-cancelling notification with the inserted count under id 1, so a later post
     * replaces the earlier one.
     */
    public void createNotification(int rowCount)
    {
    	NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	Notification n = new Notification(R.drawable.aaicon, "New Feeds Available", System.currentTimeMillis());
    	
    	n.flags = Notification.FLAG_AUTO_CANCEL;
    	n.setLatestEventInfo(getApplicationContext(), rowCount + " New Articles", "New posts are available in SportsEye", PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), DashboardActivity.class), 0));
    	n.defaults = Notification.DEFAULT_ALL;
    	nm.notify(1, n);
    }
    
    class BackgroundSync extends AsyncTask<String, Integer, Integer>
	{
		
		@Override
		protected Integer doInBackground(String... params) {
			isRunning = true;
			notifyWorkInBackground();
			Log.i("SportsEye", "Fetching Feeds in Backgroud.");
			int rowsFound = 0;
			
			SportsEyeDBAdapter db = new SportsEyeDBAdapter(getApplicationContext());
			
			// Each entry of this array is used as a prefix to build preference keys and resource
			// array names.
			String sports[] = getResources().getStringArray(R.array.Sports);
			int totalRowsInserted = 0;
			
			String selectedTabs[];
			
			{
    			String key = "selectedTabs";
    			String defaultVal = "#ALL#";
    			String val = pref.getString(key, defaultVal);
    			
    			// The sentinel "#ALL#", compared ignoring case, means every tab in availableTabs
    			// is selected.
    			if(!val.equalsIgnoreCase(defaultVal))
    			{
    				selectedTabs = ListPreferenceMultiSelect.parseStoredValue(val);
    			}
    			else
    			{
    				selectedTabs = getResources().getStringArray(R.array.availableTabs);
    			}
			}
			
			// For each sport, each of four categories is fetched only if its tab is selected and
			// infoToFetch is All or that category. For a sport X and News the keys are
			// XNewsSources (preference), XNewsSources_Names and XNewsSources_Values (arrays).
			for (int index = 0; index < sports.length; index++) 
			{
				
				//-----------------------News Sources----------------------------------
				if(Utils.ContainsString(selectedTabs, "News") && (infoToFetch == Utils.InfoType.All || infoToFetch == Utils.InfoType.News))
				{
					Log.i("SportsEye", "Getting News Feeds For " + sports[index]);
					rowsFound = GetFeedsFromSources(db, sports[index], sports[index] + "NewsSources", sports[index] + "NewsSources_Names", sports[index] + "NewsSources_Values", Utils.InfoType.News);
					totalRowsInserted += rowsFound;
				}
				
				//-----------------------Blogs Sources----------------------------------
				if(Utils.ContainsString(selectedTabs, "Blogs") && (infoToFetch == Utils.InfoType.All || infoToFetch == Utils.InfoType.Blogs))
				{
					Log.i("SportsEye", "Getting Blogs Feeds For " + sports[index]);
					rowsFound = GetFeedsFromSources(db, sports[index], sports[index] + "BlogsSources", sports[index] + "BlogsSources_Names", sports[index] + "BlogsSources_Values", Utils.InfoType.Blogs);
					totalRowsInserted += rowsFound;
				}
				
				
				//-----------------------Players Sources----------------------------------
				if(Utils.ContainsString(selectedTabs, "Players") && (infoToFetch == Utils.InfoType.All || infoToFetch == Utils.InfoType.Players))
				{
					Log.i("SportsEye", "Getting Players Feeds For " + sports[index]);
					rowsFound = GetFeedsFromSources(db, sports[index], sports[index] + "PlayersSources", sports[index] + "PlayersSources_Names", sports[index] + "PlayersSources_Values", Utils.InfoType.Players);
					totalRowsInserted += rowsFound;
				}
				

				//-----------------------Twitter Sources----------------------------------
				if(Utils.ContainsString(selectedTabs, "Twitter") && (infoToFetch == Utils.InfoType.All || infoToFetch == Utils.InfoType.Twitter))
				{
					Log.i("SportsEye", "Getting News Feeds For " + sports[index]);
					rowsFound = GetFeedsFromSources(db, sports[index], sports[index] + "TwitterSources", sports[index] + "TwitterSources_Names", sports[index] + "TwitterSources_Values", Utils.InfoType.Twitter);
					totalRowsInserted += rowsFound;
				}
			}	
			
			// Purging runs only when something was inserted; the notification also needs
			// enableNotifications.
			if(totalRowsInserted > 0)
			{
				boolean shouldNotify = pref.getBoolean("enableNotifications", false);
				
				if(shouldNotify)
				{
					createNotification(totalRowsInserted);
				}
				
				//Purge the content
				db.purgeEntries(SportsPreferences.daysToKeep());
			}
			
			// The result is not read by onPostExecute.
			return null;
		}
		
		/**
		 * Returns how many items were newly inserted for one sport and category, building parallel
		 * URL and name arrays from either all sources or the stored selection.
		 */
		int GetFeedsFromSources(SportsEyeDBAdapter db, String sportsName, String selectedSourcesKey, String allSourcesNamesKey, String allSourcesValuesKey, Utils.InfoType type) {
			int totalRowsInserted = 0;
			int totalFeedsFound = 0;
			try
			{
    			String key = selectedSourcesKey;
    			String defaultVal = "#ALL#";
    			String val = pref.getString(key, defaultVal);
    			
    			String[] availableSourceUrls;
    			String[] availableSourceNames;
    			
    			if(val.equalsIgnoreCase(defaultVal))
    			{
    				Log.i("SportsEye", "Getting Feeds From All Sources.");
    				// The arrays are looked up by name at runtime through getIdentifier, using the
    				// package name stored in resources.
    				availableSourceUrls = getResources().getStringArray(getResources().getIdentifier(allSourcesValuesKey, "array", getString(R.string.package_name)));
    				availableSourceNames = getResources().getStringArray(getResources().getIdentifier(allSourcesNamesKey, "array", getString(R.string.package_name)));
    			}
    			else
    			{
    				Log.i("SportsEye", "Getting Feeds From " + val);
    				String[] selectedSources = ListPreferenceMultiSelect.parseStoredValue(val);
    				
					String[] allAvailableSourceUrls = getResources().getStringArray(getResources().getIdentifier(allSourcesValuesKey, "array", getString(R.string.package_name)));
					String[] allAvailableSourceNames = getResources().getStringArray(getResources().getIdentifier(allSourcesNamesKey, "array", getString(R.string.package_name)));
										
					// The stored selection holds the URLs themselves; names come from the parallel
					// full arrays, and index i of both arrays is used as a pair.
					availableSourceUrls = selectedSources;
					availableSourceNames = ListPreferenceMultiSelect.getSelectedEntryNames(selectedSources, allAvailableSourceUrls, allAvailableSourceNames);
    			}
    			
				for(int i=0;i<availableSourceUrls.length; i++)
				{
					if(isNetworkAvailable())
					{
						RSSFeed feed = null;
						try
						{
							// A failed fetch is logged and leaves feed null, so only that source
							// is skipped.
							feed = RSSFeed.getFeed(availableSourceUrls[i], availableSourceNames[i]);
						}
						catch(Exception ex)
						{
							Log.w(getClass().getSimpleName(), ex.toString());
						}
						if(feed!=null)
						{
							List<RSSItem> rssItems = feed.getAllItems();
							
							db.open();
							// Walks the items from last to first; only items for which
							// insertFeedItem returns true count as inserted, while each item that
							// does not throw counts as found.
							for(int j = rssItems.size() - 1; j >=0 ; j--)
							{
								try
								{
									RSSItem item = rssItems.get(j);
									boolean inserted = db.insertFeedItem(item, sportsName, getResources().getStringArray(R.array.FilterTags), type);
									if(inserted)
									{
										Log.i("SportsEye", "Feed inserted in the database.");
										totalRowsInserted++;
									}
									totalFeedsFound++;
								}
								catch(Exception ex)
								{
									// An exception skips just this item, and it is not counted as
									// found.
									ex.printStackTrace();
								}
								
							}
							
							db.close();
						}
					}
					else
					{
						// Losing connectivity ends the remaining sources; rows already inserted
						// still count.
						break;
					}
				}
				
				if(totalRowsInserted > 0)
				{
					// Sent at most once per call, and only when this category inserted rows.
					sendUpdateBroadcasts();
				}
			}
			catch(Exception ex)
			{
				// Any failure outside the per-source handling is logged, and the count inserted so
				// far is still returned.
				ex.printStackTrace();
			}
			
			Log.i("SportsEye.NewsService.doInBackground()", "[" + totalFeedsFound + "] feeds found, [" + totalRowsInserted + "] inserted.");
			return totalRowsInserted;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground, so later starts and connectivity
			// events can launch a new sync.
			isRunning = false;
			Log.i(getClass().getSimpleName(), "Finished executing, unregistering receiver and stopping service.");
			if(receiverRegistered)
			{
				unregisterReceiver(connChangeReceiver);
				receiverRegistered = false;
			}
			cancelNotifyWorkInBackground();
			setAlarm();
			// Stores the finish time as milliseconds since the epoch.
			pref.edit().putLong("LastRunTime", new Date().getTime()).commit();
			stopSelf();
		}
	}
    

    private void sendUpdateBroadcasts() {
    			    	
    	// One app-specific broadcast for list refreshes plus the standard widget-update action.
    	sendBroadcast(new Intent("obdebex.apps.sportsEyeTennis.Library.UpdateLists"));
  			sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
    }
}
