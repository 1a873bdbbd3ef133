/*
 * Shows a labeled seek bar from 20 to 255 that starts at 255 and forwards every progress change to
 * an opacity listener. menuType is set to 8 when the view is inflated. The opacity field is
 * separate from the bar: setOpacity and getOpacity only store and return it. setSeekBarProgress
 * moves the bar and needs the view to exist.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OpacityFragment extends BaseCollageFragment {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    private OnOpacityChangeListener listener;
    private DiscreteSeekBar seekBar;
    /**
     * Stays -1 until setOpacity is called. Moving the seek bar does not update it.
     */
    private int opacity = -1;

    public interface OnOpacityChangeListener {
        void onOpacityChanged(int opacity);
    }

    private void initSeekBar(View v) {
        ((TextView) v.findViewById(R.id.tv_label)).setText(getString(R.string.opacity));
        seekBar = v.findViewById(R.id.seekbar);
        // The range runs from 20 to 255, so the lowest value the bar offers is 20. The bar is
        // reset to 255 each time the view is created.
        seekBar.setMax(255);
        seekBar.setMin(20);
        seekBar.setProgress(255);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // fromUser is not checked, so every change the bar reports reaches the listener,
                // whatever its source.
                if (listener != null) listener.onOpacityChanged(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        menuType = 8;
        return inflater.inflate(R.layout.my_seekbar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSeekBar(view);
    }

    public int getOpacity() {
        return opacity;
    }

    public void setSeekBarProgress(int value) {
        // seekBar is assigned only in onViewCreated, so this must be called after the view exists.
        seekBar.setProgress(value);
    }

    public void setOpacity(int value) {
        opacity = value;
    }

    public OpacityFragment setOpacityListener(OnOpacityChangeListener value) {
        listener = value;
        return this;
    }
}
