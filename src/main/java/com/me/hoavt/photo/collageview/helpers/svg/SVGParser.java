/*
 * Reads an SVG template from a stream with a pull parser, visiting start tags in document order:
 * the svg tag sets the template size, and each recognised shape tag becomes a Path that is closed
 * and appended to the item's path list. The size comes from the viewBox's third and fourth numbers
 * when it has exactly four, and otherwise from the width and height attributes. Only after the
 * whole document is read does a size of zero or less make parsing fail.
 */
package com.me.hoavt.photo.collageview.helpers.svg;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a plain SVG template: the root's width/height (or viewBox) give the size, and each path,
 * rect, circle, ellipse or polygon element becomes one slot path, in document order.
 */
public class SVGParser {

    public static SVGItem parse(InputStream is) throws IOException, XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(is, null);
        SVGItem item = new SVGItem();
        // Every start tag is handled, nested or not, so a second svg tag overwrites the size read
        // from the first.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("svg".equals(tag)) {
                readSize(parser, item);
                continue;
            }
            Path path = readShape(parser, tag);
            if (path != null) {
                // Closing joins the last point back to the first, so a polygon listed as three
                // corners still yields a closed triangle.
                path.close();
                item.paths.add(path);
            }
        }
        // Missing size attributes read as 0 through number(), so a template with neither viewBox
        // nor width and height ends here.
        if (item.width <= 0 || item.height <= 0) {
            throw new XmlPullParserException("svg without width and height");
        }
        return item;
    }

    private static void readSize(XmlPullParser parser, SVGItem item) {
        String viewBox = attr(parser, "viewBox");
        if (viewBox != null) {
            // Whitespace and commas both separate numbers: "0 0 600 400" or "0,0,600,400" gives
            // width 600 and height 400; the first two numbers are not used.
            String[] v = viewBox.trim().split("[\\s,]+");
            if (v.length == 4) {
                item.width = Float.parseFloat(v[2]);
                item.height = Float.parseFloat(v[3]);
                return;
            }
        }
        item.width = number(parser, "width");
        item.height = number(parser, "height");
    }

    private static Path readShape(XmlPullParser parser, String tag) {
        Path path = new Path();
        switch (tag) {
            case "path":
                return PathParser.createPathFromPathData(attr(parser, "d"));
            case "rect":
                // Absent x or y count as 0.
                float x = number(parser, "x"), y = number(parser, "y");
                path.addRect(new RectF(x, y, x + number(parser, "width"), y + number(parser, "height")),
                        Path.Direction.CW);
                return path;
            case "circle":
                path.addCircle(number(parser, "cx"), number(parser, "cy"), number(parser, "r"), Path.Direction.CW);
                return path;
            case "ellipse":
                float cx = number(parser, "cx"), cy = number(parser, "cy");
                float rx = number(parser, "rx"), ry = number(parser, "ry");
                // The oval's box spans the radii around the centre: cx 50 and rx 20 give left 30
                // and right 70.
                path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                return path;
            case "polygon":
                String[] p = attr(parser, "points").trim().split("[\\s,]+");
                // Numbers are taken in x,y pairs: "10,10 50,10 30,40" gives moveTo(10,10),
                // lineTo(50,10), lineTo(30,40); an odd trailing number is dropped by the i + 1
                // check.
                for (int i = 0; i + 1 < p.length; i += 2) {
                    float px = Float.parseFloat(p[i]), py = Float.parseFloat(p[i + 1]);
                    if (i == 0) path.moveTo(px, py);
                    else path.lineTo(px, py);
                }
                return path;
            // Any other tag, such as a group or a definition, yields no slot.
            default:
                return null;
        }
    }

    /**
     * Attributes are looked up without a namespace; an absent one gives null.
     */
    private static String attr(XmlPullParser parser, String name) {
        return parser.getAttributeValue(null, name);
    }

    private static float number(XmlPullParser parser, String name) {
        String value = attr(parser, name);
        // A "px" suffix is stripped, so "120px" reads as 120; any other unit suffix makes
        // parseFloat throw NumberFormatException.
        return value == null ? 0f : Float.parseFloat(value.replace("px", "").trim());
    }
}
