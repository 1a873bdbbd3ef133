/*
 * Cancel/done option panel whose two buttons forward to a GifListener passed in through
 * setListener; with no listener set, taps do nothing.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import listener.GifListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.photoblender.facechanger.R;

public class SelectionOptionFragment extends BaseFragment implements View.OnClickListener {
    private GifListener listener = null;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindButtons(view);
    }

    private void bindButtons(View view){
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_done).setOnClickListener(this);
    }

    private void cancelSelection(){
        if (listener != null){
            listener.cancel();
        }
    }

    private void confirmSelection(){
        if (listener != null){
            listener.confirm();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other view id is ignored.
        if (id == R.id.btn_cancel){
            cancelSelection();
        } else if (id == R.id.btn_done){
            confirmSelection();
        }
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragmentType is set before inflating, on each view creation.
        fragmentType=2;
        return inflater.inflate(R.layout.fragment_selection_option, container, false);
    }

    /**
     * Returns this so the listener can be set while creating the fragment.
     */
    public SelectionOptionFragment setListener(GifListener listener){
        this.listener = listener;
        return this;
    }
}
