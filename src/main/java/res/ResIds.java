/*
 * Groups resource ID constants into nested holder classes, none of which can be instantiated. The
 * styleable array and the index constants belong together: each index names a position in that
 * array, so both must change together.
 */
package res;

/**
 * Resource ID constants.
 */
public final class ResIds {

  private ResIds() {
  }

  /**
   * Style and theme attribute definitions.
   */
  public static final class AttrIds {
    private AttrIds() {
    }

    /**
     * Not all of these values are consecutive. attrIdSeven is declared but does not appear in
     * styleableAttrs below.
     */
    public static final int attrIdOne = 2130968729;
    public static final int attrIdTwo = 2130968730;
    public static final int attrIdThree = 2130968731;
    public static final int attrIdFour = 2130968733;
    public static final int attrIdFive = 2130968734;
    public static final int attrIdSix = 2130968735;
    public static final int attrIdSeven = 2130968736;
    public static final int attrIdEight = 2130968902;
    public static final int attrIdNine = 2130968903;
    public static final int attrIdTen = 2130968905;
    public static final int attrIdEleven = 2130968906;
    public static final int attrIdTwelve = 2130968908;
  }

  /**
   * Styleable attribute array and the indices into it.
   */
  public static final class StyleableIds {
    private StyleableIds() {
    }

    /**
     * Has 13 entries in this exact order: two literal values, then attrIdOne to attrIdSix, then
     * attrIdEight to attrIdTwelve.
     */
    public static final int[] styleableAttrs = {
            16843071,
            16843072,
            AttrIds.attrIdOne,
            AttrIds.attrIdTwo,
            AttrIds.attrIdThree,
            AttrIds.attrIdFour,
            AttrIds.attrIdFive,
            AttrIds.attrIdSix,
            AttrIds.attrIdEight,
            AttrIds.attrIdNine,
            AttrIds.attrIdTen,
            AttrIds.attrIdEleven,
            AttrIds.attrIdTwelve
    };

    /**
     * Each index points into styleableAttrs. Example: styleIndex2 is attrIdOne, and styleIndex8 is
     * attrIdEight because attrIdSeven is skipped. Reordering the array changes what every index
     * after the change refers to.
     */
    public static final int styleIndex0 = 0;
    public static final int styleIndex1 = 1;
    public static final int styleIndex2 = 2;
    public static final int styleIndex3 = 3;
    public static final int styleIndex4 = 4;
    public static final int styleIndex5 = 5;
    public static final int styleIndex6 = 6;
    public static final int styleIndex7 = 7;
    public static final int styleIndex8 = 8;
    public static final int styleIndex9 = 9;
    public static final int styleIndex10 = 10;
    public static final int styleIndex11 = 11;
    /**
     * The last valid index; the array length is 13.
     */
    public static final int styleIndex12 = 12;
  }

  /**
   * String resource IDs.
   */
  public static final class StringIds {
    private StringIds() {
    }

    /**
     * Plain constants. Nothing here checks them against the values they refer to.
     */
    public static final int stringIdOne = 2131886100;
    public static final int stringIdTwo = 2131886369;
    public static final int stringIdThree = 2131886370;
    public static final int stringIdFour = 2131886371;
  }

  /**
   * Value resource IDs.
   */
  public static final class ValueIds {
    private ValueIds() {
    }

    public static final int valueIdOne = 2131099695;
    public static final int valueIdTwo = 2131099696;
    public static final int valueIdThree = 2131099697;
    public static final int valueIdFour = 2131099698;
  }

  /**
   * Further resource IDs.
   */
  public static final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * Three adjacent values, each one greater than the previous one.
     */
    public static final int layoutIdOne = 2131166031;

    public static final int layoutIdTwo = 2131166032;

    public static final int layoutIdThree = 2131166033;
  }
}
