/*
 * Lists studio items in a vertical RecyclerView through a StudioAdapter and shows an empty-state
 * text when the list has no items. When the view is created, every item is unchecked first, then
 * the adapter is built on the studios list and the empty view is set. Selection changes from the
 * adapter are logged and forwarded, with the checked count, to an OnStudioSelectListener.
 * getStudios and getAdapter expose the list and the adapter to the host.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.hoavt.photo.facechanger.adapters.StudioAdapter;
import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.dallavan.hoavt.photo.facechanger.utils.StudioUtils;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MyStudioFragment extends BaseFragment implements StudioAdapter.OnStudioSelectionListener {
    private StudioAdapter adapter;
    private TextView emptyView;
    private OnStudioSelectListener listener;
    private RecyclerView recyclerView = null;
    /**
     * Starts empty unless the list constructor supplies one; that constructor keeps the caller's
     * list reference as is.
     */
    private ArrayList<ItemMyStudio> studios = new ArrayList<>();

    public interface OnStudioSelectListener {
        /**
         * Gets the checked flag and the checked count passed on from the adapter's selection
         * callback.
         */
        void onStudioSelected(boolean itemChecked, int selectedCount);
    }

    private void setupAdapter() {
        // Relies on the inherited context being an activity with a support fragment manager by the
        // time onViewCreated runs.
        this.adapter = new StudioAdapter(this.context, this.context.getSupportFragmentManager(), this.studios);
        this.adapter.setListener(this);
        this.recyclerView.setAdapter(this.adapter);
        updateEmptyView();
    }

    /**
     * INVISIBLE hides the text but keeps its layout space. This must run after onViewCreated has
     * looked up emptyView.
     */
    private void updateEmptyView() {
        if (this.studios.size() > 0) {
            this.emptyView.setVisibility(View.INVISIBLE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged(boolean isChecked, int countChecked) {
        LogUtils.debug("onSelectPhotoStudio " + isChecked + " " + countChecked);
        // The empty view is refreshed only inside this check, so with no listener set it is not
        // updated on selection changes.
        if (this.listener != null) {
            this.listener.onStudioSelected(isChecked, countChecked);
            updateEmptyView();
        }
    }

    public MyStudioFragment() {
    }

    /**
     * The system recreates fragments through the empty constructor, so a list passed here exists
     * only on instances built by this call; the lint suppression above covers this.
     */
    public MyStudioFragment(ArrayList<ItemMyStudio> studios) {
        this.studios = studios;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.recycle_view);
        this.emptyView = view.findViewById(R.id.tv_no_picture);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        // Clears every checked flag before the adapter binds, so a fresh view starts with no
        // selection.
        StudioUtils.uncheckAll(this.studios);
        setupAdapter();
    }

    public ArrayList<ItemMyStudio> getStudios() {
        return this.studios;
    }

    public StudioAdapter getAdapter() {
        return this.adapter;
    }

    public MyStudioFragment setListener(OnStudioSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_item_my_studio, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
