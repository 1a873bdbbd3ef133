/*
 * Holds fixed int identifiers sorted into nested holder classes by kind, plus int arrays and small
 * index constants in StyleableRes. Nothing is computed at run time: every member is a static final
 * value, and no class can be instantiated. Within each single-id holder every value shares the
 * same top 16 bits (0x7f01 for BoolRes, 0x7f04 for AttrRes, 0x7f09 for IdRes, and so on), and no
 * two holders share a prefix. Several StyleableRes array entries are the same numbers as AttrRes
 * constants, written again in decimal.
 */
package app.resources;

/**
 * Silences unused-member warnings for the many constants and private constructors below.
 */
@SuppressWarnings("unused")
public final class ResourceIds {
    /**
     * The outer class and every nested holder carry only static members, so each has a private
     * constructor and none can be instantiated.
     */
    private ResourceIds(){}

    /**
     * Like every int constant here, boolFlag is a compile-time constant, so Java copies its value
     * into referencing classes; a changed value takes effect there only after they are recompiled.
     */
    public static final class BoolRes {
        private BoolRes(){}
        public static final int boolFlag = 0x7f01001c;
    }

    /**
     * attrB to attrK fall in the narrow 0x211 to 0x21c band of low bits. Several of them reappear
     * as decimal literals in StyleableRes, so changing a value here does not change the matching
     * array entry.
     */
    public static final class AttrRes {
        private AttrRes(){}
        /**
         * 0x7f040030 is 2130968624, the fourth entry of attrsCommon.
         */
        public static final int attrA = 0x7f040030;
        public static final int attrB = 0x7f040211;
        public static final int attrC = 0x7f040213;
        public static final int attrD = 0x7f040214;
        public static final int attrE = 0x7f040215;
        public static final int attrF = 0x7f040216;
        public static final int attrG = 0x7f040217;
        public static final int attrH = 0x7f040218;
        public static final int attrI = 0x7f04021a;
        public static final int attrJ = 0x7f04021b;
        public static final int attrK = 0x7f04021c;
        /**
         * 0x7f0404e5 is 2130969829, the last entry of attrsPadding.
         */
        public static final int attrL = 0x7f0404e5;
    }

    /**
     * Only colorA and colorB are adjacent (0x30a, 0x30b); colorC and colorD have gaps, so no value
     * can be derived from another by a fixed offset.
     */
    public static final class ColorRes {
        private ColorRes(){}
        public static final int colorA = 0x7f06030a;
        public static final int colorB = 0x7f06030b;
        public static final int colorC = 0x7f060317;
        public static final int colorD = 0x7f060319;
    }

    /**
     * Two consecutive runs: dimenA to dimenG cover 0x7f070354 to 0x7f07035a, and dimenH to dimenV
     * cover 0x7f070620 to 0x7f07062e, fifteen values one apart.
     */
    public static final class DimenRes {
        private DimenRes(){}
        public static final int dimenA = 0x7f070354;
        public static final int dimenB = 0x7f070355;
        public static final int dimenC = 0x7f070356;
        public static final int dimenD = 0x7f070357;
        public static final int dimenE = 0x7f070358;
        public static final int dimenF = 0x7f070359;
        public static final int dimenG = 0x7f07035a;
        public static final int dimenH = 0x7f070620;
        public static final int dimenI = 0x7f070621;
        public static final int dimenJ = 0x7f070622;
        public static final int dimenK = 0x7f070623;
        public static final int dimenL = 0x7f070624;
        public static final int dimenM = 0x7f070625;
        public static final int dimenN = 0x7f070626;
        public static final int dimenO = 0x7f070627;
        public static final int dimenP = 0x7f070628;
        public static final int dimenQ = 0x7f070629;
        public static final int dimenR = 0x7f07062a;
        public static final int dimenS = 0x7f07062b;
        public static final int dimenT = 0x7f07062c;
        public static final int dimenU = 0x7f07062d;
        public static final int dimenV = 0x7f07062e;
    }

    /**
     * One unbroken run of twelve values, drawableA at 0x7f08019b through drawableL at 0x7f0801a6,
     * each one above the last.
     */
    public static final class DrawableRes {
        private DrawableRes(){}
        public static final int drawableA = 0x7f08019b;
        public static final int drawableB = 0x7f08019c;
        public static final int drawableC = 0x7f08019d;
        public static final int drawableD = 0x7f08019e;
        public static final int drawableE = 0x7f08019f;
        public static final int drawableF = 0x7f0801a0;
        public static final int drawableG = 0x7f0801a1;
        public static final int drawableH = 0x7f0801a2;
        public static final int drawableI = 0x7f0801a3;
        public static final int drawableJ = 0x7f0801a4;
        public static final int drawableK = 0x7f0801a5;
        public static final int drawableL = 0x7f0801a6;
    }

