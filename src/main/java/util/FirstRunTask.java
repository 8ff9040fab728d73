/*
 * Sends the install notice off the main thread. doInBackground builds a form body and posts it
 * synchronously to first_run through ApiClient. A failure is only logged and a success is ignored,
 * so nothing is retried.
 */
package util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Tells the feed server once that the app was installed: POST first_run with the app name. */
public class FirstRunTask extends AsyncTask<String, Void, Void> {
    public Context context;

    public FirstRunTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        // Only the first argument is read, so execute must be given the app name; the package name
        // is appended as it stands.
        String params = "app_name=" + URLEncoder.encode(appName[0], StandardCharsets.UTF_8)
                + "&package=" + context.getPackageName();
        ApiClient.request(params, "first_run", true, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(int code, String body) {
            }

            @Override
            public void onFailure(int code, String body) {
                Log.e("FirstRunTask", code + " " + body);
            }
        });
        return null;
    }
}
