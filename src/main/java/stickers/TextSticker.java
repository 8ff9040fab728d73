package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker showing text. Set text, paint and alignment, then call resizeText().
 */
public class TextSticker extends Sticker {
    public String text = "";
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public StaticLayout layout;

    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics()));
        resizeText();
    }

    /** Lays the text out one line per paragraph, so the sticker is as wide as its widest line. */
    public void resizeText() {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(width, 1)).setAlignment(alignment).build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
