/*
 * Writes one bitmap to a file through ImageFileUtils.saveBitmapToFile on a background thread and
 * reports the returned path to a SaveListener on the UI thread.
 */
package com.dallavan.hoavt.photo.facechanger.taskes;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dallavan.hoavt.photo.facechanger.utils.ImageFileUtils;

public class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

    private Context context;
    private SaveListener callback;

    public SaveBitmapTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(Bitmap... params) {
        // Exactly one bitmap is accepted; any other count skips saving and reports a null path.
        // onSaveStarted is called from this worker thread, not from the UI thread.
        if (params.length == 1) {
            if (callback != null) {
                callback.onSaveStarted();
            }
            Bitmap bitmap = params[0];
            return ImageFileUtils.saveBitmapToFile(context, bitmap);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        if (callback != null) {
            callback.onSaveFinished(s);
        }
    }

    public interface SaveListener {
        void onSaveStarted();

        void onSaveFinished(String resultPath);
    }

    public SaveBitmapTask setCallback(SaveListener callback) {
        this.callback = callback;
        return this;
    }
}
