package hu.zaldetra.android;

import android.graphics.Bitmap;
import android.graphics.Rect;

import geometry.Vector2;

import java.util.ArrayDeque;

/** 这个类负责执行效果: a displacement field over the work bitmap, computed in Java */
public class CLiquifyC
{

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
    float _aspect = (float) sourceBitmap.getHeight() / sourceBitmap.getWidth(); // height/width
    int nw = sourceBitmap.getWidth(), nh = sourceBitmap.getHeight();
    final int limit = 640;
    if (nw > nh) {
      nw = limit;
      nh = (int) (limit * _aspect);
    } else {
      nh = limit;
      nw = (int) (limit / _aspect);
    }
    // 创建整个图像效果都适用的位图
    Bitmap b1 = Bitmap.createScaledBitmap(sourceBitmap, nw, nh, true);
    // A mutable ARGB_8888 copy is needed because the effects write into it; the scaled
    // intermediate is recycled afterwards.
    workBitmap = b1.copy(Bitmap.Config.ARGB_8888, true);
    b1.recycle();
    System.gc();

    this.view = view;

    workWidth = workBitmap.getWidth();
    workHeight = workBitmap.getHeight();
    // Init must run after workBitmap and the work sizes exist, since it receives both bitmaps and
    // their dimensions.
    Init(workBitmap, workWidth, workHeight, sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());

