package callback;

/**
 * Result of the delete confirmation dialog of ImageFileUtils.showDeleteDialog.
 */
public interface DeleteCallback {
    void cancel();

    /**
     * Called after the delete has completed; cancel means the dialog was dismissed.
     */
    void onDeleteSuccess();
}
