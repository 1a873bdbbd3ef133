/*
 * Collects integer resource identifiers in nested holder classes, one for each kind: attributes,
 * colors, dimensions, drawables, views, layouts, strings, integers, styles and styleables. Every
 * field is a static final int or int array, so nothing here holds state or runs logic, and each
 * private constructor keeps a holder from being instantiated. The styleable arrays list attribute
 * identifiers, and the int constants beside them are positions into those arrays, so an array and
 * its index constants have to be edited together. Many array entries repeat values defined in
 * LibAttrIds.
 */
package app.resources.lib;

public final class LibraryResources {

    private LibraryResources() {}

    /**
     * Because each field is a static final int set from a literal, Java copies the number into
     * every class that reads it, so a changed value reaches callers only once they are recompiled.
     * All of these except attr2 reappear as entries in the LibStyleableIds arrays.
     */
    public static final class LibAttrIds {

        /**
         * Same value as the ColorStateListItem entry at index 3, the one read through
         * ColorStateListItem_alpha.
         */
        public static final int attr1 = 2130968624;

        /**
         * The one constant in this class whose value appears in none of the styleable arrays.
         */
        public static final int attr2 = 2130968912;

        /**
         * attr3, attr10, attr11, attr12 and attr21 fill FontFamilyFont indexes 5 to 9, in that
         * order.
         */
        public static final int attr3 = 2130969105;

        /**
         * attr4 through attr9 equal the FontFamily entries at indexes 0 to 5; that array's seventh
         * entry, 2130969113, falls between attr9 and attr10 and has no constant here.
         */
        public static final int attr4 = 2130969107;

        public static final int attr5 = 2130969108;

        public static final int attr6 = 2130969109;

        public static final int attr7 = 2130969110;

        public static final int attr8 = 2130969111;

        public static final int attr9 = 2130969112;

        public static final int attr10 = 2130969114;

        public static final int attr11 = 2130969115;

        public static final int attr12 = 2130969116;

        /**
         * Matches ButtonBarLayout index 0, read through ButtonBarLayout_allowStacking; attr20
         * supplies index 1.
         */
        public static final int attr13 = 2130969210;

        /**
         * attr14 to attr19 supply CoordinatorLayout_Layout indexes 1 to 6, after the single value
         * at index 0 that this class does not define.
         */
        public static final int attr14 = 2130969221;

        public static final int attr15 = 2130969222;

        public static final int attr16 = 2130969223;

        public static final int attr17 = 2130969272;

        public static final int attr18 = 2130969282;

        public static final int attr19 = 2130969283;

        public static final int attr20 = 2130969633;

        public static final int attr21 = 2130969829;

        private LibAttrIds() {}
    }

    /**
     * The four values are not consecutive: 2131100426, 2131100427, 2131100439 and 2131100441.
     * AppResources.ColorIds holds the same four under the same names.
     */
    public static final class LibColorIds {

        public static final int color1 = 2131100426;

        public static final int color2 = 2131100427;

        public static final int color3 = 2131100439;

        public static final int color4 = 2131100441;

        private LibColorIds() {}
    }

    /**
     * dimen1 to dimen7 form one run of consecutive values, 2131166036 to 2131166042, and dimen8 to
     * dimen22 a second run, 2131166752 to 2131166766; AppResources.DimenIds repeats all twenty-two
     * with the same names.
     */
    public static final class LibDimenIds {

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

        private LibDimenIds() {}
    }

    /**
     * Twelve consecutive values, 2131231131 for drawable1 up to 2131231142 for drawable12,
     * repeated name for name in AppResources.DrawableIds.
     */
    public static final class LibDrawableIds {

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

        private LibDrawableIds() {}
    }

    /**
     * The numeric suffix does not track the value. view1 to view26 ascend, but from view27 to
     * view71 the odd names take a low run while the even names take values from 2131296776 upward,
     * and view72 to view74 finish the low run. Look a value up by name instead of deriving it from
     * a neighbour.
     */
    public static final class LibViewIds {

