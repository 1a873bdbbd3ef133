package com.dallavan.hoavt.photo.facechanger.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the option panels and studio pages: keeps the host activity and the panel number
 * (1..7 in the photo editor).
 */
public class BaseFragment extends Fragment {
    protected int fragmentType;
    protected FragmentActivity activity;
    protected FragmentActivity context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both fields hold the same activity. They are set only on attach and never cleared here.
        this.activity = getActivity();
        this.context = this.activity;
    }
}
