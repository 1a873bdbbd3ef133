/*
 * Shows the picture-in-picture editing menu of five image buttons and turns each tap into one call
 * on an OnPatternListener. The views are looked up in onViewCreated, and this fragment is then
 * registered as their shared click handler. onClick tells the buttons apart by view id.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photoPIP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import listeners.OnPatternListener;

import com.tool.photoblender.facechanger.R;

public class PipMenuFragment extends BasePipFragment implements View.OnClickListener {
    private ImageView layoutButton;
    private ImageView replaceButton;
    private ImageView filterButton;
    private ImageView stickerButton;
    private ImageView textButton;
    private OnPatternListener listener = null;

    /**
     * Requires findViews to have run first, or each setOnClickListener call hits a null field.
     */
    private void bindClickListeners() {
        layoutButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
    }

    private void findViews(View view) {
        layoutButton = view.findViewById(R.id.btn_piplayout);
        replaceButton = view.findViewById(R.id.btn_pip_replace);
        filterButton = view.findViewById(R.id.btn_pip_filter);
        stickerButton = view.findViewById(R.id.btn_pip_sticker);
        textButton = view.findViewById(R.id.btn_pip_text);
    }

    private void onPrepare() {
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener == null)
            return;
        // Each id maps to exactly one callback; a view with any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.btn_piplayout:
                listener.onLayoutClick();
                break;
            case R.id.btn_pip_replace:
                listener.onReplaceClick();
                break;
            case R.id.btn_pip_filter:
                listener.onFilterClick();
                break;
            case R.id.btn_pip_sticker:
                listener.onStickerClick();
                break;
            case R.id.btn_pip_text:
                listener.onTextClick();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the inherited type code before the view is built.
        fragmentType = 1;
        return inflater.inflate(R.layout.fragment_pip_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be found before listeners are attached to them.
        findViews(view);
        onPrepare();
        bindClickListeners();
    }

    /**
     * Returns this for chaining; the listener may be set before or after the view exists, because
     * onClick reads it at tap time.
     */
    public PipMenuFragment setListener(OnPatternListener listener) {
        this.listener = listener;
        return this;
    }
}
