/*
 * Forwards the five seek bars of fragment_text_settings to one listener, picking the callback by
 * the bar's view id, and turns the opacity button into onOpacity. Only changes made by the user
 * are passed on, so values set on a bar in code report nothing. The shadow colour, stroke colour
 * and background colour callbacks are not called from this fragment.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The text editor's settings tab: shadow, stroke, background alpha, letter and line spacing, and
 * the way to the opacity panel.
 */
public class TextSettingsFragment extends BaseCollageFragment implements DiscreteSeekBar.OnProgressChangeListener {
    private OnSettingsListener listener;

    /**
     * Each progress callback receives the bar's raw value, in whatever range the layout gives that
     * bar.
     */
    public interface OnSettingsListener {
        void onShadowChanged(int progress);

        void onShadowColorChanged(int color);

        void onStrokeChanged(int progress);

        void onStrokeColorChanged(int color);

        void onBackgroundColorChanged(int color);

        void onBackgroundAlphaChanged(int progress);

        void onLetterSpacingChanged(int progress);

        void onLineSpacingChanged(int progress);

        void onOpacity(int progress);
    }

    public TextSettingsFragment setListener(OnSettingsListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All five bars share this fragment as their listener; onProgressChanged tells them apart
        // by id, so a bar added to this array also needs a branch there.
        for (int id : new int[]{R.id.sb_shadow_text, R.id.sb_stroke_text, R.id.sb_background_alpha_text,
                R.id.sb_letter_spacing_text, R.id.sb_line_spacing_text}) {
            ((DiscreteSeekBar) view.findViewById(id)).setOnProgressChangeListener(this);
        }
        view.findViewById(R.id.btn_opacity_text).setOnClickListener(v -> {
            // The argument is always 0, so it carries no opacity; the call only reports that the
            // button was tapped.
            if (listener != null) listener.onOpacity(0);
        });
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // fromUser is false for values set programmatically, which keeps a restored setting from
        // being echoed back to the listener.
        if (listener == null || !fromUser) {
            return;
        }
        int id = seekBar.getId();
        if (id == R.id.sb_shadow_text) listener.onShadowChanged(value);
        else if (id == R.id.sb_stroke_text) listener.onStrokeChanged(value);
        else if (id == R.id.sb_background_alpha_text) listener.onBackgroundAlphaChanged(value);
        else if (id == R.id.sb_letter_spacing_text) listener.onLetterSpacingChanged(value);
        else if (id == R.id.sb_line_spacing_text) listener.onLineSpacingChanged(value);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
