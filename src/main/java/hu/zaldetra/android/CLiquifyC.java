package hu.zaldetra.android;

import android.graphics.Bitmap;
import android.graphics.Rect;

import geometry.Vector2;

/** 这个类负责执行使用android NDK提供的本机代码库的效果*/
public class CLiquifyC
{

  /**
   * The native library must load before any native method in this class is called.
   */
  static
  {
    // 加载本地库
    System.loadLibrary("liqufy");
  }

  /**
   * 初始化方法
   * @param bmp 要处理的图像
   * @param view 调用liquify当前bitmap的view
   */
  public CLiquifyC(Bitmap bmp, LiquifyView view) {
    // 保存源位图
    sourceBitmap = bmp;
    // The longer side is scaled to 640 and the other keeps the aspect; e.g. 1280x960 becomes
    // 640x480, and 960x1280 becomes 480x640.
    float _aspect = (float) sourceBitmap.getHeight() / (float) sourceBitmap.getWidth(); // height/width
    int nw = sourceBitmap.getWidth(), nh = sourceBitmap.getHeight();
    final int limit = 640;
    if (nw > nh) {
      nw = limit;
      nh = (int) ((float) limit * _aspect);
    } else {
      nh = limit;
      nw = (int) ((float) limit / _aspect);
    }
    // 创建整个图像效果都适用的位图
    Bitmap b1 = Bitmap.createScaledBitmap(sourceBitmap, nw, nh, true);
    // A mutable ARGB_8888 copy is needed because native code writes into it; the scaled
    // intermediate is recycled afterwards.
    workBitmap = b1.copy(Bitmap.Config.ARGB_8888, true);
    b1.recycle();
    System.gc();

    this.view = view;

    // JNI调用来创建工作bitmap
    workWidth = workBitmap.getWidth();
    workHeight = workBitmap.getHeight();
    // Init must run after workBitmap and the work sizes exist, since it receives both bitmaps and
    // their dimensions.
    Init(workBitmap, workWidth, workHeight, sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());

    brushRadius = 40;
    if (this.view != null) {
      this.view.onTick();
    }

    // 重置偏移、缩放和变形进度
    offsetX = 0;
    offsetY = 0;
    zoom = 1.0f;
    morphProgress = 0.0f;
  }

  /**
   * 设置逐渐变化百分比
   * @param percent 0.0f~1.0f
   * @param update 执行更新吗?
   */
  public void setMorph(float percent, boolean update) {
    morphProgress = percent;
    // Progress is clamped to 0..1 before being passed to native code.
    if (morphProgress < 0.0f) {
      morphProgress = 0.0f;
    } else if (morphProgress > 1.0f) {
      morphProgress = 1.0f;
    }
    UpdateMorph(workBitmap, morphProgress);
    if (update) {
      // Redrawing requires a non-null view.
      view.drawFrame();
    }
  }

  /**
   * 移动视图偏移，并限制在缩放允许的范围内
   * @param x horizontal offset
   * @param y vertical offset
   */
  public void moveOffset(int x, int y) {
    // Each step unit moves the offset by 5 pixels, so x=2 shifts it by 10.
    offsetX += x * 5;  // 为了加速，使用五个像素作为单位
    offsetY += y * 5;

    //限制像素偏移值
    int max_diff_x = (int) ((((float) workWidth * zoom) - (float) workWidth) / 1.0);
    int max_diff_y = (int) ((((float) workHeight * zoom) - (float) workHeight) / 1.0);

    if (offsetX < -max_diff_x) {
      offsetX = -max_diff_x;
    } else if (offsetX > max_diff_x) {
      offsetX = max_diff_x;
    }

    if (offsetY < -max_diff_y) {
      offsetY = -max_diff_y;
    } else if (offsetY > max_diff_y) {
      offsetY = max_diff_y;
    }
  }

  /** Releases resources */
  public void release()
  {
    // The shared static view bitmap is cleared first so no frame draws a recycled bitmap.
    LiquifyView.currentBitmap = null;
    if (workBitmap != null) {
      workBitmap.recycle();
    }
    if (sourceBitmap != null) {
      sourceBitmap.recycle();
    }
    workBitmap = null;
    sourceBitmap = null;
    // Native state is torn down after the Java bitmaps are released.
    Terminate();
    System.gc();
  }

