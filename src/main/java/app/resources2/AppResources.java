/*
 * Holds a second set of integer resource identifiers in the same layout as LibraryResources:
 * nested holder classes that cannot be instantiated, filled with static final int constants and
 * styleable int arrays. Every value here also appears in LibraryResources, often under a different
 * name or number suffix. Nothing ties the two classes together, so editing a value in one leaves
 * the other as it was. The StyleableIds index constants are positions into its arrays.
 */
package app.resources2;

public final class AppResources {
    private AppResources() {}

    /**
     * string1 carries the value of LibStringIds.string2.
     */
    public static final class StringIds {

        public static final int string1 = 2131820943;

        private StringIds() {}
    }

    /**
     * Each name is one lower than its LibLayoutIds twin: layout1 here is 2131493038, which is
     * LibLayoutIds.layout2, and so on through layout6, which equals LibLayoutIds.layout7.
     */
    public static final class LayoutIds {

        public static final int layout1 = 2131493038;

        public static final int layout2 = 2131493039;

        public static final int layout3 = 2131493046;

        public static final int layout4 = 2131493047;

        public static final int layout5 = 2131493051;

        public static final int layout6 = 2131493052;

        private LayoutIds() {}
    }

    /**
     * style1 to style7 take, in order, the values of the first seven LibStyleIds constants; for
     * example, style1 is 2131886536, the value of LibStyleIds.Theme_MaterialComponents.
     */
    public static final class StyleIds {

        public static final int style1 = 2131886536;

        public static final int style2 = 2131886537;

        public static final int style3 = 2131886539;

        public static final int style4 = 2131886542;

        public static final int style5 = 2131886544;

        public static final int style6 = 2131886901;

        public static final int style7 = 2131886902;

        private StyleIds() {}
    }

    /**
     * Twenty-eight LibViewIds values under new numbering: view1 and view2 equal LibViewIds.view66
     * and view68, and view3 onward ascend from 2131296315, the value of LibViewIds.view8.
     */
    public static final class ViewIds {

        public static final int view1 = 2131296975;

        public static final int view2 = 2131296976;

        public static final int view3 = 2131296315;

        public static final int view4 = 2131296317;

        public static final int view5 = 2131296318;

        public static final int view6 = 2131296324;

        public static final int view7 = 2131296325;

        public static final int view8 = 2131296362;

        public static final int view9 = 2131296379;

        public static final int view10 = 2131296466;

        public static final int view11 = 2131296584;

        public static final int view12 = 2131296623;

        public static final int view13 = 2131296626;

        public static final int view14 = 2131296643;

        public static final int view15 = 2131296647;

        public static final int view16 = 2131296685;

        public static final int view17 = 2131296686;

        /**
         * From here on, each value is an even-numbered LibViewIds entry from its high run,
         * starting with 2131296777, the value of LibViewIds.view30.
         */
        public static final int view18 = 2131296777;

        public static final int view19 = 2131296780;

        public static final int view20 = 2131296781;

        public static final int view21 = 2131296782;

        public static final int view22 = 2131296833;

        public static final int view23 = 2131296834;

        public static final int view24 = 2131296952;

        public static final int view25 = 2131296953;

        public static final int view26 = 2131296954;

        public static final int view27 = 2131296956;

        public static final int view28 = 2131296957;

        private ViewIds() {}
    }

    /**
     * Same four values as LibColorIds under the same names.
     */
    public static final class ColorIds {

        public static final int color1 = 2131100426;

        public static final int color2 = 2131100427;

        public static final int color3 = 2131100439;

        public static final int color4 = 2131100441;

        private ColorIds() {}
    }

    /**
     * Identical to LibDimenIds, so the same two-run split applies here: dimen1 to dimen7, then
     * dimen8 to dimen22.
     */
    public static final class DimenIds {

        public static final int dimen1 = 2131166036;

        public static final int dimen2 = 2131166037;

        public static final int dimen3 = 2131166038;

        public static final int dimen4 = 2131166039;

        public static final int dimen5 = 2131166040;

        public static final int dimen6 = 2131166041;

        public static final int dimen7 = 2131166042;

        public static final int dimen8 = 2131166752;

        public static final int dimen9 = 2131166753;

        public static final int dimen10 = 2131166754;

        public static final int dimen11 = 2131166755;

        public static final int dimen12 = 2131166756;

        public static final int dimen13 = 2131166757;

        public static final int dimen14 = 2131166758;

        public static final int dimen15 = 2131166759;

        public static final int dimen16 = 2131166760;

        public static final int dimen17 = 2131166761;

        public static final int dimen18 = 2131166762;

        public static final int dimen19 = 2131166763;

        public static final int dimen20 = 2131166764;

        public static final int dimen21 = 2131166765;

        public static final int dimen22 = 2131166766;

