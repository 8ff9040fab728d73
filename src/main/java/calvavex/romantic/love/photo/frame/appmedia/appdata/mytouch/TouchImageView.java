package calvavex.romantic.love.photo.frame.appmedia.appdata.mytouch;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that shows its image fitted, then pinch-zooms and drags it through the image matrix.
 */
public class TouchImageView extends ImageView {
    public final Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public float lastX, lastY;
    public boolean dragging;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first touch takes over the fitted placement as the starting matrix.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        boolean one = event.getPointerCount() == 1;
        // Drags only between two one-finger events, so lifting a finger of a pinch does not jump.
        if (action == MotionEvent.ACTION_MOVE && one && dragging) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
        }
        dragging = one && action != MotionEvent.ACTION_UP;
        lastX = event.getX();
        lastY = event.getY();
        setImageMatrix(matrix);
        return true;
    }
}
