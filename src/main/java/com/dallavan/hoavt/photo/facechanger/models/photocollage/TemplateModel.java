/*
 * Describes one collage template: its ratio code, layout type, image count and XML file name, from
 * which getTemplatePath builds an asset path, plus the parsed SVGItem attached after loading. The
 * static helpers map a ratio and type to a folder, and a type and index to a file name;
 * TemplateLoadTask uses both to find each template file. Instances are passed around as
 * Parcelables. The parcel carries the codes, names, cached path and childIndex, but not the
 * SVGItem, so an unparcelled model has a null item until setItem is called.
 */
package com.dallavan.hoavt.photo.facechanger.models.photocollage;

import android.os.Parcel;
import android.os.Parcelable;

import com.me.hoavt.photo.collageview.helpers.svg.SVGItem;

public class TemplateModel implements Parcelable {

    //=======================================================================
    public static final int TEMPLATE_NONE = 1;

    /**
     * Ratio and type codes are only compared for equality; getTemplateDirectory treats any ratio
     * other than 11 and 34 as the 45 folder.
     */
    public static final int TEMPLATE_RATIO_11 = 17;
    public static final int TEMPLATE_RATIO_34 = 52;
    public static final int TEMPLATE_RATIO_45 = 69;

    //=======================================================================
    public static final int TEMPLATE_SQUARE = 4369;
    public static final int TEMPLATE_CIRCLE = 4097;
    public static final int TEMPLATE_SHAPE = 4113;

    //=======================================================================
    public static final int TEMPLATE_MAGAZINE = 8466;
    /**
     * Sets how many size_N attributes TemplateLoadTask reads per tag, since it loops cnt from 1 up
     * to this value.
     */
    public static int MAX_COLLAGE_IMAGE = 6;

    //=======================================================================
    public String magazineFileName = "ic_magazine_1.png";
    public static final int MAGAZINE_PADDING_BOTTOM = 25;

    //=======================================================================
    public static final String TEMPLATE_SQUARE_NAME_PREFIX = "square_%d.xml";
    public static final String TEMPLATE_CIRCLE_NAME_PREFIX = "circle_%d.xml";
    public static final String TEMPLATE_SHAPE_NAME_PREFIX = "shape_%d.xml";

    //=======================================================================
    public static final String ASSETS_PATH = "file:///android_asset";

    //=======================================================================
    private int ratio = TEMPLATE_RATIO_11;
    private int imageCnt = 1;
    private int templateType = TEMPLATE_SHAPE;
    private String templatePath = "";
    private String templateFileName = "";

    //=======================================================================
    private SVGItem item = null;
    /**
     * TemplateLoadTask sets this to the zero-based file index for magazine templates; it stays -1
     * for the other types.
     */
    public int childIndex = -1;

    //=======================================================================
    public static String getTemplateDirectory(int ratio, int type, int imageCnt) {
        // Builds the asset folder without a trailing slash. Magazine ignores the ratio: MAGAZINE
        // with 2 images gives magazine/path/2. Other types nest ratio, type and count: RATIO_34,
        // CIRCLE, 3 gives 34/Circle/3. Any type other than circle, shape or magazine falls back to
        // Square.
        StringBuilder stringBuilder = new StringBuilder();
        if (type == TEMPLATE_MAGAZINE) {
            stringBuilder.append("magazine").append("/")
                    .append("path").append("/").append(imageCnt);
        } else {
            if (ratio == TEMPLATE_RATIO_11) {
                stringBuilder.append("11").append("/");
            } else if (ratio == TEMPLATE_RATIO_34) {
                stringBuilder.append("34").append("/");
            } else {
                stringBuilder.append("45").append("/");
            }
            if (type == TEMPLATE_CIRCLE) {
                stringBuilder.append("Circle").append("/");
            } else if (type == TEMPLATE_SHAPE) {
                stringBuilder.append("Shape").append("/");
            } else {
                stringBuilder.append("Square").append("/");
            }
            stringBuilder.append(imageCnt);
        }
        return stringBuilder.toString();
    }

    /**
     * TemplateLoadTask passes 1-based indices. Any other type, including TEMPLATE_NONE, falls back
     * to square, so (TEMPLATE_NONE, 2) gives square_2.xml.
     */
    public static String getFileNameBy(int type, int cnt) {
        if (type == TEMPLATE_CIRCLE) {
            return "circle_" + cnt + ".xml";
        }
        if (type == TEMPLATE_SHAPE) {
            return "shape_" + cnt + ".xml";
        }
        if (type == TEMPLATE_MAGAZINE) {
            return "magazine_" + cnt + ".xml";
        }
        return "square_" + cnt + ".xml";
    }

    public TemplateModel(int ratio, int type, int imageCnt, String templateFileName) {
        this.ratio = ratio;
        this.templateType = type;
        this.imageCnt = imageCnt;
        this.templateFileName = templateFileName;
    }

    /**
     * Works like the four-argument constructor but also replaces the default magazine thumbnail
     * name.
     */
    public TemplateModel(int ratio, int type, int imageCnt, String templateFileName, String magazineFileName) {
        this.ratio = ratio;
        this.templateType = type;
        this.imageCnt = imageCnt;
        this.templateFileName = templateFileName;
        this.magazineFileName = magazineFileName;
    }

    @Override
    public String toString() {
        return "number of image: " + imageCnt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the path on every call and caches it in templatePath, which is what writeToParcel
     * sends. A model parcelled before this was ever called carries an empty path. For example,
     * RATIO_11, SHAPE, 4, shape_2.xml gives 11/Shape/4/shape_2.xml, relative to the assets root.
     */
    public String getTemplatePath() {
        StringBuilder sb = new StringBuilder();
        sb.append(getTemplateDirectory(ratio, templateType, imageCnt));
        sb.append("/");
        sb.append(templateFileName);
        templatePath = sb.toString();
        return templatePath;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly; the SVGItem is
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ratio);
        dest.writeInt(this.imageCnt);
        dest.writeInt(this.childIndex);
        dest.writeInt(this.templateType);
        dest.writeString(this.templatePath);
        dest.writeString(this.templateFileName);
        dest.writeString(this.magazineFileName);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; item stays null.
     */
    protected TemplateModel(Parcel in) {
        this.ratio = in.readInt();
        this.imageCnt = in.readInt();
        this.childIndex = in.readInt();
        this.templateType = in.readInt();
        this.templatePath = in.readString();
        this.templateFileName = in.readString();
        this.magazineFileName = in.readString();
    }

    public static final Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {
        @Override
        public TemplateModel createFromParcel(Parcel source) {
            return new TemplateModel(source);
        }

        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }
    };

    public SVGItem getItem() {
        return item;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    /**
     * Returns the image count, not a file or pixel size.
     */
    public int getTemplateSize() {
        return imageCnt;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setItem(SVGItem item) {
        this.item = item;
    }
}
