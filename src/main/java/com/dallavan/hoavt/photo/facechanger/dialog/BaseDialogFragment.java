/*
 * Template for dialog fragments in which a subclass supplies a layout id and three hooks. The base
 * inflates that layout into a title-less dialog with a transparent window, then calls initViews,
 * initListeners and loadContent in that order once the view exists.
 */
package com.dallavan.hoavt.photo.facechanger.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Keeps the first attached context; later attachments do not replace it.
     */
    protected Context context = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        loadContent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is added to the window, so this runs
        // before the layout is returned.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * Usable only once the view exists, because requireView throws before then.
     */
    protected View findView(int viewId) {
        return requireView().findViewById(viewId);
    }

    protected abstract int getLayoutId();

    protected abstract void loadContent();
}
