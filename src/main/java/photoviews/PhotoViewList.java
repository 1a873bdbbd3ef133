package photoviews;

import com.me.hoavt.photo.collageview.customviews.views.PhotoView;

import java.util.ArrayList;

/**
 * The slots of a collage in template order, with the selected one (-1 when none is).
 */
public class PhotoViewList extends ArrayList<PhotoView> {
    /**
     * -1 means no slot is selected; check it before indexing the list.
     */
    private int currentIndex = -1;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
