package com.dallavan.hoavt.photo.facechanger.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * View helpers of the app screens; getScreenSize and recycleAll come from the PIP module's UiUtils.
 */
public class UiUtils extends com.me.hoavt.photo.pip.utils.UiUtils {

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Explains a tool in a dialog with an OK button.
     */
    public static void showGuide(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A null rect gives an empty one.
     */
    public static RectF copyRect(RectF rect) {
        return rect == null ? new RectF() : new RectF(rect);
    }

    /**
     * A selected view gets the colour as background, any other a transparent one.
     */
    public static void setViewBackground(View view, boolean selected, @ColorRes int colorRes) {
        // colorRes is a resource id, resolved through the view's own context rather than used as a
        // colour value.
        view.setBackgroundColor(selected ? ContextCompat.getColor(view.getContext(), colorRes) : Color.TRANSPARENT);
    }
}
