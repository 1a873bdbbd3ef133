/*
 * Hosts a tabbed text editing panel whose child fragments (font, text background, adjust,
 * transform and opacity) are added to one container in this fragment's view and switched with show
 * and hide transactions. onViewCreated binds the views, builds the icon tabs and then calls
 * initFragments, which adds the children and selects the font tab. selectTab and selectedTab keep
 * at most one child visible, while panelExpanded and the expand button track whether the panel has
 * been collapsed. Callbacks from the children are forwarded to the optional OnStickerListener, and
 * the public setters push values back into the adjust and opacity children.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photoPIP;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callbacks.OnStickerListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.AdjustFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TextBackgroundFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.BaseCollageFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.FontFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.OpacityFragment;
import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.TransformFragment;
import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

public class TextEditorFragment extends BasePipFragment implements View.OnClickListener,
        TabLayout.OnTabSelectedListener, FontFragment.OnFontListener, AdjustFragment.OnAdjustListener,
        TransformFragment.TransformListener, TextBackgroundFragment.OnBackgroundListener,
        OpacityFragment.OnOpacityChangeListener {
    /**
     * Tab indices used by selectTab and showTabFragment; they match TabLayout positions for 0 to
     * 3, while TAB_SETTINGS has no tab of its own and is reached through onOpacity.
     */
    public static final int TAB_FONT = 0;
    public static final int TAB_BACKGROUND = 1;
    public static final int TAB_ADJUST = 2;
    public static final int TAB_TRANSFORM = 3;
    public static final int TAB_SETTINGS = 4;
    private static final String TAG = TextEditorFragment.class.getSimpleName();

    private ImageView expandButton;
    private TabLayout tabLayout;
    private FragmentManager fragmentManager;
    private BaseCollageFragment fontFragment;
    private BaseCollageFragment backgroundFragment;
    private BaseCollageFragment adjustFragment;
    private BaseCollageFragment settingsFragment;
    private BaseCollageFragment transformFragment;
    /**
     * Four icons give four tabs at positions 0 to 3; position 3, drawn with the settings icon,
     * maps to TAB_TRANSFORM in the tab callbacks.
     */
    private final int[] tabIcons = {
            R.drawable.ic_font_text,
            R.drawable.ic_background,
            R.drawable.ic_adjust,
            R.drawable.ic_settings
    };
    /**
     * -1 means no tab has been shown yet, which makes the first selectTab hide every child instead
     * of only the previous one.
     */
    private int selectedTab = -1;
    /**
     * Set to false after the expand button collapses the panel; onTabReselected reads it to decide
     * whether to reopen the current tab.
     */
    private boolean panelExpanded = true;
    /**
     * Optional; each forwarding callback checks it for null and drops the event when it is unset.
     */
    private OnStickerListener listener = null;
    /**
     * Null means no background child is created, and tab 1 then shows nothing.
     */
    private ArrayList<String> backgroundNames = null;

    /**
     * Each call commits its own transaction, and commits run in order, so later hide or show
     * commits apply after these adds.
     */
    private void addFragment(FragmentManager manager, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.layout_text_editor_container, fragment);
        transaction.commit();
    }

    private void hideAllFragments() {
        hideFragment(fragmentManager, fontFragment);
        hideFragment(fragmentManager, backgroundFragment);
        hideFragment(fragmentManager, adjustFragment);
        hideFragment(fragmentManager, transformFragment);
        hideFragment(fragmentManager, settingsFragment);
    }

    private void hideFragment(FragmentManager manager, Fragment fragment) {
        if (fragment == null)
            return;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    private void bindViews(View itemView) {
        expandButton = itemView.findViewById(R.id.btn_expand_text_editor);
        tabLayout = itemView.findViewById(R.id.tablayout_text_editor);
    }

    private void setupTabs() {
        expandButton.setOnClickListener(this);
        for (int i = 0; i < tabIcons.length; i++) {
            // Inflated without a parent; only its icon child is used as the tab's custom view.
            View customTabView = activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
            View tabIcon = customTabView.findViewById(R.id.icon_tab);
            tabIcon.setBackgroundResource(tabIcons[i]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon));
        }
        // Registered after the tabs are added: TabLayout selects the first tab it receives, and
        // registering later keeps that from firing onTabSelected before initFragments has created
        // the children.
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Any value that is not a TAB_ constant, including -1 before the first selection, matches no
     * case and changes nothing.
     */
    private void showTabFragment(int tab, boolean show) {
        switch (tab) {
            case TAB_FONT:
                setFragmentVisible(fontFragment, show);
                break;
            case TAB_BACKGROUND:
                setFragmentVisible(backgroundFragment, show);
                break;
            case TAB_ADJUST:
                setFragmentVisible(adjustFragment, show);
                break;
            case TAB_TRANSFORM:
                setFragmentVisible(transformFragment, show);
                break;
            case TAB_SETTINGS:
                setFragmentVisible(settingsFragment, show);
                break;
        }
    }

    /**
     * A null fragment, such as the background fragment when no background names were given, is
     * skipped by showFragment and hideFragment.
     */
    private void setFragmentVisible(Fragment fragment, boolean show) {
        if (show)
            showFragment(fragmentManager, fragment);
        else
            hideFragment(fragmentManager, fragment);
    }

    private void showFragment(FragmentManager manager, Fragment fragment) {
        if (fragment == null)
            return;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    private void selectTab(int tab) {
        // On the first selection every child fragment is still visible, so hide them all
        if (selectedTab == -1) {
            hideAllFragments();
        } else {
            showTabFragment(selectedTab, false);
        }

        // For example, going from font (0) to adjust (2) hides fontFragment, shows adjustFragment
        // and sets selectedTab to 2; selecting TAB_BACKGROUND with no background child hides the
        // old child and shows nothing.
        showTabFragment(tab, true);

        selectedTab = tab;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        fragmentType = 4;
        return inflater.inflate(R.layout.fragment_text_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        // Order matters: setupTabs needs the bound views, and initFragments must come last because
        // it ends by selecting a tab.
        bindViews(itemView);
        setupTabs();
        initFragments();
    }

    @Override
    public void onClick(View view) {
        // Collapses the editor panel by hiding the current tab's fragment
        if (view.getId() == R.id.btn_expand_text_editor) {
            // While false, reselecting the current tab reopens the panel through onTabReselected.
            panelExpanded = false;
            // The button stays hidden until a tab is selected or reselected, which makes it
            // visible again.
            expandButton.setVisibility(View.INVISIBLE);
            showTabFragment(selectedTab, false);
        }
    }

    @Override
    public void onTextDone() {
        if (listener != null)
            listener.onTextDone();
    }

    @Override
    public void onTextColorChanged(int textColor) {
        if (listener != null)
            listener.onTextColorChanged(textColor);
    }

    @Override
    public void onFontApplied() {
        if (listener != null)
            listener.onFontApplied();
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        if (listener != null)
            listener.onTypefaceChanged(typeface);
    }

    /**
     * Forwarded as onTextColorChanged, so the listener cannot tell this from the
     * onTextColorChanged callback above.
     */
    @Override
    public void onColorChanged(int color) {
        if (listener != null)
            listener.onTextColorChanged(color);
    }

    /**
     * The child fragments live in this fragment's child manager, so they go into this view's
     * container; onViewCreated calls it once.
     */
    public void initFragments() {
        fragmentManager = getChildFragmentManager();
        fontFragment = new FontFragment().setListener(this);
        adjustFragment = new AdjustFragment().setListener(this);
        transformFragment = new TransformFragment().setListener(this);
        settingsFragment = new OpacityFragment().setOpacityListener(this);
        int backStackCount = getBackStackCount(fragmentManager);
        // A non-empty back stack is popped, every entry, before the children are added.
        if (backStackCount > 0)
            clearBackStack(fragmentManager);
        if (backgroundNames != null) {
            backgroundFragment = new TextBackgroundFragment().setListener(this);
            ((TextBackgroundFragment) backgroundFragment).setImagePaths(backgroundNames);
            // Added before the other children when present; tab 1 still exists without it.
            addFragment(fragmentManager, backgroundFragment);
        }
        addFragment(fragmentManager, fontFragment);
        addFragment(fragmentManager, adjustFragment);
        addFragment(fragmentManager, transformFragment);
        addFragment(fragmentManager, settingsFragment);

        // Leaves only the font child visible with the panel open, matching the first tab that
        // TabLayout selected on its own.
        selectTab(TAB_FONT);
    }

    @Override
    public void onBackgroundSelected(String bgPath) {
        if (listener != null)
            listener.onTextBackgroundSelected(bgPath);
    }

    /**
     * Reselecting a tab while collapsed, or while another panel such as opacity took its place,
     * shows the tab's panel again; while its own panel is expanded it does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // For example, after onOpacity has set selectedTab to 4, reselecting position 3 passes
        // this check because 3 differs from 4, and the transform panel opens again.
        if (!panelExpanded || tab.getPosition() != selectedTab) {
            int selectTab = tab.getPosition();
            if (selectTab == TAB_FONT
                    || selectTab == TAB_BACKGROUND
                    || selectTab == TAB_ADJUST
                    || selectTab == TAB_TRANSFORM) {
                panelExpanded = true;
                expandButton.setVisibility(View.VISIBLE);
                selectTab(selectTab);
            }
        }
    }

    /**
     * Same filter as onTabReselected: only positions 0 to 3 open a child fragment.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectTab = tab.getPosition();
        if (selectTab == TAB_FONT
                || selectTab == TAB_BACKGROUND
                || selectTab == TAB_ADJUST
                || selectTab == TAB_TRANSFORM) {
            panelExpanded = true;
            expandButton.setVisibility(View.VISIBLE);
            selectTab(selectTab);
        }
    }

    /**
     * Nothing to do here, because selectTab hides the previous child when the new tab is selected.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onOpacity(int progress) {
        // The progress value is ignored; the opacity child replaces the current panel and
        // selectedTab becomes TAB_SETTINGS, while the TabLayout selection stays where it was.
        selectTab(TAB_SETTINGS);
    }

    @Override
    public void onMirror(int mode) {
        if (listener != null)
            listener.onMirror(mode);
    }

    @Override
    public void onMoveUp(int progress) {
        if (listener != null)
            listener.onMoveUp(progress);
    }

    @Override
    public void onMoveDown(int progress) {
        if (listener != null)
            listener.onMoveDown(progress);
    }

    @Override
    public void onMoveLeft(int progress) {
        if (listener != null)
            listener.onMoveLeft(progress);
    }

    @Override
    public void onMoveRight(int progress) {
        if (listener != null)
            listener.onMoveRight(progress);
    }

    @Override
    public void onZoomIn(int progress) {
        if (listener != null)
            listener.onZoomIn(progress);
    }

    @Override
    public void onZoomOut(int progress) {
        if (listener != null)
            listener.onZoomOut(progress);
    }

    @Override
    public void onRotate(int degree) {
        if (listener != null)
            listener.onRotate(degree);
    }

    @Override
    public void onRotateChanged(int progress) {
        if (listener != null)
            listener.onRotateChanged(progress);
    }

    @Override
    public void onMirrorApplied() {
        if (listener != null)
            listener.onMirrorApplied();
    }

    @Override
    public void onOpacityChanged(int opacity) {
        LogUtils.debug(TAG, "progress33=" + opacity);
        if (listener != null)
            listener.onStickerOpacityChanged(opacity);
    }

    /**
     * Returns without effect until initFragments has created the child; the cast holds because
     * initFragments stores an OpacityFragment in this field.
     */
    public void setSettingsValue(int value) {
        if (settingsFragment == null)
            return;
        ((OpacityFragment) settingsFragment).setSeekBarProgress(value);
    }

    /**
     * Same guard as setSettingsValue; initFragments stores an AdjustFragment in this field, so the
     * cast holds once it has run.
     */
    public void setAdjustValue(int value) {
        if (adjustFragment == null)
            return;
        ((AdjustFragment) adjustFragment).setValue(value);
    }

    public void setAdjustProgress(int progress) {
        if (adjustFragment == null)
            return;
        ((AdjustFragment) adjustFragment).setProgress(progress);
    }

    private void clearBackStack(FragmentManager manager) {
        // A null name with POP_BACK_STACK_INCLUSIVE targets every entry; the pop is queued
        // asynchronously, ahead of the adds that follow in initFragments.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private Fragment findTextEditorContainer(FragmentManager manager) {
        return manager.findFragmentById(R.id.layout_text_editor_container);
    }

    private int getBackStackCount(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount();
    }

    /**
     * Takes effect only if called before onViewCreated, since initFragments reads the list once.
     */
    public void setBackgroundNames(ArrayList<String> backgroundNames) {
        this.backgroundNames = backgroundNames;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TextEditorFragment setListener(OnStickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void showTransformTab() {
        // Shows the transform child directly; the TabLayout selection, panelExpanded and the
        // expand button are left as they are.
        selectTab(TAB_TRANSFORM);
    }

    /**
     * Returns true when the settings (opacity) tab is showing.
     */
    public boolean isSettingsTabSelected() {
        return selectedTab == TAB_SETTINGS;
    }
}
