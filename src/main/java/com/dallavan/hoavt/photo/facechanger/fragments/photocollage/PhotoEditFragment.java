/*
 * Shows a horizontal strip of nine editing icons and turns a tap on one into the matching
 * EditorCallback call. setupRecyclerView fills items from iconIds and hands them to a
 * ResourceAdapter, which reports taps back through onResourceSelected by list position. The switch
 * there reads that position as one of the action constants, so the order of iconIds has to match
 * the constant values, from opacity at 0 to zoom out at 8. Taps that arrive before setListener has
 * been called are dropped.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.EditorCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.adapters.ResourceAdapter;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditFragment extends BaseCollageFragment
		implements ResourceAdapter.OnResourceClickListener {
	/**
	 * Icon resource ids in display order. The list is a field that outlives the view, and
	 * populateItems refills it each time the view is built.
	 */
	private final List<Integer> items = new ArrayList<>();
	/**
	 * Each action code equals the index of its icon in iconIds. Reordering one without the other
	 * sends taps to the wrong callback.
	 */
	public final int ROTATE = 1;
	public final int MIRROR = 2;
	public final int MOVE_UP = 3;
	public final int MOVE_DOWN = 4;
	public final int MOVE_LEFT = 5;
	public final int MOVE_RIGHT = 6;
	public final int ZOOM_IN = 7;
	public final int ZOOM_OUT = 8;
	public final int OPACITY = 0;
	private EditorCallback listener;
	private final int[] iconIds = new int[]{
			R.drawable.ic_opacity,
			R.drawable.ic_rotate_5,
			R.drawable.ic_mirror_5,
			R.drawable.ic_up,
			R.drawable.ic_down,
			R.drawable.ic_left,
			R.drawable.ic_right,
			R.drawable.ic_zoom_in,
			R.drawable.ic_zoom_out,
	};

	public PhotoEditFragment() {

	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {

		fragmentType = 6;
		return inflater.inflate(R.layout.fragment_recycerview,
				container,
				false);
	}

	@Override
	public void onViewCreated(@NonNull View view,
	                          @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view,
				savedInstanceState);
		setupRecyclerView(view);
	}

	private void populateItems() {
		// Clearing first keeps the list at nine entries when the view is created again for the
		// same fragment instance.
		items.clear();
		for (int index = 0; index < iconIds.length; index++){
			items.add(iconIds[index]);
		}
	}

	private void setupRecyclerView(View view) {
		RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
		ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
		// Replaces the inflated height with the option-bar dimension. The cast truncates the float
		// to whole pixels.
		layoutParams.height = (int) getResources().getDimension(R.dimen.height_option_bottom_photocollage);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity,
				LinearLayoutManager.HORIZONTAL,
				false));
		populateItems();
		recyclerView.setAdapter(new ResourceAdapter(activity,
				items).setListener(this));
	}

	@Override
	public void onResourceSelected(int position) {
		// Positions outside 0..8 match no case and do nothing. Each callback receives the same
		// position that chose it.
		if (listener == null) {
			return;
		}
		switch (position){
			case OPACITY:
				listener.onOpacityClick(position);
				break;
			case ROTATE:
				listener.onRotateClick(position);
				break;
			case MIRROR:
				listener.onMirrorClick(position);
				break;
			case MOVE_UP:
				listener.onMoveUpClick(position);
				break;
			case MOVE_DOWN:
				listener.onMoveDownClick(position);
				break;
			case MOVE_LEFT:
				listener.onMoveLeftClick(position);
				break;
			case MOVE_RIGHT:
				listener.onMoveRightClick(position);
				break;
			case ZOOM_IN:
				listener.onZoomInClick(position);
				break;
			case ZOOM_OUT:
				listener.onZoomOutClick(position);
				break;
		}
	}

	public PhotoEditFragment setListener(EditorCallback listener) {
		this.listener = listener;
		return this;
	}
}
