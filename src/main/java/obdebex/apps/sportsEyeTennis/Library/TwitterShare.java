package obdebex.apps.sportsEyeTennis.Library;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens Twitter's share page for the "link" extra in the WebView of layout twitter_screen.
 */
public class TwitterShare extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_screen);
		WebView twitterView = (WebView) findViewById(R.id.twitterView);
		twitterView.getSettings().setJavaScriptEnabled(true);
		twitterView.setWebViewClient(new WebViewClient());
		twitterView.loadUrl("http://twitter.com/share?url=" + Uri.encode(getIntent().getStringExtra("link")));
	}
}