    /**
     * Most lowercase names pair a base value with an Alt value far above it; resIdLowR to
     * resIdLowZ have no Alt, and all values in this holder are distinct.
     */
    public static final class IdRes {
        private IdRes(){}
        /**
         * resIdCapA to resIdCapG (0x7f090029 to 0x7f09002f) continue directly after resIdLowZ, so
         * resIdLowA through resIdCapG form one unbroken block of 33 values starting at 0x7f09000f.
         * From resIdCapH on, the values have gaps.
         */
        public static final int resIdCapA = 0x7f090029;
        public static final int resIdCapB = 0x7f09002a;
        public static final int resIdCapC = 0x7f09002b;
        public static final int resIdCapD = 0x7f09002c;
        public static final int resIdCapE = 0x7f09002d;
        public static final int resIdCapF = 0x7f09002e;
        public static final int resIdCapG = 0x7f09002f;
        public static final int resIdCapH = 0x7f09003b;
        public static final int resIdCapI = 0x7f09003d;
        public static final int resIdCapJ = 0x7f09003e;
        public static final int resIdCapK = 0x7f090044;
        public static final int resIdCapL = 0x7f090045;
        public static final int resIdCapM = 0x7f09006a;
        public static final int resIdCapN = 0x7f09007b;
        public static final int resIdCapO = 0x7f0900d2;
        public static final int resIdCapP = 0x7f09010f;
        public static final int resIdCapQ = 0x7f090148;
        public static final int resIdCapR = 0x7f090149;
        public static final int resIdCapS = 0x7f09016f;
        public static final int resIdCapT = 0x7f090172;
        public static final int resIdCapU = 0x7f090183;
        public static final int resIdCapV = 0x7f090187;
        public static final int resIdCapW = 0x7f0901ad;
        public static final int resIdCapX = 0x7f0901ae;
        public static final int resIdCapY = 0x7f090209;
        public static final int resIdCapZ = 0x7f09020c;
        public static final int resIdLowA = 0x7f09000f;
        /**
         * The Alt ids climb from 0x7f09020d up to 0x7f090316 and never collide with a base id,
         * which all stay at or below 0x7f09020c.
         */
        public static final int resIdLowAAlt = 0x7f09020d;
        public static final int resIdLowB = 0x7f090010;
        public static final int resIdLowBAlt = 0x7f09020e;
        public static final int resIdLowC = 0x7f090011;
        public static final int resIdLowCAlt = 0x7f090241;
        public static final int resIdLowD = 0x7f090012;
        public static final int resIdLowDAlt = 0x7f090242;
        public static final int resIdLowE = 0x7f090013;
        public static final int resIdLowEAlt = 0x7f0902af;
        public static final int resIdLowF = 0x7f090014;
        public static final int resIdLowFAlt = 0x7f0902b0;
        public static final int resIdLowG = 0x7f090015;
        public static final int resIdLowGAlt = 0x7f0902b1;
        public static final int resIdLowH = 0x7f090016;
        public static final int resIdLowHAlt = 0x7f0902b2;
        public static final int resIdLowI = 0x7f090017;
        public static final int resIdLowIAlt = 0x7f0902b6;
        public static final int resIdLowJ = 0x7f090018;
        public static final int resIdLowJAlt = 0x7f0902b8;
        public static final int resIdLowK = 0x7f090019;
        public static final int resIdLowKAlt = 0x7f0902b9;
        public static final int resIdLowL = 0x7f09001a;
        public static final int resIdLowLAlt = 0x7f0902ba;
        public static final int resIdLowM = 0x7f09001b;
        public static final int resIdLowMAlt = 0x7f0902bc;
        public static final int resIdLowN = 0x7f09001c;
        public static final int resIdLowNAlt = 0x7f0902bd;
        public static final int resIdLowO = 0x7f09001d;
        public static final int resIdLowOAlt = 0x7f0902cf;
        public static final int resIdLowP = 0x7f09001e;
        public static final int resIdLowPAlt = 0x7f0902d0;
        public static final int resIdLowQ = 0x7f09001f;
        public static final int resIdLowQAlt = 0x7f090316;
        public static final int resIdLowR = 0x7f090020;
        public static final int resIdLowS = 0x7f090021;
        public static final int resIdLowT = 0x7f090022;
        public static final int resIdLowU = 0x7f090023;
        public static final int resIdLowV = 0x7f090024;
        public static final int resIdLowW = 0x7f090025;
        public static final int resIdLowX = 0x7f090026;
        public static final int resIdLowY = 0x7f090027;
        public static final int resIdLowZ = 0x7f090028;
    }

    public static final class IntegerRes {
        private IntegerRes(){}
        public static final int integerA = 0x7f0a0045;
    }

    /**
     * layoutB/layoutC, layoutD/layoutE and layoutF/layoutG are adjacent pairs, while layoutA
     * stands apart at 0x7f0c0028.
     */
    public static final class LayoutRes {
        private LayoutRes(){}
        public static final int layoutA = 0x7f0c0028;
        public static final int layoutB = 0x7f0c00ae;
        public static final int layoutC = 0x7f0c00af;
        public static final int layoutD = 0x7f0c00b6;
        public static final int layoutE = 0x7f0c00b7;
        public static final int layoutF = 0x7f0c00bb;
        public static final int layoutG = 0x7f0c00bc;
    }

