/*
 * Loads the saved studio items through StudioUtils.loadStudioItems on a background thread and
 * hands the list to a MyStudioLoadListener on the UI thread. The callback is read only when the
 * task finishes, so it must be set before then. If none is set, the list is dropped.
 */
package com.dallavan.hoavt.photo.facechanger.taskes;

import android.content.Context;
import android.os.AsyncTask;

import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.dallavan.hoavt.photo.facechanger.utils.StudioUtils;

import java.util.ArrayList;

public class MyStudioLoadTask extends AsyncTask<Void, Void, ArrayList<ItemMyStudio>> {

    private Context context;
    private MyStudioLoadTask.MyStudioLoadListener callback;

    public MyStudioLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<ItemMyStudio> doInBackground(Void... voids) {
        return StudioUtils.loadStudioItems(context);
    }

    @Override
    protected void onPostExecute(ArrayList<ItemMyStudio> allStudioItem) {
        if (callback != null) {
            callback.onMyStudioLoaded(allStudioItem);
        }
    }

    public MyStudioLoadTask setCallback(MyStudioLoadTask.MyStudioLoadListener callback) {
        this.callback = callback;
        return this;
    }

    public interface MyStudioLoadListener {
        void onMyStudioLoaded(ArrayList<ItemMyStudio> allStudioItem);
    }
}
