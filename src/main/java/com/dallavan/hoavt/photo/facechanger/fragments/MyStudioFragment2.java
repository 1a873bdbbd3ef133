/*
 * Loads the user's saved studio items in the background and shows them in a grid, with a selection
 * toolbar above it. onViewCreated shows an indeterminate progress dialog and starts
 * MyStudioLoadTask with this fragment as its callback. onMyStudioLoaded stores the returned list,
 * puts a new MyStudioFragment built over it into studio_container and dismisses the dialog. The
 * grid reports selection changes through onStudioSelected, which shows or hides the option bar and
 * the count. The toolbar buttons change the check flags in items and then refresh the grid's
 * adapter.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.models.ItemMyStudio;
import com.dallavan.hoavt.photo.facechanger.taskes.MyStudioLoadTask;
import com.dallavan.hoavt.photo.facechanger.utils.StudioUtils;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

/**
 * Fragment that manages the multi-select toolbar inside {@link com.dallavan.hoavt.photo.facechanger.activities.MyStudioActivity}.
 */
public class MyStudioFragment2
        extends BaseFragment
        implements MyStudioFragment.OnStudioSelectListener,
        View.OnClickListener,
        MyStudioLoadTask.MyStudioLoadListener {

    /**
     * The rl_option bar; setOptionBarVisible shows it, together with tvCountSelect, while at least
     * one item is checked.
     */
    private View optionBar;
    private ImageView btnBack;
    private ImageView btnSelectAll;
    private ImageView btnDelete;
    private ImageView btnShare;
    private TextView tvCountSelect;
    private TextView tvStudio;

    /**
     * Null until the first onMyStudioLoaded. The delete and select-all buttons and
     * exitSelectionMode therefore rely on the load having finished.
     */
    private MyStudioFragment studioGrid;
    /**
     * Starts empty and is replaced as a whole by the task's list, just before the grid is built
     * over it.
     */
    private ArrayList<ItemMyStudio> items = new ArrayList<>();
    private ProgressDialog progressDialog;

    private void bindClickListeners() {
        btnBack.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Touches outside the dialog don't close it. dismissProgress closes it once the load has
     * delivered its result.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(getString(R.string.dialog_title_load_my_studio));
        progressDialog.setMessage(getString(R.string.dialog_message_load_my_studio));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);
    }

    private void findViews(View root) {
        optionBar = root.findViewById(R.id.rl_option);
        btnBack = root.findViewById(R.id.btn_back);
        btnSelectAll = root.findViewById(R.id.btn_select_all);
        btnDelete = root.findViewById(R.id.btn_delete);
        btnShare = root.findViewById(R.id.btn_share);
        tvCountSelect = root.findViewById(R.id.tv_count_select);
        tvStudio = root.findViewById(R.id.tv_studio);
    }

    /**
     * Builds a new grid over the current items and replaces whatever sits in studio_container.
     * Each call therefore discards the previous grid instance. It may run after the state was saved
     * (Home during the load); the grid is built again with the view, so losing it from that state is
     * harmless.
     */
    private void showStudioGrid() {
        if (items == null) return;
        studioGrid = new MyStudioFragment(items).setListener(this);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.studio_container, studioGrid)
                .commitAllowingStateLoss();
    }

    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Selection mode swaps the title for the option bar and the count. tvStudio becomes INVISIBLE
     * rather than GONE, so it keeps its space and the layout doesn't shift. The static
     * StudioUtils.selectAllFlag is kept equal to the bar's visibility.
     */
    public void setOptionBarVisible(boolean visible) {
        if (visible) {
            optionBar.setVisibility(View.VISIBLE);
            tvCountSelect.setVisibility(View.VISIBLE);
            tvStudio.setVisibility(View.INVISIBLE);
            StudioUtils.selectAllFlag = true;
        } else {
            optionBar.setVisibility(View.INVISIBLE);
            tvCountSelect.setVisibility(View.INVISIBLE);
            tvStudio.setVisibility(View.VISIBLE);
            StudioUtils.selectAllFlag = false;
        }
    }

    @Override
    public void onStudioSelected(boolean itemChecked, int selectedCount) {
        if (selectedCount > 0) {
            setOptionBarVisible(true);
            // Concatenating with "" passes a String, because setText(int) would read the number as
            // a string resource id.
            tvCountSelect.setText("" + selectedCount);
        } else {
            setOptionBarVisible(false);
        }
    }

    /**
     * Hides the bar, clears every check flag and redraws the grid. It reaches the grid through
     * getStudioGrid, so it needs the load to have finished.
     */
    public void exitSelectionMode() {
        setOptionBarVisible(false);
        StudioUtils.uncheckAll(items);
        getStudioGrid().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onMyStudioLoaded(ArrayList<ItemMyStudio> studios) {
        // The user may have left before the load finished: with the view gone there is no grid to
        // show and no dialog to dismiss.
        if (getView() == null) return;
        items = studios;
        showStudioGrid();
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;

            case R.id.btn_delete:
                studioGrid.getAdapter().showDeleteConfirm();
                break;

            case R.id.btn_select_all:
                // The button toggles. With 2 of 5 checked, it checks all and shows 5; with 5 of 5,
                // it leaves selection mode. An empty list gives 0 == 0 and also leaves it.
                int checked = StudioUtils.countCheckedItems(items);
                int total = StudioUtils.countItems(items);
                if (checked != total) {
                    StudioUtils.checkAll(items);
                    studioGrid.getAdapter().notifyDataSetChanged();
                    tvCountSelect.setText("" + total);
                } else {
                    exitSelectionMode();
                }
                break;

            case R.id.btn_share:
                // Counts the checked items here. Exactly one goes to shareSingleItem; any other
                // count, zero included, goes to shareCheckedItems.
                int selected = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isCheck()) selected++;
                }
                if (selected == 1) {
                    StudioUtils.shareSingleItem(activity, items);
                } else {
                    StudioUtils.shareCheckedItems(activity, items);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        bindClickListeners();
        createProgressDialog();
        showProgress();
        new MyStudioLoadTask(activity)
                .setCallback(this)
                .execute();
    }

    public ArrayList<ItemMyStudio> getItems() {
        return items;
    }

    public MyStudioFragment getStudioGrid() {
        return studioGrid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_studio, container, false);
    }
}
