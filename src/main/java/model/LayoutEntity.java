package model;

/**
 * One PIP layout: where the mask window sits in the frame image (frame pixels) and the drawables
 * of its frame, mask shape and thumbnail.
 */
public class LayoutEntity {
    public int x;
    public int y;
    public int maskImageRes;
    public int maskShapeRes;
    public int resId;

    /**
     * Parameter names differ from the fields: frameRes goes to maskImageRes and thumbRes goes to
     * resId.
     */
    public LayoutEntity(int x, int y, int frameRes, int maskRes, int thumbRes) {
        this.x = x;
        this.y = y;
        this.maskImageRes = frameRes;
        this.maskShapeRes = maskRes;
        this.resId = thumbRes;
    }

    /**
     * Resets only the position; the drawable ids are kept.
     */
    public void release() {
        x = 0;
        y = 0;
    }
}
