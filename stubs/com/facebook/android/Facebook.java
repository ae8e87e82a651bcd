/*
 * Stand-in for the Facebook Android SDK, a sign-in and posting service that is not rebuilt here.
 * It holds only the members FacebookShare calls: authorize grants a token at once and completes,
 * and request answers from the graph path and parameters it is given. Nothing leaves the device.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private String accessToken;

    public void authorize(Activity activity, String applicationId, String[] permissions, DialogListener listener) {
        accessToken = applicationId + "|" + String.join(",", permissions);
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        listener.onComplete(values);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
        return "{\"id\":\"" + graphPath + "/" + parameters.getString("link") + "\",\"method\":\"" + httpMethod + "\"}";
    }
}