  /**
   * Applies the selected effect to a certain point in the working bitmap
   * @param srcpt First point (touch point)
   * @param destpt Second point (amount of touch movement)
   */
  public void applyEffect(Vector2 srcpt, Vector2 destpt) {
    // This rounds the point to the nearest integer; the scale and divide by the same size cancel
    // out.
    int ptx = (int) ((float) workWidth * (srcpt.x / (float) workWidth) + 0.5f );
    int pty = (int) ((float) workHeight * (srcpt.y / (float) workHeight) + 0.5f );
    srcpt.x = ptx;
    srcpt.y = pty;
    //设置作用区域
    int start_x, start_y, radius;
    // The brush shrinks with zoom; radius 40 at zoom 4 gives 20.
    radius = (int) ((float) brushRadius / Math.sqrt(zoom));
    // The area start is clamped at 0 near the left or top edge.
    if (ptx < radius) {
      start_x = 0;
    } else {
      start_x = ptx - radius;
    }
    if (pty < radius) {
      start_y = 0;
    } else {
      start_y = pty - radius;
    }

    // 设置效果的强度
    float applied_strength = strength;
    if ((effectType == EffectType.ET_SWIRL_CW) || (effectType == EffectType.ET_SWIRL_CCW)) {
      // Swirl effects are applied at half the slider strength.
      applied_strength *= 0.5f;
    }

    // 通过JNI调用将转换方法应用到工作位图中
    UpdateEffectC(workBitmap,
            start_x, start_y,
            srcpt.x, srcpt.y,
            destpt.x, destpt.y,
            effectType.ordinal(),
            applied_strength,
            radius,
            0,
            0,
            zoom);
  }

  /**
   * 将原始方法应用到一个选定的点，相对于原始图像尺寸
   * @param strength 强度
   */
  public void applyOriginal(float strength) {
    //设置作用区域
    int width = (int) ((float) workWidth * strength);
    int height = (int) ((float) workHeight * strength);

    //检查边界
    if (width > sourceBitmap.getWidth()) {
      width = sourceBitmap.getWidth();
    }
    if (height > sourceBitmap.getHeight()) {
      height = sourceBitmap.getHeight();
    }

    UpdateEffectOrig(sourceBitmap, width, height);
  }

  /**
   * 设置缩放给定的否定/阳性变化
   * @param diff difference to add to current zoom scale value
   */
  public void adjustZoom(float diff) {
    zoom += diff;
    // Zoom is kept within 1..5, and the current offsets are then clamped to the new pan range.
    if (zoom < 1.0f) {
      zoom = 1.0f;
    } else if (zoom > 5.0f) {
      zoom = 5.0f;
    }

    //限制像素偏移值
    int max_diff_x = (int) ((((float) workWidth * zoom) - (float) workWidth) / 1.0);
    int max_diff_y = (int) ((((float) workHeight * zoom) - (float) workHeight) / 1.0);

    if (offsetX < -max_diff_x) {
      offsetX = -max_diff_x;
    } else if (offsetX > max_diff_x) {
      offsetX = max_diff_x;
    }

    if (offsetY < -max_diff_y) {
      offsetY = -max_diff_y;
    } else if (offsetY > max_diff_y) {
      offsetY = max_diff_y;
    }
  }

  // 用于更新效果的本机JNI方法
  // workbmp JNI将传递工作位图参考
  // startx, starty offset applied before effect
  // srcx, srcy 作用中心点，对应位图
  // destx, desty 移动像素时的目标点
  // direction 效果类型
  // strength 效果强度
  // u_radius 影响半径
  public native void Init(Bitmap workbmp, int work_width, int work_height, Bitmap source, int source_width, int source_height);
  public native void Terminate();
  public native void Restart(Bitmap workbmp);
  public native void UpdateEffectC(Bitmap workbmp, int startx, int starty, float srcx, float srcy, float destx, float desty, int direction, float strength, float u_radius, int touch_left, int touch_enter, float zoom);
  public native void UpdateEffectOrig(Bitmap removebmp, int remove_width, int remove_height);
  public native void UpdateMorph(Bitmap workbmp, float progress);

  /**
   * 返回当前工作Bitmap
   */
  public Bitmap getWorkBitmap() {
    return workBitmap;
  }

  /**
   * 返回当前源Bitmap
   */
  public Bitmap getSourceBitmap() {
    return sourceBitmap;
  }

  /**
   * 重置工作bitmap
   */
  public void restart() {
    Restart(workBitmap);
  }

  /**
   * Show original bitmap
   */
  public void showOriginal() {
    UpdateEffectOrig(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
  }

  private static final String TAG = "CLiquifyC";
  private Bitmap sourceBitmap;  // 原始图像
  private Bitmap workBitmap;    // 执行效果的工作bitmap
  private Rect tempRect;
  public Bitmap resultBitmap = null;
  public EffectType effectType = EffectType.ET_PIXELMOVE; // 当前选中的效果
  public float strength = LiquifyConstants.DEFAULT_SCALE;
  public int brushRadius = 40;
  public int workWidth;
  public int workHeight;
  public float morphProgress = 0.0f;   // 当前百分比 (0.0f - 1.0f)
  public int offsetX = 0;           // 视图x偏移
  public int offsetY = 0;           // 视图y偏移
  public float zoom = 1.0f;

  public LiquifyView view; // view reference to change the bitmap and to invalidate

  /**
   * Native code receives the ordinal, so reordering these constants changes which effect is
   * applied.
   */
  public enum EffectType {
    ET_MAGNIFY,
    ET_MINIFY,
    ET_SWIRL_CW,
    ET_SWIRL_CCW,
    ET_PIXELMOVE,
    ET_UNDO
  }
}
