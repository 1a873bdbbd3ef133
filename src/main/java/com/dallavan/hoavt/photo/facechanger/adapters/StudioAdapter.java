/*
 * Lists saved studio images grouped under section headers, binding each image with Glide and
 * swapping in a native-ad layout at some image positions. Each image row carries a checked flag
 * stored in its item. Tapping the icon, long-pressing, or tapping the row while
 * StudioUtils.selectAllFlag is set toggles the flag, flips the row between thumbnail and select
 * overlay, and reports the new state and checked count to the listener. A plain row tap otherwise
 * opens PreviewFragment over the list. showDeleteConfirm leads to deleteChecked, which removes the
 * checked files, drops emptied sections and rebinds all rows.
 */
package com.dallavan.hoavt.photo.facechanger.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.dallavan.core.NativeAdBinder;
import com.dallavan.hoavt.photo.facechanger.fragments.PreviewFragment;
import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.dallavan.hoavt.photo.facechanger.ui.FlipAnimator;
import com.dallavan.hoavt.photo.facechanger.utils.StudioUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

public class StudioAdapter extends RecyclerView.Adapter<StudioAdapter.StudioViewHolder> {
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_AD = 3;
    private final ArrayList<ItemMyStudio> studios;
    private StudioAdapter.OnStudioSelectionListener listener;
    private final FragmentManager fragmentManager;
    private final Context context;