    public static final class MipmapRes {
        private MipmapRes(){}
        public static final int mipmapA = 0x7f11018f;
    }

    /**
     * stringA to stringE lie within 0x7f1201c8 to 0x7f1201d0 with gaps; stringF and stringG are
     * adjacent at 0x335 and 0x336.
     */
    public static final class StringRes {
        private StringRes(){}
        public static final int stringA = 0x7f1201c8;
        public static final int stringB = 0x7f1201c9;
        public static final int stringC = 0x7f1201cb;
        public static final int stringD = 0x7f1201ce;
        public static final int stringE = 0x7f1201d0;
        public static final int stringF = 0x7f120335;
        public static final int stringG = 0x7f120336;
    }

    /**
     * Mixes int arrays written as decimal literals with small int constants that count up from 0.
     * The literals are not references to AttrRes, so editing an AttrRes value leaves these arrays
     * as they are. Entries below 0x7f000000 match no constant defined in this file.
     */
    public static final class StyleableRes {
        private StyleableRes(){}

        /**
         * The five entries are ascending; 2130968624 is 0x7f040030, the value of attrA. The run
         * flagLowB to flagLowF (0 to 4) spans exactly these five positions.
         */
        public static final int[] attrsCommon = {
            16843173,
            16843551,
            16844359,
            2130968624,
            2130969211
        };

        /**
         * 2130969107 to 2130969113 are 0x7f040213 to 0x7f040219. The first six therefore equal
         * attrC through attrH, while the seventh, 0x7f040219, has no named constant in AttrRes.
         * flagLowH to flagLowN (0 to 6) cover the seven positions.
         */
        public static final int[] attrsBorder = {
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113
        };

        /**
         * The last five entries are attrB (2130969105 = 0x7f040211), attrI, attrJ and attrK
         * (2130969114 to 2130969116), and attrL (2130969829 = 0x7f0404e5). flagLowP to flagLowY
         * run 0 to 9 over the ten entries.
         */
        public static final int[] attrsPadding = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969105,
            2130969114,
            2130969115,
            2130969116,
            2130969829
        };

        /**
         * attrsSpacing and attrsLayout share 16842755 and 16842961, so attrsLayout is attrsSpacing
         * without its middle entry. flagCapA to flagCapC (0 to 2) match the three entries here.
         */
        public static final int[] attrsSpacing = {
            16842755,
            16842960,
            16842961
        };

        public static final int[] attrsLayout = {
            16842755,
            16842961
        };

        /**
         * Twelve entries, in ascending order like every array here; flagCapH to flagCapS run 0 to
         * 11 across them. Inserting an entry would shift every later position, so an index
         * constant from the matching run would then pick a different value.
         */
        public static final int[] attrsTextAppearance = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
        };

        /**
         * Shares 16843173 with the first entry of attrsCommon. Both two-value runs,
         * flagCapE/flagCapF and flagCapU/flagCapV, have the same length as this array and as
         * attrsLayout.
         */
        public static final int[] attrsViewGroup = {
            16843173,
            16844052
        };

        /**
         * The constants below come in runs that restart at 0, and each run's length equals the
         * size of one array above. Letters are skipped between runs: flagCapD, flagCapG, flagCapT,
         * flagLowA, flagLowG and flagLowO do not exist.
         */
        public static final int flagCapA = 0;
        public static final int flagCapB = 1;
        public static final int flagCapC = 2;
        public static final int flagCapE = 0;
        public static final int flagCapF = 1;
        public static final int flagCapH = 0;
        public static final int flagCapI = 1;
        public static final int flagCapJ = 2;
        public static final int flagCapK = 3;
        public static final int flagCapL = 4;
        public static final int flagCapM = 5;
        public static final int flagCapN = 6;
        public static final int flagCapO = 7;
        public static final int flagCapP = 8;
        public static final int flagCapQ = 9;
        public static final int flagCapR = 10;
        public static final int flagCapS = 11;
        public static final int flagCapU = 0;
        public static final int flagCapV = 1;
        public static final int flagLowB = 0;
        public static final int flagLowC = 1;
        public static final int flagLowD = 2;
        public static final int flagLowE = 3;
        public static final int flagLowF = 4;
        public static final int flagLowH = 0;
        public static final int flagLowI = 1;
        public static final int flagLowJ = 2;
        public static final int flagLowK = 3;
        public static final int flagLowL = 4;
        public static final int flagLowM = 5;
        public static final int flagLowN = 6;
        public static final int flagLowP = 0;
        public static final int flagLowQ = 1;
        public static final int flagLowR = 2;
        public static final int flagLowS = 3;
        public static final int flagLowT = 4;
        public static final int flagLowU = 5;
        public static final int flagLowV = 6;
        public static final int flagLowW = 7;
        public static final int flagLowX = 8;
        public static final int flagLowY = 9;
    }
}
