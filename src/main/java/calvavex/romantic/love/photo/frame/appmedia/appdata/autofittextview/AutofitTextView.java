package calvavex.romantic.love.photo.frame.appmedia.appdata.autofittextview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text size shrinks so the text fits its width. The size given in XML
 * is the largest it uses.
 */
public class AutofitTextView extends TextView {

    public float maxTextSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        refit();
    }

    /** Text width grows in step with the size, so scale the largest size down by the overflow. */
    public void refit() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (maxTextSize == 0 || width <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        paint.setTextSize(maxTextSize);
        float textWidth = paint.measureText(getText().toString());
        float size = textWidth > width ? maxTextSize * width / textWidth : maxTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
