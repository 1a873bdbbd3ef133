/*
 * Holds fixed int constants in nested final holder classes grouped by kind. Resources and every
 * holder have only private constructors, so all members are reached statically. The scalar fields
 * are compile-time constants, so javac copies their values into the classes that read them, and
 * every user must be recompiled after a value changes. The int arrays in Styleable are ordinary
 * objects that are read at run time.
 */
package resources;

public final class Resources {
    private Resources() {
    }

    /**
     * Several values here reappear inside Styleable arrays: attr1 in attrs1, attr3 to attr8 in
     * attrs2, and attr2 plus attr9 to attr12 in attrs3. Editing a constant here does not update
     * those array entries.
     */
    public static final class Attr {
        public static final int attr1 = 2130968624;
        public static final int attr2 = 2130969105;
        public static final int attr3 = 2130969107;
        public static final int attr4 = 2130969108;
        public static final int attr5 = 2130969109;
        public static final int attr6 = 2130969110;
        public static final int attr7 = 2130969111;
        public static final int attr8 = 2130969112;
        /**
         * The value between attr8 and attr9, 2130969113, has no constant here but appears in
         * attrs2.
         */
        public static final int attr9 = 2130969114;
        public static final int attr10 = 2130969115;
        public static final int attr11 = 2130969116;
        public static final int attr12 = 2130969829;

        private Attr() {
        }
    }

    public static final class Color {
        public static final int color1 = 2131100426;
        public static final int color2 = 2131100427;
        public static final int color3 = 2131100439;
        public static final int color4 = 2131100441;

        private Color() {
        }
    }

    /**
     * Two runs of consecutive values, dimen1 to dimen7 and dimen8 to dimen22, with a gap between
     * the runs.
     */
    public static final class Dimen {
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

        private Dimen() {
        }
    }

    public static final class Drawable {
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

        private Drawable() {
        }
    }

    /**
     * Declaration order is not value order here: id1 and id2 hold the largest values, while id3
     * onward rise steadily, so the number in a name says nothing about how its value ranks.
     */
    public static final class Id {
        public static final int id1 = 2131296975;
        public static final int id2 = 2131296976;
        public static final int id3 = 2131296315;
        public static final int id4 = 2131296317;
        public static final int id5 = 2131296318;
        public static final int id6 = 2131296324;
        public static final int id7 = 2131296325;
        public static final int id8 = 2131296362;
        public static final int id9 = 2131296379;
        public static final int id10 = 2131296466;
        public static final int id11 = 2131296584;
        public static final int id12 = 2131296623;
        public static final int id13 = 2131296626;
        public static final int id14 = 2131296643;
        public static final int id15 = 2131296647;
        public static final int id16 = 2131296685;
        public static final int id17 = 2131296686;
        public static final int id18 = 2131296777;
        public static final int id19 = 2131296780;
        public static final int id20 = 2131296781;
        public static final int id21 = 2131296782;
        public static final int id22 = 2131296833;
        public static final int id23 = 2131296834;
        public static final int id24 = 2131296952;
        public static final int id25 = 2131296953;
        public static final int id26 = 2131296954;
        public static final int id27 = 2131296956;
        public static final int id28 = 2131296957;

        private Id() {
        }
    }

    /**
     * Inside Resources this nested Integer hides java.lang.Integer, so code in this file that
     * needs the boxed type must write java.lang.Integer in full.
     */
    public static final class Integer {
        public static final int integer1 = 2131361861;

        private Integer() {
        }
    }

    public static final class Layout {
        public static final int layout1 = 2131493038;
        public static final int layout2 = 2131493039;
        public static final int layout3 = 2131493046;
        public static final int layout4 = 2131493047;
        public static final int layout5 = 2131493051;
        public static final int layout6 = 2131493052;

        private Layout() {
        }
    }

    /**
     * Named StringRes, so unlike Integer it leaves java.lang.String reachable by its simple name
     * in this file.
     */
    public static final class StringRes {
        public static final int string1 = 2131820943;

        private StringRes() {
        }
    }

    public static final class Style {
        public static final int style1 = 2131886536;
        public static final int style2 = 2131886537;
        public static final int style3 = 2131886539;
        public static final int style4 = 2131886542;
        public static final int style5 = 2131886544;
        public static final int style6 = 2131886901;
        public static final int style7 = 2131886902;

        private Style() {
        }
    }

    /**
     * The index constants are small positions, not ids: they restart at 0 in runs of 12, 2, 5, 7
     * and 10 values, the same lengths as attrs4, attrs5, attrs1, attrs2 and attrs3.
     */
    public static final class Styleable {
        /**
         * Twelve positions 0 to 11; attrs4 is the only array with twelve entries.
         */
        public static final int index1 = 0;
        public static final int index2 = 1;
        public static final int index3 = 2;
        public static final int index4 = 3;
        public static final int index5 = 4;
        public static final int index6 = 5;
        public static final int index7 = 6;
        public static final int index8 = 7;
        public static final int index9 = 8;
        public static final int index10 = 9;
        public static final int index11 = 10;
        public static final int index12 = 11;
        /**
         * A two-slot run restarting at 0; attrs5 has two entries.
         */
        public static final int index13 = 0;
        public static final int index14 = 1;
        /**
         * Five slots 0 to 4, as many as attrs1 holds.
         */
        public static final int index15 = 0;
        public static final int index16 = 1;
        public static final int index17 = 2;
        public static final int index18 = 3;
        public static final int index19 = 4;
        /**
         * Seven slots 0 to 6, as many as attrs2 holds.
         */
        public static final int index20 = 0;
        public static final int index21 = 1;
        public static final int index22 = 2;
        public static final int index23 = 3;
        public static final int index24 = 4;
        public static final int index25 = 5;
        public static final int index26 = 6;
        /**
         * Ten slots 0 to 9, as many as attrs3 holds.
         */
        public static final int index27 = 0;
        public static final int index28 = 1;
        public static final int index29 = 2;
        public static final int index30 = 3;
        public static final int index31 = 4;
        public static final int index32 = 5;
        public static final int index33 = 6;
        public static final int index34 = 7;
        public static final int index35 = 8;
        public static final int index36 = 9;

        private Styleable() {
        }

        /**
         * Each array is in ascending numeric order. Inserting an entry anywhere but the end shifts
         * all later entries, so any position constant used to read that array would then point at
         * a different value.
         */
        public static final int[] attrs1 = {
                16843173,
                16843551,
                16844359,
                2130968624,
                2130969211
        };
        /**
         * attr3 to attr8 plus 2130969113: seven consecutive values.
         */
        public static final int[] attrs2 = {
                2130969107,
                2130969108,
                2130969109,
                2130969110,
                2130969111,
                2130969112,
                2130969113
        };
        public static final int[] attrs3 = {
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
        public static final int[] attrs4 = {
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
         * Its first value is also the first entry of attrs1.
         */
        public static final int[] attrs5 = {
                16843173,
                16844052
        };
    }
}
