/*
 * Static view helpers: recycleAll empties or resets several reusable objects in one call, and
 * getScreenSize reads the display size in pixels.
 */
package com.me.hoavt.photo.pip.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;
import java.util.Map;

public class UiUtils {

	/**
	 * Nulls and unlisted types such as Bitmap are skipped; Lists and Maps are cleared, Matrix and
	 * Paint reset, and Rect and RectF set empty.
	 */
	public static void recycleAll(Object... objs) {
		for (Object obj : objs) {
			if (obj == null)
				continue;
			if (obj instanceof List<?>) {
				((List<?>) obj).clear();
			} else if (obj instanceof Map<?, ?>) {
				((Map<?, ?>) obj).clear();
			} else if (obj instanceof Matrix) {
				((Matrix) obj).reset();
			} else if (obj instanceof Paint) {
				((Paint) obj).reset();
			} else if (obj instanceof Rect) {
				((Rect) obj).setEmpty();
			} else if (obj instanceof RectF) {
				((RectF) obj).setEmpty();
			}
		}
	}

	/**
	 * Returns {width, height} in pixels from the current display metrics, so the pair swaps when
	 * the orientation changes.
	 */
	public static int[] getScreenSize(Context context) {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		return new int[] { screenWidth, screenHeight };
	}

}
