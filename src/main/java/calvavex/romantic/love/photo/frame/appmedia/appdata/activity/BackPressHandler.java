package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.app.Activity;

/** Back on the crop screen. */
public class BackPressHandler {
    public static void handleBackPress(Activity activity) {
        activity.finish();
    }
}
