/*
 * Renders multiline text as a collage sticker. Each setter updates the paint or a field and then
 * invalidates the parent view so the change is redrawn. getWidth and getHeight measure the text
 * with the current paint. drawContent lays the lines out from those same measures, drawing an
 * optional tiled pattern, then an optional white outline, then the text. The paint's colour is
 * saved before each draw and restored after it, so the draw alpha never sticks.
 */
package textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.me.hoavt.photo.collageview.CollageView;
import com.me.hoavt.photo.collageview.stickers.BaseSticker;

/**
 * A text sticker of a collage: lines of text with a size, colour, typeface, alignment (17 left,
 * 18 centre, 19 right), padding, shadow, stroke, letter and line spacing, and a pattern behind it
 * at its own alpha.
 */
public class TextSticker extends BaseSticker {
    private static final int SHADOW_COLOR = Color.DKGRAY;
    private static final int STROKE_COLOR = Color.WHITE;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setText maps null to an empty string.
     */
    private String text = "";
    private int padding;
    private int shadow;
    private int stroke;
    private int lineSpacing;
    private int backgroundAlpha = 255;
    /**
     * 18 centres the lines; any value other than 17 or 19 also centres them.
     */
    private int align = 18;
    private int parentHeight;

    public TextSticker(CollageView parent) {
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
        // The size is in sp and is scaled by scaledDensity: 20 at a scaledDensity of 2 gives 40
        // px.
        paint.setTextSize(size * parent.getResources().getDisplayMetrics().scaledDensity);
        parent.invalidate();
    }

    public void setTextAlign(int align) {
        this.align = align;
        parent.invalidate();
    }

    /** A font file under the assets' font folder. */
    public void setFont(Context context, String fontName) {
        // The asset path is font/ plus the name exactly as given, so abc.ttf is read from
        // font/abc.ttf.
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

    public void setShadow(int radius) {
        shadow = radius;
        parent.invalidate();
    }

    public void setStroke(int width) {
        stroke = width;
        parent.invalidate();
    }

    /** Letter spacing in hundredths of the text size. */
    public void setLetterSpacing(int spacing) {
        // Letter spacing is in ems, so a value of 10 gives 0.1 em.
        paint.setLetterSpacing(spacing / 100f);
        parent.invalidate();
    }

    /** Extra pixels between lines. */
    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
        parent.invalidate();
    }

    /** The pattern tiled behind the text, padding included; null for none. */
    public void setBackgroundPattern(Bitmap pattern) {
        backgroundPaint.setShader(pattern == null ? null
                : new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        parent.invalidate();
    }

    /** The background pattern's alpha, 0 to 100. */
    public void setBackgroundAlpha(int alpha) {
        // Scaled to 0–255 with integer division: 50 gives 127 and 100 gives 255.
        backgroundAlpha = alpha * 255 / 100;
        parent.invalidate();
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    private String[] lines() {
        // The limit of -1 keeps trailing empty strings, so "a\n" gives two lines and a trailing
        // newline adds height; empty text still gives one empty line.
        return text.split("\n", -1);
    }

    @Override
    public float getWidth() {
        float width = 0;
        for (String line : lines()) {
            width = Math.max(width, paint.measureText(line));
        }
        // The widest line, measured with the current paint, plus padding on both sides.
        return width + 2 * padding;
    }

    @Override
    public float getHeight() {
        // Each line takes the font spacing plus lineSpacing, less one lineSpacing because none
        // follows the last line. With 3 lines, spacing 60, lineSpacing 10 and padding 5: 3*70 - 10
        // + 10 = 210.
        return lines().length * (paint.getFontSpacing() + lineSpacing) - lineSpacing + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha) {
        float width = getWidth();
        if (backgroundPaint.getShader() != null) {
            // The pattern's alpha is scaled by the draw alpha: 127 at a draw alpha of 128 gives
            // 63.
            backgroundPaint.setAlpha(backgroundAlpha * alpha / 255);
            canvas.drawRect(0, 0, width, getHeight(), backgroundPaint);
        }
        int color = paint.getColor();
        // The text alpha is scaled the same way; the colour saved above is restored at the end, so
        // the scaling does not build up over repeated draws.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        // The outline is drawn first so the letters sit on it; the shadow goes on whichever is drawn first.
        TextPaint under = paint;
        if (stroke > 0) {
            under = outlinePaint;
            // Copying the whole paint gives the outline the same size, typeface and spacing, so it
            // lines up under the letters.
            under.set(paint);
            under.setStyle(Paint.Style.STROKE);
            under.setStrokeWidth(stroke);
            under.setColor(STROKE_COLOR);
            // The alpha is set after the colour because setColor replaces the alpha with white's
            // full alpha.
            under.setAlpha(paint.getAlpha());
        }
        if (shadow > 0) {
            // The shadow is offset by half the radius on both axes: a radius of 8 casts it at (4,
            // 4).
            under.setShadowLayer(shadow, shadow / 2f, shadow / 2f, SHADOW_COLOR);
        }
        float inner = width - 2 * padding;
        // ascent is negative, so the first baseline sits one ascent below the top padding.
        float y = padding - paint.ascent();
        for (String line : lines()) {
            float free = inner - paint.measureText(line);
            // 17 places the line at the left padding, 19 shifts it by all the free space, and
            // anything else by half. With inner 200, a line of 120 and centring, x = padding + 40.
            float x = padding + (align == 17 ? 0 : align == 19 ? free : free / 2f);
            if (under != paint) {
                canvas.drawText(line, x, y, under);
            }
            canvas.drawText(line, x, y, paint);
            // Uses the same per-line step as getHeight, so the last line ends at the measured
            // height.
            y += paint.getFontSpacing() + lineSpacing;
        }
        // Removes a shadow left on the text paint when no outline was drawn, so it does not carry
        // over once shadow drops to 0.
        paint.clearShadowLayer();
        paint.setColor(color);
    }
}