        private DimenIds() {}
    }

    /**
     * Same twelve consecutive values as LibDrawableIds, from 2131231131 for drawable1 to
     * 2131231142 for drawable12.
     */
    public static final class DrawableIds {

        public static final int drawable1 = 2131231131;

        public static final int drawable2 = 2131231132;

        public static final int drawable3 = 2131231133;

        public static final int drawable4 = 2131231134;

        public static final int drawable5 = 2131231135;

        public static final int drawable6 = 2131231136;

        public static final int drawable7 = 2131231137;

        public static final int drawable8 = 2131231138;

        public static final int drawable9 = 2131231139;

        public static final int drawable10 = 2131231140;

        public static final int drawable11 = 2131231141;

        public static final int drawable12 = 2131231142;

        private DrawableIds() {}
    }

    /**
     * Twelve of the twenty-one LibAttrIds values, renumbered: attr1 keeps its name, attr2 is
     * LibAttrIds.attr3 (2130969105), attr3 to attr8 are attr4 to attr9 there, attr9 to attr11 are
     * attr10 to attr12 there, and attr12 is LibAttrIds.attr21.
     */
    public static final class AttrIds {

        public static final int attr1 = 2130968624;

        public static final int attr2 = 2130969105;

        public static final int attr3 = 2130969107;

        public static final int attr4 = 2130969108;

        public static final int attr5 = 2130969109;

        public static final int attr6 = 2130969110;

        public static final int attr7 = 2130969111;

        public static final int attr8 = 2130969112;

        public static final int attr9 = 2130969114;

        public static final int attr10 = 2130969115;

        public static final int attr11 = 2130969116;

        public static final int attr12 = 2130969829;

        private AttrIds() {}
    }

    /**
     * integer1 equals LibIntegerIds.integer2.
     */
    public static final class IntegerIds {

        public static final int integer1 = 2131361861;

        private IntegerIds() {}
    }

    /**
     * Five of the seven LibStyleableIds arrays with identical contents; ButtonBarLayout,
     * CoordinatorLayout_Layout and their index constants are not present. The index constants
     * follow the same position rule, and the FontFamilyFont ones are declared in index order.
     */
    public static final class StyleableIds {

        /**
         * Index 3 holds the value of AttrIds.attr1; the value at index 4, 2130969211, has no
         * AttrIds constant.
         */
        public static final int ColorStateListItem[] = { 16843173, 16843551, 16844359, 2130968624, 2130969211 };

        /**
         * Indexes 0 to 5 are AttrIds.attr3 through attr8; index 6 has no AttrIds constant.
         */
        public static final int FontFamily[] = { 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113 };

        /**
         * Indexes 5 to 9 are AttrIds.attr2, attr9, attr10, attr11 and attr12, read through
         * FontFamilyFont_font to FontFamilyFont_ttcIndex.
         */
        public static final int FontFamilyFont[] = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969105, 2130969114, 2130969115, 2130969116, 2130969829 };

        public static final int GradientColorItem[] = { 16843173, 16844052 };

        /**
         * No entry in this array is an AttrIds value.
         */
        public static final int GradientColor[] = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

        /**
         * ColorStateListItem_android_color, which is 0, reads the first entry, 16843173; the same
         * value opens GradientColorItem at its index 0.
         */
        public static final int ColorStateListItem_android_color = 0;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_lStar = 2;

        public static final int ColorStateListItem_alpha = 3;

        public static final int ColorStateListItem_lStar = 4;

        /**
         * FontFamily index constants 0 to 6 cover all seven entries;
         * FontFamily_fontProviderSystemFontFamily, at 6, reads the one entry without an AttrIds
         * constant.
         */
        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        /**
         * Indexes 5 and up skip past the five android_ entries, so FontFamilyFont_font reads
         * 2130969105, the value of AttrIds.attr2.
         */
        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int GradientColor_android_startColor = 0;

        public static final int GradientColor_android_endColor = 1;

        public static final int GradientColor_android_type = 2;

        public static final int GradientColor_android_centerX = 3;

        public static final int GradientColor_android_centerY = 4;

        public static final int GradientColor_android_gradientRadius = 5;

        public static final int GradientColor_android_tileMode = 6;

        public static final int GradientColor_android_centerColor = 7;

        public static final int GradientColor_android_startX = 8;

        public static final int GradientColor_android_startY = 9;

        public static final int GradientColor_android_endX = 10;

        /**
         * Last GradientColor position, 11, which reads 16844051.
         */
        public static final int GradientColor_android_endY = 11;

        /**
         * Declared after the GradientColor constants, yet it indexes GradientColorItem: 0 reads
         * 16843173 from that two-entry array, not 16843165, the first entry of GradientColor.
         */
        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;

        private StyleableIds() {}
    }
}
