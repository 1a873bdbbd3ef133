/*
 * Shows stickers in two horizontal lists. The main list has one entry per element of stickers, and
 * tapping one fills the sub list with the matching group from stickerGroups. Tapping a sub list
 * entry reports its folder and position through EditorCallback. Both lists use the inner
 * StickerAdapter, whose type decides which data it binds and which click handler it installs.
 * Callers set both data lists and then call buildAdapters after the view exists. The entry at
 * index i of stickers stands for group i.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.EditorCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.models.photocollage.StickerModel;
import com.dallavan.hoavt.photo.facechanger.taskes.StickerLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;
import java.util.List;

public class TwoListFragment extends BaseCollageFragment
{
	private RecyclerView subList, mainList;
	private LinearLayoutManager layoutManager;
	private StickerAdapter subAdapter;
	private EditorCallback listener;
	/**
	 * Both lists stay null until their setters run, and buildAdapters does nothing while either
	 * one is null.
	 */
	private ArrayList<List<StickerModel>> stickerGroups = null;
	private ArrayList<StickerModel> stickers = null;

	public TwoListFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		fragmentType = 3;
		return inflater.inflate(R.layout.fragment_two_list, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		bindViews();
	}

	private void bindViews()
	{
		// Runs from onViewCreated, so buildAdapters and selectGroup must be called after that.
		subList = getView().findViewById(R.id.rv_sub);
		mainList = getView().findViewById(R.id.rv_main);
	}

	public void onStickerSelected(int folder, int position)
	{
		if(listener != null)
		{
			listener.onStickerSelected(folder, position);
		}
	}

	/**
	 * Builds a fresh layout manager, with scrollToPosition(0) applied before attaching, then switches the sub
	 * list to the chosen group. Needs buildAdapters to have run, or subAdapter is null.
	 */
	public void selectGroup(int position)
	{
		layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
		layoutManager.scrollToPosition(0);
		subList.setLayoutManager(layoutManager);
		// The item count changes with the group, so the whole list is refreshed.
		subAdapter.setSelectedGroup(position);
		subAdapter.notifyDataSetChanged();
	}

	public void buildAdapters()
	{
		//build sub adapter
		if(stickerGroups != null && stickers != null)
		{
			// Each adapter constructor calls setChecked(0), so building the adapters resets the
			// highlight to the first main list entry.
			subAdapter = new StickerAdapter(activity, StickerAdapter.TYPE_GROUP);
			layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
			subList.setLayoutManager(layoutManager);
			subList.setAdapter(subAdapter);
			//build main adapter
			StickerAdapter mainAdapter = new StickerAdapter(activity, StickerAdapter.TYPE_STICKER);
			LinearLayoutManager mainLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
			mainList.setLayoutManager(mainLayoutManager);
			mainList.setAdapter(mainAdapter);
		}

	}

	public void setStickerGroups(ArrayList<List<StickerModel>> stickerGroups)
	{
		this.stickerGroups = stickerGroups;
	}

	public void setStickers(ArrayList<StickerModel> stickers)
	{
		this.stickers = stickers;
	}

	public TwoListFragment setListener(EditorCallback listener)
	{
		this.listener = listener;
		return this;
	}

	/**
	 * Copies the fragment's list references when constructed. Setters called afterwards do not
	 * change an adapter that was already built.
	 */
	private class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder>
	{

		private final Context context;
		private final int type;
		private final ArrayList<StickerModel> stickers;
		private final ArrayList<List<StickerModel>> stickerGroups;
		/**
		 * Index into stickerGroups used by the sub list adapter. It starts at 0, so stickerGroups
		 * needs at least one group before the sub list is laid out.
		 */
		private int selectedGroup = 0;
		public final static int TYPE_GROUP = 0;
		public final static int TYPE_STICKER = 1;

		public StickerAdapter(Context context, int type)
		{
			this.context = context;
			this.type = type;
			this.stickers = TwoListFragment.this.stickers;
			this.stickerGroups = TwoListFragment.this.stickerGroups;
			this.setChecked(0);
		}

		@Override
		public void onBindViewHolder(@NonNull StickerViewHolder holder, int position)
		{
			if(type == TYPE_GROUP)
			{
				String path = StickerLoadTask.stickerFolder + stickerGroups.get(selectedGroup).get(position).getmTypeFolder() + "/" + stickerGroups.get(selectedGroup).get(position).getmName();
				LogUtils.info("onBindViewHolderSticker", "onBindViewHolder: " + path);
				com.bumptech.glide.Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).into(holder.imageView);
				// Sub list items get 10 px padding on every side, and main list items below get
				// none.
				holder.container.setPadding(10, 10, 10, 10);
				holder.imageView.setOnClickListener(view -> onStickerClick(holder, view));
			}
			else if(type == TYPE_STICKER)
			{
				String path = StickerLoadTask.stickerFolder + stickers.get(position).getmTypeFolder() + "/" + stickers.get(position).getmName();
				LogUtils.info("onBindViewHolderSti", "onBindViewHolder: " + path);
				com.bumptech.glide.Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).into(holder.imageView);
				holder.container.setPadding(0, 0, 0, 0);
				holder.imageView.setOnClickListener(view -> onGroupClick(holder, view));
				// Both branches set the background because a recycled view would otherwise keep
				// the previous item's colour.
				if(stickers.get(position).isCheckClick())
				{
					holder.container.setBackgroundResource(R.color.colorLightGreen);
				}
				else
				{
					holder.container.setBackgroundResource(android.R.color.white);
				}
			}
		}

		@NonNull
		@Override
		public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageview, parent, false);

			return new StickerViewHolder(view);
		}

		public void setChecked(int position)
		{
			// Leaves exactly one sticker marked, the one at position. With four stickers,
			// setChecked(2) gives false, false, true, false. A position outside the list clears
			// every mark.
			int allStickerSize = stickers.size();
			for (int index = 0; index < allStickerSize; index++)
			{
				StickerModel stickerModel = stickers.get(index);
				stickerModel.setCheckClick(index == position);
			}
		}

		@Override
		public int getItemCount()
		{
			if(type == TYPE_STICKER)
			{
				return stickers.size();
			}
			else
			{
				// The sub list count is the size of the currently selected group.
				return stickerGroups.get(selectedGroup).size();
			}
		}

		private void onGroupClick(StickerViewHolder holder, View v)
		{
			// The adapter position is read at click time, not bind time, so it still holds after the list
			// shifts.
			TwoListFragment.this.selectGroup(holder.getAdapterPosition());
			// The clicked main list index serves both as the group index and as the highlighted
			// sticker, so stickers and stickerGroups must be in the same order.
			setChecked(holder.getAdapterPosition());
			this.notifyDataSetChanged();
		}

		private void onStickerClick(StickerViewHolder holder, View v)
		{
			// Reports the clicked sticker's folder number and its position inside the selected
			// group, not an index into stickers.
			onStickerSelected(stickerGroups.get(selectedGroup).get(holder.getAdapterPosition()).getmTypeFolder(), holder.getAdapterPosition());
		}


		public int getSelectedGroup()
		{
			return selectedGroup;
		}

		public void setSelectedGroup(int selectedGroup)
		{
			this.selectedGroup = selectedGroup;
		}

		public class StickerViewHolder extends RecyclerView.ViewHolder
		{

			public ImageView imageView;
			public View container;

			public StickerViewHolder(View itemView)
			{
				super(itemView);
				imageView = itemView.findViewById(R.id.imageview);
				container = this.itemView;
			}
		}
	}
}
