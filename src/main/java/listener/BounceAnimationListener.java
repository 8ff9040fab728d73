/*
 * Only the animation's end does anything: it starts MainActivity from the given FirstActivity, so
 * the frame chooser opens after the bounce finishes rather than at the tap. FirstActivity is not
 * finished here, so it stays below in the back stack.
 */
package listener;

import android.content.Intent;
import android.view.animation.Animation;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.MainActivity;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.FirstActivity;

/** When the start button's bounce ends, opens the frame chooser. */
public class BounceAnimationListener implements Animation.AnimationListener {
    public FirstActivity activity;

    public BounceAnimationListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
