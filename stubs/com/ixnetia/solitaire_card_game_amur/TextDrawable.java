// Stand-in for the TextDrawable library, which no registry serves (see README, Stand-ins).
package com.ixnetia.solitaire_card_game_amur;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Stand-in for the TextDrawable library, which no registry serves: a rounded rectangle in one
 * colour with a border and its text in the middle. Only what Deck calls is here.
 */
public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int border;
    private final int radius;

    private TextDrawable(Builder b, String text, int color, int radius) {
        super(new RoundRectShape(new float[] {radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        getPaint().setColor(color);
        this.text = b.toUpperCase ? text.toUpperCase() : text;
        this.border = b.border;
        this.radius = radius;
        textPaint.setColor(b.textColor);
        textPaint.setTypeface(b.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        // The border here is always gray, whereas the TextDrawable library draws it in a darker
        // shade of the fill colour.
        borderPaint.setColor(Color.GRAY);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (border > 0) {
            RectF edge = new RectF(r);
            edge.inset(border / 2f, border / 2f);
            canvas.drawRoundRect(edge, radius, radius, borderPaint);
        }
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static class Builder {
        int border;
        int textColor = Color.WHITE;
        Typeface font = Typeface.DEFAULT;
        boolean toUpperCase;

        public Builder beginConfig() { return this; }

        public Builder endConfig() { return this; }

        public Builder withBorder(int thickness) { border = thickness; return this; }

        public Builder textColor(int color) { textColor = color; return this; }

        public Builder useFont(Typeface typeface) { font = typeface; return this; }

        public Builder toUpperCase() { toUpperCase = true; return this; }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, radius);
        }
    }
}
