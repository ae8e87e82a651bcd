/*
 * Posts a link, taken from the launching intent's "link" extra, to the user's Facebook feed.
 * onCreate starts authorization at once, and the listener's callbacks do the rest. On completion
 * it posts the link with the granted access token and shows a confirmation; on an error it shows
 * an alert with the error message. Every path ends the activity, either through an alert's OK
 * button or directly on cancel.
 */
package obdebex.apps.sportsEyeTennis.Library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookShare extends Activity {
	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Permission names sent with the authorize call.
	 */
	private static final String[] PERMISSIONS = new String[] {"publish_stream", "read_stream", "offline_access"};
	
	private Facebook mFacebook;
	
	/**
	 * Set once in onCreate and read later by the onComplete callback.
	 */
	String link = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.dummy);
		
		// The launching intent must carry extras; getExtras() returns null otherwise, and this
		// line then throws.
		link = getIntent().getExtras().getString("link");
			
		
		mFacebook = new Facebook();
		
		// After this call onCreate does nothing more; the listener callbacks drive the remaining
		// flow.
		mFacebook.authorize(FacebookShare.this, APP_ID, PERMISSIONS, new Facebook.DialogListener() {
			
			@Override
			public void onFacebookError(FacebookError error) {
				AlertDialog.Builder alert = new AlertDialog.Builder(FacebookShare.this);
				
				alert.setTitle("Facebook Error Occured");
				alert.setMessage("An error occured while the application was trying to share this link. " + error.getMessage());
				// Non-cancelable, so the only way out is OK, which finishes the activity; the
				// other alerts follow the same pattern.
				alert.setCancelable(false);
				alert.setIcon(android.R.drawable.ic_menu_info_details);
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();						
					}
				});
				alert.show();
			}
			
			@Override
			public void onError(DialogError e) {
				AlertDialog.Builder alert = new AlertDialog.Builder(FacebookShare.this);
				
				alert.setTitle("Error Occured");
				alert.setMessage("An error occured while the application was trying to share this link. " + e.getMessage());
				alert.setCancelable(false);
				alert.setIcon(android.R.drawable.ic_menu_info_details);
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();						
					}
				});
				alert.show();
			}
			
			@Override
			public void onComplete(Bundle values) {
				// Sends the link to the "me/feed" graph path together with the token obtained by
				// authorization.
				Bundle params = new Bundle();
				params.putString("link", link);
				params.putString("access_token", mFacebook.getAccessToken());
				// Request exceptions are printed and then swallowed, so control always reaches the
				// alert below.
				try {
					String response = mFacebook.request("me/feed", params, "POST");
					Log.i("FbRequest", response);
				} catch (FileNotFoundException fe) {
					fe.printStackTrace();
				} catch (MalformedURLException e2) {
					e2.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				AlertDialog.Builder alert = new AlertDialog.Builder(FacebookShare.this);
				
				alert.setTitle("Link Shared");
				alert.setMessage("The link has been shared successfully.");
				alert.setCancelable(false);
				alert.setIcon(android.R.drawable.ic_menu_info_details);
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();						
					}
				});
				alert.show();
				
			}
			
			@Override
			public void onCancel() {
				// Cancelling the login closes the activity without showing an alert.
				finish();
			}
		});
	}
}
