/*
 * Hosts a four-tab menu for collage border, background, ratio and adjustment settings and relays
 * each page's events to one CollageEditorListener. On view creation it builds the tabs, then
 * initFragments adds every page to one child container at once; switching tabs only hides the old
 * page and shows the new one, tracked in currentTab. The expand button collapses the menu by
 * hiding the current page, and selecting or reselecting a tab opens it again. Callbacks are
 * renamed on the way: border color becomes frame color, margin becomes frame style and rounding
 * becomes shadow style.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.CollageEditorListener;

import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

public class MoreEditorFragment extends BaseCollageFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener,
        BorderMenuFragment.BorderListener, BackgroundMenuFragment.BackgroundListener,
        RatioMenuFragment.RatioListener, AdjustMenuFragment.AdjustListener {
    private ImageView expandButton;
    private TabLayout tabLayout;

    /**
     * Icons in tab order: each index matches the TAB_ constant of its page, and the array length
     * sets how many tabs setupTabs builds.
     */
    private final int[] tabIcons = {
            R.drawable.ic_border,
            R.drawable.ic_background,
            R.drawable.ic_ratio,
            R.drawable.ic_adjust
    };


    /**
     * Border and background pages stay null when no paths were set; hideFragment and
     * attachFragment skip nulls, so those tabs then show nothing.
     */
    private BaseCollageFragment borderMenu;
    private BaseCollageFragment backgroundMenu;
    private BaseCollageFragment ratioMenu;

    private BaseCollageFragment adjustMenu;


    private FragmentManager fragmentManager;
    public static final int TAB_BORDER = 0;
    public static final int TAB_BACKGROUND = 1;
    public static final int TAB_RATIO = 2;
    public static final int TAB_ADJUST = 3;


    /**
     * -1 means no page has been chosen yet, which makes selectTabIndex hide every page instead of
     * only the previous one.
     */
    private int currentTab = -1;

    private CollageEditorListener listener = null;
    private ArrayList<String> paths = null;
    /**
     * True while a page is visible; the expand button clears it, and picking a tab sets it again.
     */
    private boolean expanded = true;
    /**
     * Passed to RatioMenuFragment as the adapter position it highlights first; it stays 0 with the
     * no-argument constructor.
     */
    private int initialRatio;

    public MoreEditorFragment() {
    }

    public MoreEditorFragment(int ratio) {
        this.initialRatio = ratio;
    }

    private void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Pages are added, not replaced, so all of them live in the container together and
        // visibility decides which one is seen.
        fragmentTransaction.add(R.id.layout_more_editor_container, fragment);
        fragmentTransaction.commit();

    }

    private void hideAllFragments() {
        hideFragment(fragmentManager, borderMenu);
        hideFragment(fragmentManager, backgroundMenu);
        hideFragment(fragmentManager, ratioMenu);
        hideFragment(fragmentManager, adjustMenu);
    }

    private void hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    private void bindViews(View viewGroup) {
        expandButton = viewGroup.findViewById(R.id.btn_expand_more_editor);
        tabLayout = viewGroup.findViewById(R.id.tablayout_more_editor);
    }

    private void setupTabs() {
        expandButton.setOnClickListener(this);
        for (int i = 0; i < this.tabIcons.length; i++) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();

            // Inflated without a parent, and only its icon view becomes the tab's custom view.
            View inflate = layoutInflater.inflate(R.layout.custom_tab, null);

            View iconView = inflate.findViewById(R.id.icon_tab);

            iconView.setBackgroundResource(this.tabIcons[i]);

            tabLayout.addTab(tabLayout.newTab().setCustomView(iconView));
        }

        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab does not reach onTabSelected; initFragments selects the border page itself.
        tabLayout.addOnTabSelectedListener(this);
    }


    private void selectTab(int position, boolean shown) {
        // Positions other than the four TAB_ constants fall through and change nothing.
        switch (position) {
            case TAB_BORDER:
                switchFragment(borderMenu, shown);
                break;
            case TAB_BACKGROUND:
                switchFragment(backgroundMenu, shown);
                break;
            case TAB_RATIO:
                switchFragment(ratioMenu, shown);
                break;
            case TAB_ADJUST:
                switchFragment(adjustMenu, shown);
                break;
        }
    }

    private void switchFragment(Fragment fragment, boolean shown) {
        if (shown) {
            attachFragment(fragmentManager, fragment);
        } else {
            hideFragment(fragmentManager, fragment);
        }
    }

    private void attachFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    private void selectTabIndex(int position) {
        // With currentTab 0 and position 2, the border page is hidden, the ratio page is shown and
        // 2 is stored. The first call, with -1, hides all four pages, since they were all just
        // added visible.
        if (currentTab == -1) {
            hideAllFragments();
        } else {
            selectTab(currentTab, false);
        }
        selectTab(position, true);
        currentTab = position;
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        if (listener != null) {
            listener.onBackgroundColorChanged(color);
        }
    }

    @Override
    public void onBorderColorChanged(int color) {
        if (listener != null) {
            listener.onFrameColorChanged(color);
        }
    }

    @Override
    public void onRoundChanged(int progress, int min, int max) {
        if (listener != null) {
            // Rounding values reach the editor as shadow style, with the bar's min and max
            // unchanged.
            listener.onShadowStyleChanged(progress, min, max);
        }
    }

    @Override
    public void onRatioChanged(int index, int type, float ratio) {
        if (listener != null) {
            listener.onRatioChanged(index, type, ratio);
        }
    }

    @Override
    public void onBackgroundSelected(String filePath) {
        if (listener != null) {
            listener.onBackgroundPatternSelected(filePath);
        }
    }

    @Override
    public void onMarginChanged(int progress, int min, int max) {
        if (listener != null) {
            // The value arriving here has already been inverted by AdjustMenuFragment, so a full
            // margin bar sends 0.
            listener.onFrameStyleChanged(progress, min, max);
        }
    }

    @Override
    public void onBorderSelected(String filePath) {
        if (listener != null) {
            listener.onFramePatternSelected(filePath);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting while open does nothing; while collapsed it reopens the same page, because
        // selectTabIndex hides it and shows it again.
        if (expanded) {
            return;
        }
        int position = tab.getPosition();

        // This is true for each of the four tabs that setupTabs builds.
        boolean validTab = position == TAB_BORDER || position == TAB_BACKGROUND || position == TAB_RATIO || position == TAB_ADJUST;
        if (validTab) {
            this.expanded = true;
            this.expandButton.setVisibility(View.VISIBLE);
            selectTabIndex(position);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        boolean validTab = position == TAB_BORDER || position == TAB_BACKGROUND || position == TAB_RATIO || position == TAB_ADJUST;

        if (validTab) {
            expanded = true;
            expandButton.setVisibility(View.VISIBLE);
            selectTabIndex(position);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    public void initFragments() {
        // The pages live in this fragment's child manager, so they go into this view's container.
        fragmentManager = getChildFragmentManager();
        // initialRatio decides which ratio row starts highlighted.
        ratioMenu = new RatioMenuFragment(initialRatio).setListener(this);
        adjustMenu = new AdjustMenuFragment().setListener(this);

        // Leftover back-stack entries are cleared before the pages are added again.
        if (backStackCount(fragmentManager) > 0) {
            clearBackStack(fragmentManager);
        }

        if (paths != null) {
            borderMenu = new BorderMenuFragment().setListener(this);
            ((BorderMenuFragment) borderMenu).setPaths(paths);
            // Each showFragment commits its own transaction, and commits run in order, so every
            // add lands before the hides and the show from selectTabIndex.
            showFragment(fragmentManager, borderMenu);

            backgroundMenu = new BackgroundMenuFragment().setListener(this);
            ((BackgroundMenuFragment) backgroundMenu).setPaths(paths);
            showFragment(fragmentManager, backgroundMenu);
        }

        showFragment(fragmentManager, ratioMenu);
        showFragment(fragmentManager, adjustMenu);
        // This ends with the border page visible, or with nothing visible when paths was null.
        selectTabIndex(TAB_BORDER);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_expand_more_editor) {
            expanded = false;
            expandButton.setVisibility(View.INVISIBLE);
            // This only hides the page; currentTab keeps its value, so reselecting that tab can
            // show it again.
            selectTab(currentTab, false);
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // The inherited menuType is set to 4 before the layout is inflated.
        menuType = 4;

        return inflater.inflate(R.layout.fragment_more_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        // bindViews must come first, because setupTabs uses the tab layout and expand button it
        // finds; initFragments runs last and selects the first page.
        setupTabs();
        initFragments();
    }


    public void setPaths(ArrayList<String> arrayList) {
        // Must be called before the view is created, since initFragments reads it only then.
        this.paths = arrayList;
    }


    public MoreEditorFragment setListener(CollageEditorListener editorListener) {
        this.listener = editorListener;
        return this;
    }

    private void clearBackStack(FragmentManager manager) {
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private Fragment findContainerFragment(FragmentManager manager) {
        return manager.findFragmentById(R.id.layout_more_editor_container);
    }

    private int backStackCount(FragmentManager manager) {
        return manager.getBackStackEntryCount();
    }

}
