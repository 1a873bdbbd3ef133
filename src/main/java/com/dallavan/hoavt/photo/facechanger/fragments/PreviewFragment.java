/*
 * Shows saved studio photos in a swipeable full-screen pager that starts at the photo whose path
 * was passed in, with back, delete, open-in-gallery, share and set-as-wallpaper actions on the
 * photo on screen. The constructor keeps the mixed list of section entries and photos and derives
 * a photos-only list; the pager and every action index that list through currentPosition, which
 * the page-change listener keeps in step with swipes. A confirmed delete removes the file, updates
 * both the photos-only list and the studio fragment's list, refreshes that fragment and navigates
 * back. Destroying the view empties the photo list and shows an interstitial ad.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.dallavan.hoavt.photo.facechanger.ui.HackyViewPager;
import com.dallavan.hoavt.photo.facechanger.utils.ImageFileUtils;
import com.dallavan.hoavt.photo.facechanger.utils.ImageUtils;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.dallavan.hoavt.photo.facechanger.utils.StudioUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

public class PreviewFragment extends BaseFragment implements View.OnClickListener {

    private HackyViewPager viewPager;
    private int currentPosition;

    private final ArrayList<ItemMyStudio> allItems;
    private ArrayList<ItemMyStudio> photos;
    private final String selectedPath;
    /**
     * Delegates with an empty list and a null path, so the pager gets no pages.
     */
    public PreviewFragment() {
        this(new ArrayList<>(), null);
    }

    /**
     * The photos-only list is derived once here; allItems keeps the same list reference the caller
     * passed in.
     */
    public PreviewFragment(ArrayList<ItemMyStudio> items, String path ) {
        super();
        this.allItems = items;
        this.photos = filterPhotos(items);
        this.selectedPath=path;

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_my_studio, container, false);
    }
    private   void setupPager() {
        // The index is looked up in the photos-only list, so it counts pages, not positions in
        // allItems.
        this.currentPosition = StudioUtils.indexOfPath(this.photos, this.selectedPath);
        PreviewAdapter mAdapter = new PreviewAdapter(this.activity, photos);
        this.viewPager.setAdapter(mAdapter);
        this.viewPager.setCurrentItem(this.currentPosition);
        // currentPosition must follow the visible page because onClick and deletePhoto both read
        // photos at that index.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.debug("OnPage0SELLE " + position);
                PreviewFragment.this.currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Does anything only when the fragment in studio_container is a MyStudioFragment; otherwise
     * the dialog just closes. If the file delete fails, no list is changed and a failure toast is
     * shown.
     */
    private void deletePhoto(DialogInterface dialog, int which) {
        dialog.dismiss();
        Fragment studioFragment = activity.getSupportFragmentManager().findFragmentById(R.id.studio_container);
        if (studioFragment instanceof MyStudioFragment) {
            MyStudioFragment fragment = (MyStudioFragment) studioFragment;
            ItemMyStudio itemMyStudio = photos.get(currentPosition);
            if (StudioUtils.deleteFile(activity, itemMyStudio.getPath())) {
                photos.remove(currentPosition);
                // This index counts section entries too, and it is applied to the studio
                // fragment's list, so that list must share allItems' order.
                int idxAllItem = StudioUtils.indexOfPath(allItems, itemMyStudio.getPath());
                ArrayList<ItemMyStudio> itemMyStudios = fragment.getStudios();
                itemMyStudios.remove(idxAllItem);
                // the section header goes too once its last photo is removed
                if (!StudioUtils.hasItemInSection(itemMyStudios, itemMyStudio.sectionTitle)) {
                    // The entry just before the removed photo is taken as its header; for example,
                    // removing the photo at index 5 also removes index 4.
                    itemMyStudios.remove(idxAllItem - 1);
                }
                fragment.getAdapter().notifyDataSetChanged();
                Toast.makeText(activity, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                // Leaving the preview after a successful delete also runs onDestroyView.
                this.activity.onBackPressed();
                return;
            }
            Toast.makeText(activity, R.string.photo_delete_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps input order and drops entries whose isSection is true; an empty input gives an empty
     * list.
     */
    private ArrayList<ItemMyStudio> filterPhotos(ArrayList<ItemMyStudio> items) {
        ArrayList<ItemMyStudio> photos = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isSection) {
                photos.add(items.get(i));
            }
        }
        return photos;
    }

    public void showDeleteDialog() {
        // Not cancelable, so only a button closes it; Cancel has no listener and only dismisses,
        // while OK runs deletePhoto.
        new AlertDialog.Builder( this.activity, R.style.AppCompatAlertDialog).setCancelable(false).setMessage(R.string.confirm_delete_dialog).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, (dialog, which) -> PreviewFragment.this.deletePhoto(dialog, which)).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, photos is null, so nothing may read it once the view is gone; the null check
        // makes a repeated call harmless.
        if (this.photos != null) {
            this.photos.clear();
            this.photos = null;
        }
        // Runs on every view teardown, including the back navigation that follows a delete.
        UniversalAdFactory.showInterstitialAd(requireActivity());
    }
    @Override
    public void onClick(View v) {
        String pathTmp;
        switch (v.getId()) {
            case R.id.btn_back :
               activity.onBackPressed();
                break;
            case R.id.ivDelPreview:
                showDeleteDialog();
                break;
            case R.id.ivGalleryPreview:
                ImageFileUtils.openImage(activity,this.photos.get(this.currentPosition).getPath());
                break;
            case R.id.ivSharePreview:
                ImageFileUtils.shareImage(activity,this.photos.get(this.currentPosition).getPath());
                break;
            case R.id.ivWallPapper:
                pathTmp = this.photos.get(this.currentPosition).getPath();
                // GIF paths get a toast instead of a wallpaper attempt.
                if (ImageFileUtils.isGif(pathTmp)) {
                    Toast.makeText(activity, getString(R.string.cannot_set_wallpaper), Toast.LENGTH_SHORT).show();
                } else {
                    StudioUtils.setAsWallpaper(this.activity, this.activity, pathTmp);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager=view.findViewById(R.id.view_pager);
        ImageView btn_back=view.findViewById(R.id.btn_back),
                 ivWallPapper=view.findViewById(R.id.ivWallPapper),
                 ivDelPreview=view.findViewById(R.id.ivDelPreview),
                 ivSharePreview=view.findViewById(R.id.ivSharePreview),
                 ivGalleryPreview=view.findViewById(R.id.ivGalleryPreview);
        btn_back.setOnClickListener(this);
        ivDelPreview.setOnClickListener(this);
        ivWallPapper.setOnClickListener(this);
        ivSharePreview.setOnClickListener(this);
        ivGalleryPreview.setOnClickListener(this);
        // Must run after viewPager is assigned above, since setupPager uses it.
        setupPager();


    }
    /**
     * Builds one zoomable PhotoView per page from the shared photos list and removes it when the
     * pager discards that page.
     */
    private static class PreviewAdapter extends  PagerAdapter {
        private Context context;
        ArrayList<ItemMyStudio> items;

        public PreviewAdapter(Context context, ArrayList<ItemMyStudio> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        @NonNull
        public View instantiateItem( ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            ImageUtils.loadImageFromPath(container.getContext(),photoView,items.get(position).getPath());
            // Each page fills the container in both directions.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem( ViewGroup container, int position,  @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject( @NonNull View view, @NonNull  Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }


}
