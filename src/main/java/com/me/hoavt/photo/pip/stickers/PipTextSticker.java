/*
 * Sizes a text sticker from its lines: the width is the widest measured line and the height one
 * font spacing per line, each plus PADDING on both sides, and drawContent writes the lines
 * top-down at that spacing, so the drawn text fills the box the base class hit-tests.
 */
package com.me.hoavt.photo.pip.stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.me.hoavt.photo.pip.PIPViewParent;

/**
 * A text sticker: the lines of its text drawn with its TextPaint (colour, or a pattern shader set on
 * the paint, and typeface); setting the text places it in the middle of the view.
 */
public class PipTextSticker extends PipSticker {
    private static final float PADDING = 8f;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public PipTextSticker(PIPViewParent parent, int index) {
        super(parent, index);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(48f);
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidateParent();
    }

    public void setTextColor(int color) {
        // A shader on the paint overrides its colour, so any pattern is cleared first.
        textPaint.setShader(null);
        textPaint.setColor(color);
        invalidateParent();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // Re-centred because the size depends on the text.
        centerInParent();
        invalidateParent();
    }

    public String getText() {
        return text;
    }

    private String[] lines() {
        // Limit -1 keeps trailing empty strings, so "a\n" counts as two lines in the height.
        return text.split("\n", -1);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public float getWidth() {
        float max = 0;
        for (String line : lines()) max = Math.max(max, textPaint.measureText(line));
        return max + 2 * PADDING;
    }

    @Override
    public float getHeight() {
        return lines().length * textPaint.getFontSpacing() + 2 * PADDING;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // setAlpha on the base stores opacity in paint; copying it here applies it to the text.
        textPaint.setAlpha(paint.getAlpha());
        // ascent is negative, so the first baseline lies the ascent's height below the top
        // padding.
        float y = PADDING - textPaint.ascent();
        for (String line : lines()) {
            canvas.drawText(line, PADDING, y, textPaint);
            y += textPaint.getFontSpacing();
        }
    }
}
