package com.norladex.chasephoto.Library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Vector;

/**
 * TextView that draws its text top to bottom, one character under the other, centred in its
 * width (the book's spine title).
 */
public class TextViewVertical extends TextView {
    public TextViewVertical(Context context) {
        super(context);
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the text as a column in the given typeface and returns its characters, one per entry.
     */
    public Vector<String> setVerticalText(String text, Typeface typeface) {
        setTypeface(typeface);
        setText(text);
        return toCharacters(text);
    }

    static Vector<String> toCharacters(CharSequence text) {
        Vector<String> vector = new Vector<String>();
        if (text != null) {
            String s = text.toString();
            int i = 0;
            while (i < s.length()) {
                int next = s.offsetByCodePoints(i, 1);
                vector.add(s.substring(i, next));
                i = next;
            }
        }
        return vector;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The horizontal text of TextView is not drawn; only the column is.
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float x = getWidth() / 2f;
        float y = getPaddingTop() - fm.ascent;
        for (String s : toCharacters(getText())) {
            if (y + fm.descent > getHeight()) {
                break;
            }
            canvas.drawText(s, x, y, paint);
            y += lineHeight;
        }
    }
}
