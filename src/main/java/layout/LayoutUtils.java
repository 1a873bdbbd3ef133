/*
 * Static helpers that convert between dp and pixels using the display density and read the screen
 * size. scaleLayoutParams changes a view's layout params in place. Every method reads the
 * Context's resources each time; none caches values.
 */
package layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class LayoutUtils {
    public static int dpToPx(Context context, float dp)
    {
        float density = context.getResources()
                .getDisplayMetrics()
                .density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. Example:
        // 10dp at density 2.75 gives 27.5+0.5, which truncates to 28.
        return (int) (dp * density + 0.5f);
    }
    /**
     * Scales margins, width and height by separate x and y factors, rounding to the nearest pixel.
     * Only FrameLayout and RelativeLayout params are changed; any other type is left as it is.
     */
    public static void scaleLayoutParams(View view, float scaleX, float scaleY) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.setMargins(
                    (int) (layoutParams.leftMargin * scaleX + 0.5),
                    (int) (layoutParams.topMargin * scaleY + 0.5),
                    (int) (layoutParams.rightMargin * scaleX + 0.5),
                    (int) (layoutParams.bottomMargin * scaleY + 0.5));

            // Negative sizes are the MATCH_PARENT and WRAP_CONTENT constants; scaling them would
            // turn them into meaningless values, so they are kept.
            if (layoutParams.width >= 0) {
                layoutParams.width = (int) (layoutParams.width * scaleX + 0.5);
            }

            if (layoutParams.height >= 0) {
                layoutParams.height = (int) (layoutParams.height * scaleY + 0.5);
            }

        }
        // A separate check rather than an else. The two LayoutParams classes do not extend one
        // another, so at most one branch runs.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.setMargins(
                    (int) (layoutParams.leftMargin * scaleX + 0.5),
                    (int) (layoutParams.topMargin * scaleY + 0.5),
                    (int) (layoutParams.rightMargin * scaleX + 0.5),
                    (int) (layoutParams.bottomMargin * scaleY + 0.5));

            if (layoutParams.width >= 0) {
                layoutParams.width = (int) (layoutParams.width * scaleX + 0.5);
            }

            if (layoutParams.height >= 0) {
                layoutParams.height = (int) (layoutParams.height * scaleY + 0.5);
            }

        }
    }
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {

        float density = context.getResources().getDisplayMetrics().density;
        // Example: 1080px at density 3.0 gives 360.5, which truncates to 360dp.
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 获取屏幕dp像素密度
     */
    public static float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }
    /**
     * 获取屏幕像素高度
     */
    public static int getScreenHeightPx(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    public static int getScreenHeightDp(Context context)
    {
        // The height in pixels is converted with the same rounding as pxToDp.
        return pxToDp(context , getScreenHeightPx(context));
    }

    /**
     * 获取屏幕像素宽度
     *
     */
    public static int getScreenWidthPx(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenWidthDp(Context context)
    {
        return pxToDp(context , getScreenWidthPx(context));
    }
}