    brushSize = 40;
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
  public void renderFrame(float percent, boolean update) {
    morphProgress = percent;
    // Progress is clamped to 0..1.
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
    int max_diff_x = (int) (workWidth * zoom - workWidth);
    int max_diff_y = (int) (workHeight * zoom - workHeight);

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
    // The engine state is dropped after the bitmaps are released.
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
    int ptx = (int) (workWidth * (srcpt.x / workWidth) + 0.5f);
    int pty = (int) (workHeight * (srcpt.y / workHeight) + 0.5f);
    srcpt.x = ptx;
    srcpt.y = pty;
    //设置作用区域
    int start_x, start_y, radius;
    // The brush shrinks with zoom; radius 40 at zoom 4 gives 20.
    radius = (int) (brushSize / Math.sqrt(zoom));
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

    // 将转换方法应用到工作位图中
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
    int width = (int) (workWidth * strength);
    int height = (int) (workHeight * strength);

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
  public void zoom(float diff) {
    zoom += diff;
    // Zoom is kept within 1..5, and the current offsets are then clamped to the new pan range.
    if (zoom < 1.0f) {
      zoom = 1.0f;
    } else if (zoom > 5.0f) {
      zoom = 5.0f;
    }

    //限制像素偏移值
    int max_diff_x = (int) (workWidth * zoom - workWidth);
    int max_diff_y = (int) (workHeight * zoom - workHeight);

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

  // 用于更新效果的方法 (a displacement field: work pixel p shows the original at p + field(p))
  // workbmp 工作位图
  // startx, starty offset applied before effect
  // srcx, srcy 作用中心点，对应位图
  // destx, desty 移动像素时的目标点
  // direction 效果类型
  // strength 效果强度
  // u_radius 影响半径

  /** Keeps the original pixels of both bitmaps and starts with no displacement. */
  public void Init(Bitmap workbmp, int work_width, int work_height, Bitmap source, int source_width, int source_height) {
    fieldWidth = work_width;
    fieldHeight = work_height;
    origPixels = new int[work_width * work_height];
    workbmp.getPixels(origPixels, 0, work_width, 0, 0, work_width, work_height);
    sourceWidth = source_width;
    sourceHeight = source_height;
    sourcePixels = new int[source_width * source_height];
    source.getPixels(sourcePixels, 0, source_width, 0, 0, source_width, source_height);
    fieldX = new float[work_width * work_height];
    fieldY = new float[work_width * work_height];
    prevX = fieldX.clone();
    prevY = fieldY.clone();
    committedX = fieldX.clone();
    committedY = fieldY.clone();
    undoStack.clear();
    redoStack.clear();
  }

  public void Terminate() {
    origPixels = sourcePixels = null;
    fieldX = fieldY = prevX = prevY = committedX = committedY = null;
    undoStack.clear();
    redoStack.clear();
  }

  /** Drops every edit and shows the original. */
  public void Restart(Bitmap workbmp) {
    java.util.Arrays.fill(fieldX, 0);
    java.util.Arrays.fill(fieldY, 0);
    java.util.Arrays.fill(prevX, 0);
    java.util.Arrays.fill(prevY, 0);
    render(workbmp, 0, 0, fieldWidth, fieldHeight, 1f);
  }

  /**
   * Moves the field inside the brush circle, weighted (1 - (d/r)²)² × strength, composed with the
   * field already there, then redraws that box of the work bitmap.
   */
  public void UpdateEffectC(Bitmap workbmp, int startx, int starty, float srcx, float srcy, float destx, float desty, int direction, float strength, float u_radius, int touch_left, int touch_enter, float zoom) {
    int w = fieldWidth;
    int endx = Math.min(w, (int) (srcx + u_radius) + 1);
    int endy = Math.min(fieldHeight, (int) (srcy + u_radius) + 1);
    if (u_radius <= 0 || startx >= endx || starty >= endy) {
      return;
    }
    EffectType type = EffectType.values()[direction];
    float r2 = u_radius * u_radius;
    for (int y = starty; y < endy; y++) {
      for (int x = startx; x < endx; x++) {
        float px = x - srcx, py = y - srcy;
        float s = (px * px + py * py) / r2;
        if (s >= 1) {
          continue;
        }
        float weight = (1 - s) * (1 - s) * strength;
        int i = y * w + x;
        float ox, oy;
        switch (type) {
          case ET_UNDO:
            float keep = Math.max(0f, 1 - weight * UNDO_RATE);
            fieldX[i] *= keep;
            fieldY[i] *= keep;
            continue;
          case ET_MAGNIFY:
            ox = -px * weight * SCALE_RATE;
            oy = -py * weight * SCALE_RATE;
            break;
          case ET_MINIFY:
            ox = px * weight * SCALE_RATE;
            oy = py * weight * SCALE_RATE;
            break;
          case ET_SWIRL_CW:
          case ET_SWIRL_CCW:
            // y points down, so a positive angle turns clockwise; the picture turns against the
            // sampling direction.
            double angle = (type == EffectType.ET_SWIRL_CW ? -SWIRL_RATE : SWIRL_RATE) * weight;
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            ox = px * cos - py * sin - px;
            oy = px * sin + py * cos - py;
            break;
          default:
            // Pixel move: the point shows what was at the previous touch point, so the picture
            // follows the finger.
            ox = destx * weight;
            oy = desty * weight;
            break;
        }
        fieldX[i] = ox + sample(prevX, x + ox, y + oy);
        fieldY[i] = oy + sample(prevY, x + ox, y + oy);
      }
    }
    for (int y = starty; y < endy; y++) {
      System.arraycopy(fieldX, y * w + startx, prevX, y * w + startx, endx - startx);
      System.arraycopy(fieldY, y * w + startx, prevY, y * w + startx, endx - startx);
    }
    strokeChanged = true;
    render(workbmp, startx, starty, endx, endy, 1f);
  }

  /** Renders the edit at remove_width x remove_height from the original source into removebmp. */
  public void UpdateEffectOrig(Bitmap removebmp, int remove_width, int remove_height) {
    float toWork = (float) fieldWidth / remove_width, toWorkY = (float) fieldHeight / remove_height;
    float toSource = (float) sourceWidth / remove_width, toSourceY = (float) sourceHeight / remove_height;
    float fieldScale = (float) sourceWidth / fieldWidth, fieldScaleY = (float) sourceHeight / fieldHeight;
    int[] row = new int[remove_width];
    for (int y = 0; y < remove_height; y++) {
      float wy = (y + 0.5f) * toWorkY - 0.5f;
      for (int x = 0; x < remove_width; x++) {
        float wx = (x + 0.5f) * toWork - 0.5f;
        row[x] = samplePixel(sourcePixels, sourceWidth, sourceHeight,
                (x + 0.5f) * toSource - 0.5f + sample(fieldX, wx, wy) * fieldScale,
                (y + 0.5f) * toSourceY - 0.5f + sample(fieldY, wx, wy) * fieldScaleY);
      }
      removebmp.setPixels(row, 0, remove_width, 0, y, remove_width, 1);
    }
  }

  /** Shows progress × the edit: 0 the original, 1 the whole edit. */
  public void UpdateMorph(Bitmap workbmp, float progress) {
    render(workbmp, 0, 0, fieldWidth, fieldHeight, progress);
  }

  /** The edited picture at the source size, in a new bitmap. */
  public Bitmap getOutputBitmap() {
    resultBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
    UpdateEffectOrig(resultBitmap, sourceWidth, sourceHeight);
    return resultBitmap;
  }

  /** Lets go of the output bitmap once it is handed on. */
  public void restoreState() {
    resultBitmap = null;
  }

  /** Ends a stroke: the state before it goes on the undo list, and redo is cleared. */
  public void commitStroke() {
    if (!strokeChanged) {
      return;
    }
    strokeChanged = false;
    undoStack.push(new float[][]{committedX, committedY});
    if (undoStack.size() > MAX_HISTORY) {
      undoStack.removeLast();
    }
    committedX = fieldX.clone();
    committedY = fieldY.clone();
    redoStack.clear();
  }

  public boolean undo() {
    return stepHistory(undoStack, redoStack);
  }

  public boolean redo() {
    return stepHistory(redoStack, undoStack);
  }

  private boolean stepHistory(ArrayDeque<float[][]> from, ArrayDeque<float[][]> to) {
    if (from.isEmpty()) {
      return false;
    }
    to.push(new float[][]{committedX, committedY});
    float[][] state = from.pop();
    committedX = state[0];
    committedY = state[1];
    System.arraycopy(committedX, 0, fieldX, 0, fieldX.length);
    System.arraycopy(committedY, 0, fieldY, 0, fieldY.length);
    System.arraycopy(committedX, 0, prevX, 0, prevX.length);
    System.arraycopy(committedY, 0, prevY, 0, prevY.length);
    render(workBitmap, 0, 0, fieldWidth, fieldHeight, 1f);
    return true;
  }

  /** Draws the box [x0, x1) x [y0, y1) of the original moved by progress × the field. */
  private void render(Bitmap workbmp, int x0, int y0, int x1, int y1, float progress) {
    int[] row = new int[x1 - x0];
    for (int y = y0; y < y1; y++) {
      for (int x = x0; x < x1; x++) {
        int i = y * fieldWidth + x;
        row[x - x0] = samplePixel(origPixels, fieldWidth, fieldHeight, x + progress * fieldX[i], y + progress * fieldY[i]);
      }
      workbmp.setPixels(row, 0, x1 - x0, x0, y, x1 - x0, 1);
    }
  }

  /** Bilinear sample of a field of the work size, clamped at the edges. */
  private float sample(float[] field, float x, float y) {
    x = Math.max(0, Math.min(fieldWidth - 1, x));
    y = Math.max(0, Math.min(fieldHeight - 1, y));
    int ix = (int) x, iy = (int) y;
    int jx = Math.min(ix + 1, fieldWidth - 1), jy = Math.min(iy + 1, fieldHeight - 1);
    float fx = x - ix, fy = y - iy;
    float top = field[iy * fieldWidth + ix] * (1 - fx) + field[iy * fieldWidth + jx] * fx;
    float bottom = field[jy * fieldWidth + ix] * (1 - fx) + field[jy * fieldWidth + jx] * fx;
    return top * (1 - fy) + bottom * fy;
  }

  /** Bilinear sample of ARGB pixels, clamped at the edges. */
  private static int samplePixel(int[] pixels, int width, int height, float x, float y) {
    x = Math.max(0, Math.min(width - 1, x));
    y = Math.max(0, Math.min(height - 1, y));
    int ix = (int) x, iy = (int) y;
    int jx = Math.min(ix + 1, width - 1), jy = Math.min(iy + 1, height - 1);
    float fx = x - ix, fy = y - iy;
    int c00 = pixels[iy * width + ix], c10 = pixels[iy * width + jx];
    int c01 = pixels[jy * width + ix], c11 = pixels[jy * width + jx];
    int result = 0;
    for (int shift = 0; shift < 32; shift += 8) {
      float top = ((c00 >>> shift) & 0xFF) * (1 - fx) + ((c10 >>> shift) & 0xFF) * fx;
      float bottom = ((c01 >>> shift) & 0xFF) * (1 - fx) + ((c11 >>> shift) & 0xFF) * fx;
      result |= ((int) (top * (1 - fy) + bottom * fy + 0.5f)) << shift;
    }
    return result;
  }

  /**
   * 返回当前工作Bitmap
   */
  public Bitmap getBitmap() {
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
  public int brushSize = 40;
  public int workWidth;
  public int workHeight;
  public float morphProgress = 0.0f;   // 当前百分比 (0.0f - 1.0f)
  public int offsetX = 0;           // 视图x偏移
  public int offsetY = 0;           // 视图y偏移
  public float zoom = 1.0f;

  public LiquifyView view; // view reference to change the bitmap and to invalidate

  // Engine state: the field moves each work pixel in work pixels; prev mirrors field outside an
  // update, and committed is the field at the end of the last stroke.
  private static final float SCALE_RATE = 0.12f, SWIRL_RATE = 0.25f, UNDO_RATE = 0.5f;
  private static final int MAX_HISTORY = 10;
  private int fieldWidth, fieldHeight, sourceWidth, sourceHeight;
  private int[] origPixels, sourcePixels;
  private float[] fieldX, fieldY, prevX, prevY, committedX, committedY;
  private boolean strokeChanged;
  private final ArrayDeque<float[][]> undoStack = new ArrayDeque<>(), redoStack = new ArrayDeque<>();

  /**
   * UpdateEffectC receives the ordinal, so reordering these constants changes which effect is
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
