package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the editor bottom panels: the host activity and context once attached, the collage mode
 * (17 collage, 18 frame) and the panel type code the host uses to tell its panels apart.
 */
public class BaseCollageFragment extends Fragment {
    protected AppCompatActivity activity;
    protected Context context;
    /**
     * Stays -1 until setCollageType is called.
     */
    protected int editMode = -1;
    protected int fragmentType = -1;
    protected int menuType = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException when the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
    }

    public void setCollageType(int collageType) {
        editMode = collageType;
    }
}
