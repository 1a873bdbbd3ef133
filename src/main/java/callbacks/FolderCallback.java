package callbacks;

import android.view.View;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.PhotoModel;

import java.util.List;

/**
 * The gallery's listener: PhotoLoader reports the folders, GalleryAdapter a picked photo.
 */
public interface FolderCallback {
    void onFoldersLoaded(List<String> folderNames);

    /**
     * The tapped item's view comes along with the picked photo.
     */
    void onPhotoPicked(PhotoModel photo, View view);
}
