/*
 * Builds the sticker catalogue in memory without reading any files. It creates nine folder groups
 * of StickerModel entries named from 0.png upward, plus a flat list holding the first sticker of
 * each group. doInBackground runs loadStickers, and onPostExecute hands both lists to a
 * StickerLoadListener on the UI thread. loadStickers can also be called directly; it recreates the
 * lists if they are null and clears them before refilling.
 */
package com.dallavan.hoavt.photo.facechanger.taskes;

import android.content.Context;
import android.os.AsyncTask;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.StickerModel;

import java.util.ArrayList;
import java.util.List;

public class StickerLoadTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    public static String stickerFolder = "stickers/";

    private ArrayList<StickerModel> stickers = new ArrayList<>();

    private ArrayList<List<StickerModel>> stickerGroups = new ArrayList<>();

    private StickerLoadListener callback = null;

    public StickerLoadTask(Context context) {
        this.context = context;
    }

    private void clearData() {
        stickers = null;
        stickerGroups = null;
    }

    /**
     * Group sizes for folder indices 0 to 8 are 7, 7, 7, 6, 7, 5, 7, 6 and 7, so names within a
     * group run from 0.png to (size-1).png. For example, folder 5 holds 0.png to 4.png.
     */
    public void loadStickers() {
        if (stickers == null) {
            stickers = new ArrayList<>();
        }
        if (stickerGroups == null) {
            stickerGroups = new ArrayList<>();
        }
        stickers.clear();
        stickerGroups.clear();
        // Groups are built into a fresh list that replaces stickerGroups at the end, so the
        // cleared stickerGroups instance is discarded.
        List<List<StickerModel>> listType = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            List<StickerModel> models = new ArrayList<>();
            if (i == 0) {
                for (int j = 0; j < 7; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 1) {
                for (int j = 0; j < 7; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 2) {
                for (int j = 0; j < 7; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 3) {
                for (int j = 0; j < 6; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 4) {
                for (int j = 0; j < 7; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 5) {
                for (int j = 0; j < 5; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 6) {
                for (int j = 0; j < 7; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 7) {
                for (int j = 0; j < 6; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            } else if (i == 8) {
                for (int j = 0; j < 7; j++) {
                    models.add(new StickerModel(j + ".png", i));
                }
                listType.add(models);
            }

            // One 0.png is added for every i, so stickers ends with nine entries in folder order.
            // Each is a separate object from the first entry of its group.
            stickers.add(new StickerModel("0.png", i));
        }
        // The cast holds because listType was created as an ArrayList.
        stickerGroups = (ArrayList<List<StickerModel>>) listType;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (callback != null) {
            // The fields are passed as they are, so the listener receives the task's own list
            // objects.
            callback.onStickersLoaded(stickers, stickerGroups);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Get list stickers
        loadStickers();
        return null;
    }

    public StickerLoadTask setCallback(StickerLoadListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Listener
     */
    public interface StickerLoadListener {
        void onStickersLoaded(ArrayList<StickerModel> stickers, ArrayList<List<StickerModel>> groups);
    }
}
