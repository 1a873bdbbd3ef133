/*
 * Shows a three-button options panel and turns each press into one call on a
 * FaceChangerActionListener: smudge goes to onSmudgeSelected, GIF to onGifSelected and photo
 * editor to onEditSelected. Click handlers are attached in onViewCreated, after the layout is
 * inflated. The listener is set through a chainable setter, and when none is set a press does
 * nothing.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

import listener.FaceChangerActionListener;

public class FaceChangerOptionsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until setActionListener is called; each open method checks it first, so a click
     * before wiring is ignored.
     */
    private FaceChangerActionListener actionListener = null;

    private void openPhotoEditor() {
        if (actionListener != null) {
            actionListener.onEditSelected();
        }
    }

    private void openGifMaker() {
        if (actionListener != null) {
            actionListener.onGifSelected();
        }
    }

    private void openSmudgeTool() {
        if (actionListener != null) {
            actionListener.onSmudgeSelected();
        }
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.btn_smudge).setOnClickListener(this);
        view.findViewById(R.id.btn_gif).setOnClickListener(this);
        view.findViewById(R.id.btn_photoeditor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Branches on the view id; any id other than the three bound buttons falls through with no
        // call.
        if (vid != R.id.btn_gif) {
            if (vid != R.id.btn_photoeditor) {
                if (vid == R.id.btn_smudge) {
                    openSmudgeTool();
                }
            } else {
                openPhotoEditor();
            }
        } else {
            openGifMaker();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records 4 in the fragmentType field inherited from BaseFragment before the layout is
        // inflated.
        fragmentType = 4;
        return inflater.inflate(R.layout.fragment_face_changer_options, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners(view);
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the fragment.
     */
    public FaceChangerOptionsFragment setActionListener(FaceChangerActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }
}
