/*
 * Shows a rotation slider and a label in the text editor. Slider changes update the label and are
 * sent to the listener as absolute degrees; a tap on the label sends a mirror request. Calls that
 * arrive before the view exists are skipped by null checks.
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

/**
 * Adjust tab of the PIP text editor: a rotation slider (0..360 degrees); a tap on its label
 * mirrors the text.
 */
public class AdjustFragment extends BaseCollageFragment {
    private OnAdjustListener listener;
    private DiscreteSeekBar seekBar;
    private TextView label;

    public interface OnAdjustListener {
        void onRotateChanged(int degrees);

        void onMirrorApplied();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the shared my_seekbar layout, which holds both the label and the slider.
        return inflater.inflate(R.layout.my_seekbar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        label = view.findViewById(R.id.tv_label);
        // The label reads 0 degrees until the slider first reports a value.
        setValue(0);
        label.setOnClickListener(v -> {
            if (listener != null) listener.onMirrorApplied();
        });
        seekBar = view.findViewById(R.id.seekbar);
        // Range 0..360, so PipEditorActivity's onRotateChanged receives an absolute angle.
        seekBar.setMax(360);
        seekBar.setMin(0);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar bar, int value, boolean fromUser) {
                // fromUser is not checked, so every change the bar reports reaches the listener,
                // including changes made through setProgress.
                setValue(value);
                if (listener != null) listener.onRotateChanged(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar bar) {
            }
        });
    }

    /** Shows the angle beside the slider. */
    public void setValue(int value) {
        // The label is the rotate string, then the number and a degree sign; a value of 90 ends in
        // " 90°".
        if (label != null) label.setText(getString(R.string.rotate) + " " + value + "°");
    }

    public void setProgress(int progress) {
        // Has no effect before onViewCreated has found the slider.
        if (seekBar != null) seekBar.setProgress(progress);
    }

    /**
     * Returns this so it can be chained, as PipEditorActivity does when it builds its panels.
     */
    public AdjustFragment setListener(OnAdjustListener listener) {
        this.listener = listener;
        return this;
    }
}