        public static final int view1 = 2131296297;

        public static final int view2 = 2131296298;

        public static final int view3 = 2131296299;

        public static final int view4 = 2131296300;

        public static final int view5 = 2131296301;

        public static final int view6 = 2131296302;

        public static final int view7 = 2131296303;

        public static final int view8 = 2131296315;

        public static final int view9 = 2131296317;

        public static final int view10 = 2131296318;

        public static final int view11 = 2131296324;

        public static final int view12 = 2131296325;

        public static final int view13 = 2131296362;

        public static final int view14 = 2131296379;

        public static final int view15 = 2131296380;

        public static final int view16 = 2131296466;

        public static final int view17 = 2131296527;

        public static final int view18 = 2131296558;

        public static final int view19 = 2131296584;

        public static final int view20 = 2131296623;

        public static final int view21 = 2131296626;

        public static final int view22 = 2131296643;

        public static final int view23 = 2131296647;

        public static final int view24 = 2131296681;

        public static final int view25 = 2131296685;

        public static final int view26 = 2131296686;

        /**
         * The low run begins here at 2131296271 and reaches 2131296272 at view29. It rises by one
         * at each odd name to 2131296293 at view71, then view72 to view74 carry it to 2131296296,
         * one below view1's 2131296297.
         */
        public static final int view27 = 2131296271;

        public static final int view28 = 2131296776;

        public static final int view29 = 2131296272;

        public static final int view30 = 2131296777;

        public static final int view31 = 2131296273;

        public static final int view32 = 2131296780;

        public static final int view33 = 2131296274;

        public static final int view34 = 2131296781;

        public static final int view35 = 2131296275;

        public static final int view36 = 2131296782;

        public static final int view37 = 2131296276;

        public static final int view38 = 2131296831;

        public static final int view39 = 2131296277;

        public static final int view40 = 2131296833;

        public static final int view41 = 2131296278;

        public static final int view42 = 2131296834;

        public static final int view43 = 2131296279;

        public static final int view44 = 2131296926;

        public static final int view45 = 2131296280;

        public static final int view46 = 2131296943;

        public static final int view47 = 2131296281;

        public static final int view48 = 2131296944;

        public static final int view49 = 2131296282;

        public static final int view50 = 2131296945;

        public static final int view51 = 2131296283;

        public static final int view52 = 2131296946;

        public static final int view53 = 2131296284;

        public static final int view54 = 2131296950;

        public static final int view55 = 2131296285;

        public static final int view56 = 2131296952;

        public static final int view57 = 2131296286;

        public static final int view58 = 2131296953;

        public static final int view59 = 2131296287;

        public static final int view60 = 2131296954;

        public static final int view61 = 2131296288;

        public static final int view62 = 2131296956;

        public static final int view63 = 2131296289;

        public static final int view64 = 2131296957;

        public static final int view65 = 2131296290;

        /**
         * view66 and view68 reappear as the first two constants of AppResources.ViewIds, view1 and
         * view2.
         */
        public static final int view66 = 2131296975;

        public static final int view67 = 2131296291;

        public static final int view68 = 2131296976;

        public static final int view69 = 2131296292;

        public static final int view70 = 2131296981;

        public static final int view71 = 2131296293;

        public static final int view72 = 2131296294;

        public static final int view73 = 2131296295;

        public static final int view74 = 2131296296;

        private LibViewIds() {}
    }

    /**
     * layout2 to layout7 reappear in AppResources.LayoutIds shifted down one name, as layout1 to
     * layout6; layout1 here, 2131492904, has no counterpart there.
     */
    public static final class LibLayoutIds {

        public static final int layout1 = 2131492904;

        public static final int layout2 = 2131493038;

        public static final int layout3 = 2131493039;

        public static final int layout4 = 2131493046;

        public static final int layout5 = 2131493047;

        public static final int layout6 = 2131493051;

