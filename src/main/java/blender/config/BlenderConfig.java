/*
 * Build constants for a release build with debugging turned off.
 */
package blender.config;

public final class BlenderConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.photo.lib_blender";
  public static final String BUILD_TYPE = "release";
}