    public StudioAdapter(Context context, FragmentManager fragmentManager, ArrayList<ItemMyStudio> itemMyStudios) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.studios = itemMyStudios;
    }

    /**
     * Called after the flag has been toggled. The face about to be shown has its rotation cleared
     * first, and FlipAnimator.flip receives true when the row is now checked.
     */
    private void updateCheckState(StudioViewHolder holder, int position) {
        if (studios.get(position).isCheck()) {
            resetRotation(holder.selectOverlay);
            holder.selectOverlay.setAlpha(1f);
            holder.itemContainer.setBackgroundResource(R.drawable.background_percentages_blue);
            FlipAnimator.flip(context, holder.selectOverlay, holder.thumbnail, true);
        } else {
            resetRotation(holder.thumbnail);
            holder.thumbnail.setAlpha(1f);
            holder.itemContainer.setBackgroundColor(Color.WHITE);
            FlipAnimator.flip(context ,holder.selectOverlay, holder.thumbnail, false);
        }
    }

    private void bindStudio(StudioViewHolder holder, int position) {
        // Ad rows use AdViewHolder, which also looks up the image fields. After the ad is bound,
        // the row goes on to be bound as an image item below.
        if(getItemViewType(position) == TYPE_AD) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            NativeAdBinder.bind(context, adViewHolder.adView,false);
        }
        ItemMyStudio item = studios.get(position);
        Glide.with(context).load(item.getPath()).transform(new CenterCrop()).into(holder.thumbnail);
        // Alphas are set directly, without animation, because a recycled holder may still show the
        // other face from its last item.
        if (!item.isCheck()) {
            holder.selectOverlay.setAlpha(0f);
            holder.thumbnail.setAlpha(1f);
            holder.itemContainer.setBackgroundColor(Color.WHITE);
        } else {
            holder.selectOverlay.setAlpha(1f);
            holder.thumbnail.setAlpha(0f);
            resetRotation(holder.selectOverlay);
            holder.itemContainer.setBackgroundResource(R.drawable.background_percentages_blue);
        }
        holder.timeText.setText(item.getTime());
        holder.nameText.setText(item.getName());

        // These lambdas capture position at bind time. deleteChecked ends with
        // notifyDataSetChanged, which rebinds every row, so the captured positions are renewed
        // after removals.
        holder.iconContainer.setOnClickListener(view -> onIconClick(holder, item, position, view));
        holder.itemContainer.setOnClickListener(view -> onThumbClick(position, holder, item, view));
        holder.itemContainer.setOnLongClickListener(view -> onItemLongClick(holder, item, position, view));
        resetRotation(holder.thumbnail);
    }

    private void onIconClick(StudioViewHolder holder, ItemMyStudio item, int position, View view) {
        toggleCheck(holder, item, position);
    }

    /**
     * Returning true consumes the long press so no click follows it.
     */
    private boolean onItemLongClick(StudioViewHolder holder, ItemMyStudio item, int position, View view) {
        toggleCheck(holder, item, position);
        return true;
    }

    /**
     * The flag is flipped before updateCheckState, which reads it back from the list by position.
     * The count is recomputed over the whole list on each toggle.
     */
    private void toggleCheck(StudioViewHolder holder, ItemMyStudio item, int position) {
        item.setCheck(!item.isCheck());
        updateCheckState(holder, position);
        if (listener != null) {
            int countChecked = StudioUtils.countCheckedItems(studios);
            listener.onSelectionChanged(item.isCheck(), countChecked);
        }
    }

    private void onThumbClick(int position, StudioViewHolder holder, ItemMyStudio item, View view) {
        // selectAllFlag is a static in StudioUtils, so the same tap either opens the preview or
        // toggles the check depending on that shared mode.
        if (!StudioUtils.selectAllFlag) {
            openStudioDetail(position);
        } else {
            toggleCheck(holder, item, position);
        }
    }

    private void openStudioDetail(int position) {
        // The preview gets the whole list plus the tapped path. The transaction goes on the back
        // stack, so Back returns to this list.
        PreviewFragment fragment = new PreviewFragment(studios, studios.get(position).getPath());
        fragmentManager.beginTransaction()
                .replace(R.id.my_studio_container, fragment)
                .addToBackStack(PreviewFragment.class.getSimpleName())
                .commit();
    }

    private void resetRotation(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0f);
        }
    }

    public void showDeleteConfirm() {
        // The dialog cannot be cancelled by Back or an outside tap. Cancel only closes it, and OK
        // runs the delete.
        new AlertDialog.Builder(context, R.style.AppCompatAlertDialog).setCancelable(false)
                .setMessage(R.string.confirm_delete_dialog)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteChecked();
    }

    public void deleteChecked() {
        boolean isFailed = false;
        // Walks backwards so removing index i does not shift entries still to be visited. A
        // section header above its items is reached after they are gone, so hasItemInSection sees
        // the list after removals. For example, with [header A, checked a1, checked a2], a2 and a1
        // are removed, then the now empty header A is removed too.
        for (int i = studios.size() - 1; i >= 0; --i) {
            ItemMyStudio item = studios.get(i);
            if (item.isCheck()) {
                // A file that fails to delete stays in the list, still checked, and switches the
                // toast to the failure message.
                if (StudioUtils.deleteFile(context, item.getPath())) {
                    studios.remove(i);
                } else isFailed = true;
            } else if (item.isSection) {
                boolean existItem = StudioUtils.hasItemInSection(studios, item.sectionTitle);
                if (!existItem) studios.remove(i);
            }
        }
        notifyDataSetChanged();
        // The listener is called without a null check, so setListener must have been called first.
        // The count passed is taken from the list after removals.
        listener.onSelectionChanged(false, StudioUtils.countCheckedItems(studios));
        if (isFailed) {
            Toast.makeText(context, R.string.some_files_delete_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StudioViewHolder holder, int position) {
        ItemMyStudio mItem = studios.get(position);
        // A section header gets its title only while it still has items. Any other row goes
        // through bindStudio.
        if (mItem.isSection && StudioUtils.hasItemInSection(studios, mItem.sectionTitle))
            holder.sectionTitle.setText(mItem.sectionTitle);
        else bindStudio(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if(studios.get(position).isSection) {
            return TYPE_SECTION;
        } else {
            // Non-section rows at positions 1, 10, 19 and so on (position % 9 == 1) use the ad
            // layout. Sections at those positions stay sections.
            if(position % 9 == 1) {
                return TYPE_AD;
            }
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public StudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == TYPE_SECTION) {
            View section = inflater.inflate(R.layout.item_studio_section, parent, false);
            return new StudioViewHolder(section,true);
        } else if(viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.item_studio_ads, parent, false);
            return new AdViewHolder(view, false);
        } else  {
            View view = inflater.inflate(R.layout.item_studio, parent, false);
            return new StudioViewHolder(view, false);
        }
    }

    public void setListener(StudioAdapter.OnStudioSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return studios.size();
    }

    /**
     * Section holders look up only sectionTitle, and image holders look up only the image and text
     * fields. The fields for the other kind stay null.
     */
    public static class StudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView selectOverlay;
        private TextView nameText;
        private TextView timeText;
        private TextView sizeText;
        public LinearLayoutCompat itemContainer;
        private View iconContainer;
        private TextView sectionTitle;

        public StudioViewHolder(View itemView, boolean isSection) {
            super(itemView);
            if (isSection) {
                sectionTitle = itemView.findViewById(R.id.section_title);
            } else {
                thumbnail = itemView.findViewById(R.id.ivItemStudio);
                selectOverlay = itemView.findViewById(R.id.ivItemStudioSelect);
                nameText = itemView.findViewById(R.id.tvNameImageStudio);
                timeText = itemView.findViewById(R.id.tvTimeStudio);
                sizeText = itemView.findViewById(R.id.tvSize);
                itemContainer = itemView.findViewById(R.id.llItemStudio);
                iconContainer = itemView.findViewById(R.id.icon_container);
            }
        }
    }

    /**
     * Adds the native ad view to the image fields, since it is built with isSection false.
     */
    static class AdViewHolder extends StudioViewHolder {
        NativeAdView adView;

        AdViewHolder(View itemView, boolean isSection) {
            super(itemView, isSection);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    public interface OnStudioSelectionListener {
        void onSelectionChanged(boolean isChecked, int countChecked);
    }
}
