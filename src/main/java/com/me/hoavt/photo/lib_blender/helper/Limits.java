package com.me.hoavt.photo.lib_blender.helper;

/**
 * Holds shared limit constants.
 *
 */
public class Limits {

	

	/**
	 * Scaling specifics.
	 * 缩放的时候调用
	 */
	public class ScaleLimits {

		/**
		 * The distance needed for the view to scale.
		 */
		public static final float TOUCH_SLOP = 20f;

	}

	/**
	 * Alpha specific definitions.
	 */
	public class AlphaLimits {

		/**
		 * The maximum value of the alpha channel.
		 */
		public static final int MAX_ALPHA = 255;

	}
}
