package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.me.hoavt.photo.collageview.CollageView;
import com.me.hoavt.photo.collageview.stickers.BaseSticker;

/**
 * A text sticker of a collage: lines of text with a size, colour, typeface, alignment (17 left,
 * 18 centre, 19 right) and padding.
 */
public class TextPrefs extends BaseSticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int padding;
    private int align = 18;
    private int parentHeight;

    public TextPrefs(CollageView parent) {
        super(parent);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        parent.invalidate();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size * parent.getResources().getDisplayMetrics().scaledDensity);
        parent.invalidate();
    }

    public void setTextAlign(int align) {
        this.align = align;
        parent.invalidate();
    }

    /** A font file under the assets' font folder. */
    public void setFont(Context context, String fontName) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontName));
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        parent.invalidate();
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        parent.invalidate();
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        parent.invalidate();
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    private String[] lines() {
        return text.split("\n", -1);
    }

    @Override
    public float getWidth() {
        float width = 0;
        for (String line : lines()) {
            width = Math.max(width, paint.measureText(line));
        }
        return width + 2 * padding;
    }

    @Override
    public float getHeight() {
        return lines().length * paint.getFontSpacing() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha) {
        int color = paint.getColor();
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        float inner = getWidth() - 2 * padding;
        float y = padding - paint.ascent();
        for (String line : lines()) {
            float free = inner - paint.measureText(line);
            float x = padding + (align == 17 ? 0 : align == 19 ? free : free / 2f);
            canvas.drawText(line, x, y, paint);
            y += paint.getFontSpacing();
        }
        paint.setColor(color);
    }
}
