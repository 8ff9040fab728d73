package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a photo view be dragged with one finger and pinch-zoomed with two.
 */
public class PhotoTouchListener implements View.OnTouchListener {
    public float downX, downY, lastDistance;
    /** 0 none, 1 drag, 2 zoom. */
    public int mode;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event) * v.getScaleX();
                mode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag steps by the finger's screen movement since the last event: the view's own
                // coordinates move, scale and mirror with it.
                if (mode == 1) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - downX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - downY);
                    downX = event.getRawX();
                    downY = event.getRawY();
                } else if (mode == 2 && event.getPointerCount() > 1) {
                    float d = distance(event) * v.getScaleX();
                    float scale = v.getScaleX() * d / lastDistance;
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                    lastDistance = d;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                break;
        }
        return true;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