        public static final int layout7 = 2131493052;

        private LibLayoutIds() {}
    }

    /**
     * string2 shares its value with AppResources.StringIds.string1; string1 has no match there.
     */
    public static final class LibStringIds {

        public static final int string1 = 2131820613;

        public static final int string2 = 2131820943;

        private LibStringIds() {}
    }

    /**
     * integer2 equals AppResources.IntegerIds.integer1; integer1 has no match there.
     */
    public static final class LibIntegerIds {

        public static final int integer1 = 2131361802;

        public static final int integer2 = 2131361861;

        private LibIntegerIds() {}
    }

    /**
     * The first seven values recur in the same order as style1 to style7 in AppResources.StyleIds;
     * only the value of TextAppearance_Compat_Notification is missing there.
     */
    public static final class LibStyleIds {

        public static final int Theme_MaterialComponents = 2131886536;

        public static final int Theme_MaterialComponents_Light = 2131886537;

        public static final int Widget_MaterialComponents_Button = 2131886539;

        public static final int Widget_MaterialComponents_CardView = 2131886542;

        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131886544;

        public static final int Widget_SplashScreen = 2131886901;

        public static final int Platform_AppCompat = 2131886902;

        public static final int TextAppearance_Compat_Notification = 2131887203;

        private LibStyleIds() {}
    }

    /**
     * Each array X lists attribute identifiers in ascending order, and each constant X_y below is
     * a position in X. For a TypedArray obtained from obtainStyledAttributes with
     * ColorStateListItem, index ColorStateListItem_alpha, which is 3, returns the value for entry
     * 2130968624. Inserting or removing an entry shifts every later position, so the matching
     * index constants must be renumbered.
     */
    public static final class LibStyleableIds {

        /**
         * Three entries that LibAttrIds does not define, then attr1 at index 3 and 2130969211 at
         * index 4, a value with no constant in LibAttrIds.
         */
        public static final int ColorStateListItem[] = { 16843173, 16843551, 16844359, 2130968624, 2130969211 };

        public static final int GradientColorItem[] = { 16843173, 16844052 };

        public static final int ButtonBarLayout[] = { 2130969210, 2130969633 };

        public static final int CoordinatorLayout_Layout[] = { 16842931, 2130969221, 2130969222, 2130969223, 2130969272, 2130969282, 2130969283 };

        /**
         * Ten entries: five that LibAttrIds lacks at indexes 0 to 4, read by the android_
         * constants, and five from LibAttrIds at indexes 5 to 9.
         */
        public static final int FontFamilyFont[] = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969105, 2130969114, 2130969115, 2130969116, 2130969829 };

        /**
         * Index 6, FontFamily_fontProviderSystemFontFamily, is the only entry of this array that
         * LibAttrIds lacks.
         */
        public static final int FontFamily[] = { 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113 };

        /**
         * Twelve entries, none from LibAttrIds; the GradientColor_ constants cover indexes 0 to 11
         * with none skipped or repeated.
         */
        public static final int GradientColor[] = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

        public static final int ColorStateListItem_android_color = 0;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_lStar = 2;

        public static final int ColorStateListItem_alpha = 3;

        public static final int ColorStateListItem_lStar = 4;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;

        public static final int ButtonBarLayout_allowStacking = 0;

        public static final int ButtonBarLayout_buttonBarButtonStyle = 1;

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static final int CoordinatorLayout_Layout_layout_behavior = 3;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        /**
         * The android_ constants are declared out of index order: font 0, fontStyle 2,
         * fontVariationSettings 4, ttcIndex 3, fontWeight 1. Only the assigned numbers matter, and
         * together they cover 0 to 4 once each.
         */
        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_android_fontWeight = 1;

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
         * Highest GradientColor index, one below the array's length of twelve; any larger index
         * would point past its last entry.
         */
        public static final int GradientColor_android_endY = 11;

        private LibStyleableIds() {}
    }
}
