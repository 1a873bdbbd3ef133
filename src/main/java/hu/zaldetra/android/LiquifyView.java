/*
 * Shows the liquify work bitmap on a SurfaceView, centred and fitted to the view, then enlarged
 * and shifted by the zoom and offsets held in CLiquifyC. setBitmap stores the bitmap, computes the
 * fitted rectangle and draws. drawFrame redraws under lock from that rectangle. surfaceCreated
 * repeats setBitmap and starts a 50 ms Timer, and surfaceDestroyed cancels it. A CLiquifyC must be
 * attached before the first draw, because updateDestRect reads its zoom.
 */
package hu.zaldetra.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;

import timer.ViewTimerTask;

/**
 * 这个 view 显示适配大小的 bitmap
 */
public class LiquifyView extends SurfaceView implements SurfaceHolder.Callback {
    private final static String TAG = LiquifyView.class.getSimpleName();

    public LiquifyView(Context context, CLiquifyC liquify) {
        super(context);

        this.context = context;
        this.liquify = liquify;
        holder = getHolder();
        holder.addCallback(this);
        // currentBitmap is static, so constructing any LiquifyView clears the bitmap for every
        // instance.
        currentBitmap = null;
    }

    public LiquifyView(Context context) {
        super(context);

        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        currentBitmap = null;
    }

    /**
     * 基于当前Bitmap的宽度和高度设置destRect
     */
    public void updateDestRect() {
        // The source rectangle is made once from the bitmap size divided by zoom: 640x480 at zoom
        // 2 gives 320x240. Every later call resets it to the whole bitmap.
        int w = currentBitmap.getWidth();
        int h = currentBitmap.getHeight();
        if (destRect == null) {
            destRect = new Rect(0, 0, (int) (w / liquify.zoom), (int) (h / liquify.zoom));
        } else {
            destRect.set(0, 0, w, h);
        }
    }

    /**
     * 使用Bitmap内容绘制view
     */
    public void drawFrame() {
        // Holding the public lock keeps one drawFrame running at a time.
        synchronized (lock) {
            // Nothing is drawn until the surface is valid, since lockCanvas would fail otherwise; a
            // holder with no surface at all (a host without a display) draws nothing either.
            if (holder.getSurface() == null || holder.getSurface().isValid() == false)
                return;
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                if (currentBitmap != null) {
                    updateDestRect();
                    if (moviePlaying) {
                        long uptime = SystemClock.uptimeMillis();
                        if (startTime==0)
                            startTime = uptime;
                        if (movie.duration() > 0) {
                            // Elapsed uptime modulo the duration loops the movie: with a 1000 ms
                            // duration, 2500 ms elapsed shows 500 ms.
                            movie.setTime((int) ((uptime - startTime) % movie.duration()));
                            movie.draw(canvas, destRect.left, destRect.top);
                        } else {
                            // A zero duration cannot be timed, so playback stops and later frames
                            // take the bitmap path.
                            moviePlaying = false;
                        }
                    } else {
                        // drawRect restarts from fitRect every frame, so zoom and offsets never
                        // accumulate.
                        drawRect.set(fitRect);
                        if (liquify.zoom > 1.0f) {
                            int diff_x = (int) (drawRect.width() * liquify.zoom);
                            int diff_y = (int) (drawRect.height() * liquify.zoom);
                            int offset_x = liquify.offsetX;
                            int offset_y = liquify.offsetY;
                            // The rectangle grows evenly about its centre: a 400x300 fit at zoom 2
                            // becomes 800x600, widening by 200 on each side and by 150 at top and
                            // bottom.
                            drawRect.left -= (diff_x - drawRect.width()) / 2;
                            drawRect.right += (diff_x - drawRect.width()) / 2;
                            drawRect.top -= (diff_y - drawRect.height()) / 2;
                            drawRect.bottom += (diff_y - drawRect.height()) / 2;
                            // The offsets shift the picture opposite to their sign; CLiquifyC
                            // keeps them within plus or minus size×zoom − size.
                            drawRect.left = drawRect.left - offset_x;
                            drawRect.top = drawRect.top - offset_y;
                            drawRect.right = drawRect.right - offset_x;
                            drawRect.bottom = drawRect.bottom - offset_y;
                        }
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(currentBitmap, destRect, drawRect, paint);
                    }
                }
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * True while the GIF frames are rendered: touches must not change the picture then.
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Moves idleSince back to three seconds before now when it is later than that, and always
     * returns false.
     */
    public boolean updateIdleTimer() {
        long now = System.currentTimeMillis();
        now -= (1000L * 3);
        if (now < idleSince) {
            idleSince = now;
        }
        return false;
    }

    /**
     * Sets current bitmap to be drawn and adjusts draw area to fit it
     */
    public void setBitmap(Bitmap bmp) {
        if (bmp != null) {
            currentBitmap = bmp;
            // 根据view和bitmap的大小计算适配区域
            float imgaspect = (float) currentBitmap.getWidth() / currentBitmap.getHeight();
            int w = getWidth();
            int h = getHeight();
            int fw, fh;
            // A bitmap wider than the view's aspect fills the width and is centred vertically. For
            // example, a 640x480 bitmap in a 1080x1920 view gives 1080x810 with a top of 555.
            if (imgaspect < (float) w / h) {
                fw = (int) (h * imgaspect);
                fh = h;
            } else {
                fh = (int) (w / imgaspect);
                fw = w;
            }
            updateDestRect();
            int fl, ft;
            fl = (int) (((float) w - fw) / 2.0f);
            ft = (int) (((float) h - fh) / 2.0f);
            fitRect = new Rect(fl, ft, fl + fw, ft + fh);
            drawRect = new Rect(fitRect);
            drawFrame();
        }
    }

    /**
     * Overloaded callback which fires before the surface is shown
     */
    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        setBitmap(currentBitmap);
        timer = new Timer(); //设置定时器，以触发view绘制
        // The timer fires every 50 ms after a 50 ms delay; a new one starts on each surface
        // creation and is cancelled when the surface is destroyed.
        timer.schedule(new ViewTimerTask(this), 50, 50);
    }

    /**
     * 由CLiquifyC初始化时调用
     */
    public void onTick() {
    }

    /**
     * 设置CLiquifyC对象
     */
    public void setCLiquifyC(CLiquifyC liquify) {
        this.liquify = liquify;
    }

    /**
     * 当表面尺寸发生变化时调用
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    /**
     * 当表面不再使用时调用
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // timer stays null if the surface was never created.
        if (timer != null) timer.cancel();
    }

    /**
     * 绘制时的线程同步锁
     */
    public final Object lock = new Object();

    public static Bitmap currentBitmap; //当前绘制的位图（静态）
    SurfaceHolder holder;
    Context context;
    Movie movie;
    Timer timer;
    long startTime = 0;  //动画开始时间
    public long idleSince = 0; //Used by the idle timer
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    Rect fitRect;  //适配view的绘制区域
    Rect destRect; //目的地的矩形
    public Rect drawRect; //最终绘制矩形
    boolean moviePlaying = false;
    /**
     * Volatile, so a write from one thread is seen by isBusy on another.
     */
    public volatile boolean busy = false;
    CLiquifyC liquify;
}
