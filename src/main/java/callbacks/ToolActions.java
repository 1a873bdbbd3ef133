package callbacks;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;

/**
 * Actions on the selected photo (ToolMenuFragment, the argument is the button position) and the
 * template picked in TemplateListFragment.
 */
public interface ToolActions {
    /**
     * In the tool methods, option is the button position, and the action applies to the currently
     * selected photo.
     */
    void effect(int option);

    void replace(int option);

    void delete(int option);

    void border(int option);

    void rotate(int option);

    void up(int option);

    void down(int option);

    void left(int option);

    void right(int option);

    void zoomIn(int option);

    void zoomOut(int option);

    void onRotatePhotoLeft(int option);

    void onFlipPhotoHorizontal(int option);

    void onFlipPhotoVertical(int option);

    void onResetPhoto(int option);

    /**
     * Unlike the other methods, this one comes from the template list and not from a tool button.
     */
    void onTemplateSelected(TemplateModel template);
}
