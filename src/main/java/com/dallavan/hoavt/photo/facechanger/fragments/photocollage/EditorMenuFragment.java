/*
 * Shows a row of four editor menu buttons and forwards each click to a MenuActions listener, one
 * listener method per button. onViewCreated binds the buttons, sets the extra editor button's
 * visibility from the inherited editMode and then attaches the click handler.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import callbacks.MenuActions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

public class EditorMenuFragment extends BaseCollageFragment implements View.OnClickListener {
    private ImageView btnPhotoLayout;
    private ImageView btnSticker;
    private ImageView btnText;
    private ImageView btnMoreEditor;
    /**
     * Optional; while it is null, clicks on every button are ignored.
     */
    private MenuActions listener = null;

    private void setClickListeners() {
        btnPhotoLayout.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnMoreEditor.setOnClickListener(this);
    }

    private void bindViews(View view) {
        btnPhotoLayout = view.findViewById(R.id.btn_photolayout);
        btnText = view.findViewById(R.id.btn_text);
        btnSticker = view.findViewById(R.id.btn_sticker);
        btnMoreEditor = view.findViewById(R.id.btn_more_editor);
    }

    // Edit mode 17 shows the extra editor button, mode 18 hides it
    private void updateMoreButtonVisibility() {
        // Any other editMode leaves the visibility that the layout gives.
        if (editMode == 17) {
            btnMoreEditor.setVisibility(View.VISIBLE);
        } else if (editMode == 18) {
            btnMoreEditor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener == null)
            return;
        // IDs that match none of the four buttons fall to the default case and do nothing.
        switch (view.getId()) {
            case R.id.btn_photolayout:
                listener.showPhotoLayout();
                break;
            case R.id.btn_text:
                listener.showTextEditor();
                break;
            case R.id.btn_sticker:
                listener.showSticker();
                break;
            case R.id.btn_more_editor:
                listener.showMoreEditor();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        fragmentType = 1;
        return inflater.inflate(R.layout.fragment_menu_pc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because both of the following steps use them.
        bindViews(view);
        updateMoreButtonVisibility();
        setClickListeners();
    }

    /**
     * Returns this so the call can chain onto construction; it should be set before the user can
     * click.
     */
    public EditorMenuFragment setListener(MenuActions listener) {
        this.listener = listener;
        return this;
    }
}
