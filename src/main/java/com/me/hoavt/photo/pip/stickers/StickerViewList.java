package com.me.hoavt.photo.pip.stickers;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.me.hoavt.photo.pip.PIPViewParent;

import java.util.ArrayList;

/**
 * The stickers of one PIP view in drawing order, with the focused (selected) index; a touch on a
 * sticker selects and drags it, a touch on the selected sticker's corner handle deletes it.
 */
public class StickerViewList extends ArrayList<PipSticker> {
    private final PIPViewParent parent;
    /**
     * -1 means no sticker is focused; uses of the index check it against size().
     */
    private int focusIndex = -1;
    private boolean dragging = false;
    private final PointF lastPoint = new PointF();

    public StickerViewList(PIPViewParent parent) {
        this.parent = parent;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
        // At most one sticker is marked selected, and none when the index is -1.
        for (int i = 0; i < size(); i++) get(i).setSelected(i == focusIndex);
    }

    /** Renumbers the stickers after a change and redraws the view. */
    public void refresh() {
        // Each sticker's index must equal its list position after any add or remove, since events
        // report positions.
        for (int i = 0; i < size(); i++) get(i).setIndex(i);
        if (parent != null) parent.invalidate();
    }

    public void release() {
        for (PipSticker sticker : this) sticker.release();
        // Each sticker is released before the list is cleared; focus then drops to none.
        clear();
        focusIndex = -1;
    }

    public void drawStickers(Canvas canvas) {
        for (PipSticker sticker : this) sticker.draw(canvas);
    }

    /** The topmost sticker under the first pointer, or -1. */
    public int findTouchedIndex(MotionEvent event) {
        // Searched from the end because later stickers draw on top, so the topmost wins where
        // stickers overlap.
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i).contains(event.getX(), event.getY())) return i;
        }
        return -1;
    }

    /** True when a sticker takes the touch. */
    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked before hit-testing, so a handle lying over another
                // sticker deletes rather than reselects. The list does not remove the sticker
                // itself.
                if (focusIndex >= 0 && focusIndex < size() && get(focusIndex).isOnDeleteHandle(event.getX(), event.getY())) {
                    if (parent != null) parent.onStickerDeleted(focusIndex);
                    return false;
                }
                int touched = findTouchedIndex(event);
                // A touch on empty space clears the focus.
                setFocusIndex(touched);
                dragging = touched != -1;
                if (!dragging) return false;
                lastPoint.set(event.getX(), event.getY());
                if (parent != null) parent.onStickerSelected(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || focusIndex < 0 || focusIndex >= size()) return false;
                get(focusIndex).moveBy(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                lastPoint.set(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                // Reports the focused index, which is the sticker being dragged.
                if (parent != null) parent.onStickerReleased(focusIndex);
                return true;
        }
        // Other actions are taken only while a drag is in progress.
        return dragging;
    }
}
