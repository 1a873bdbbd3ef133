package listeners;

import com.me.hoavt.photo.pip.utils.PipLayoutTemplate;

/**
 * PIP layout list events: the template once loaded, and the tapped layout position.
 */
public interface OnBackgroundListener {
    void onTemplateLoaded(PipLayoutTemplate template);

    /**
     * position is the index of the tapped layout in the list.
     */
    void onTemplateSelected(int position);
}
