/*
 * Holds one view ID constant in an uninstantiable nested class.
 */
package ids;

/**
 * View ID constants.
 */
public final class ViewIds {
  private ViewIds() {}

  public static final class Id {
    private Id() {}

    public static final int resourceId = 2131297044;
  }
}
