/*
 * Runs the text sticker editor. A four-tab bar switches between the font, background, adjust and
 * settings panels, and an opacity panel is reached only through onOpacity or from code.
 * setupFragments adds every panel once to the same container as a child fragment. After that,
 * separate transactions hide or show the panels, and currentTab records which one is visible.
 * Panel callbacks are relayed, sometimes under different names, to a single OnStickerListener, and
 * each is dropped while no listener is set. setBackgroundPaths has to be called before the view is
 * created, because the background panel is built only if paths exist at that moment.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callbacks.OnStickerListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import java.util.ArrayList;

public class TextEditorFragment extends BaseCollageFragment
		implements View.OnClickListener, TabLayout.OnTabSelectedListener,
		FontFragment.OnFontListener,
		TextAdjustFragment.OnAdjustListener,
		TextSettingsFragment.OnSettingsListener,
		TextBackgroundFragment.OnBackgroundListener,
		OpacityFragment.OnOpacityChangeListener
{
	private TabLayout tabLayout;
	private ImageView expandButton;
	private FragmentManager fragmentManager;
	/**
	 * The panels are typed as BaseCollageFragment. The setters near the end cast to the concrete
	 * class to reach panel-specific calls.
	 */
	private BaseCollageFragment fontFragment;
	private BaseCollageFragment backgroundFragment;
	private BaseCollageFragment adjustFragment;
	private BaseCollageFragment settingsFragment;
	private BaseCollageFragment opacityFragment;
	/**
	 * Tab positions follow this array, from TAB_FONT at 0 to TAB_SETTINGS at 3. TAB_OPACITY has no
	 * icon and therefore no tab.
	 */
	private final int[] tabIcons = {R.drawable.ic_font_text,
			R.drawable.ic_background,
			R.drawable.ic_adjust,
			R.drawable.ic_settings};
	public static final int TAB_FONT = 0;
	public static final int TAB_BACKGROUND = 1;
	public static final int TAB_ADJUST = 2;
	public static final int TAB_SETTINGS = 3;
	public static final int TAB_OPACITY = 4;
	/**
	 * Stays -1 until the first selectTab call. selectTab treats -1 as the signal to hide every
	 * panel instead of only the previous one.
	 */
	private int currentTab = -1;
	/**
	 * Set to false after the expand button collapses the current panel. onTabReselected reads it
	 * to decide whether to show the panel again.
	 */
	private boolean expandVisible = true;
	private static final String TAG = TextEditorFragment.class.getSimpleName();
	private OnStickerListener listener = null;
	/**
	 * If this is still null when the view is created, no background panel is made and the
	 * background tab shows nothing.
	 */
	private ArrayList<String> backgroundPaths = null;
	private int selectedColor;

	public TextEditorFragment()
	{

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{

		fragmentType = 9;
		return inflater.inflate(R.layout.fragment_text_editor, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		setupTabs();
		setupFragments();
	}

	private void bindViews(View view)
	{
		expandButton = view.findViewById(R.id.btn_expand_text_editor);

		tabLayout = view.findViewById(R.id.tablayout_text_editor);

	}

	private void setupTabs()
	{

		expandButton.setOnClickListener(this);
		for(int index = 0; index < tabIcons.length; index++)
		{
			// The custom_tab layout is inflated without a parent, and only its icon child becomes
			// the tab's custom view.
			View tabView = this.activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
			View icon = tabView.findViewById(R.id.icon_tab);
			icon.setBackgroundResource(tabIcons[index]);
			tabLayout.addTab(tabLayout.newTab().setCustomView(icon));
		}
		// The listener is registered after the tabs are added, so the automatic selection of the
		// first added tab does not call onTabSelected. setupFragments picks the font panel itself.
		tabLayout.addOnTabSelectedListener(this);
	}

	@Override
	public void onClick(View v)
	{

		switch(v.getId())
		{
			case R.id.btn_expand_text_editor:
				// Collapses the visible panel without changing currentTab, so reselecting the same
				// tab can bring it back.
				expandVisible = false;
				expandButton.setVisibility(View.INVISIBLE);
				showTab(currentTab, false);
				break;
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab)
	{
		int position = tab.getPosition();
		// With four tabs every position passes. The check keeps any other position away from
		// selectTab.
		boolean valid = position == TAB_FONT
				|| position == TAB_BACKGROUND
				|| position == TAB_ADJUST
				|| position == TAB_SETTINGS;

		if(valid)
		{
			expandVisible = true;
			expandButton.setVisibility(View.VISIBLE);
			selectTab(position);
		}
	}

	private void setupFragments()
	{
		fragmentManager = getChildFragmentManager();
		fontFragment = new FontFragment().setListener(this);
		adjustFragment = new TextAdjustFragment().setListener(this);
		settingsFragment = new TextSettingsFragment().setListener(this);
		opacityFragment = new OpacityFragment().setOpacityListener(this);
		if(countBackStack(fragmentManager) > 0)
			clearBackStack(fragmentManager);

		// The background panel exists only if setBackgroundPaths ran earlier. Otherwise
		// backgroundFragment stays null, and the null checks in detachFragment and attachFragment
		// skip it.
		if(backgroundPaths != null)
		{
			backgroundFragment = new TextBackgroundFragment().setListener(this);
			((TextBackgroundFragment) backgroundFragment).setImagePaths(backgroundPaths);
			addFragment(fragmentManager, backgroundFragment);
		}
		// Each add is its own committed transaction. Transactions run in commit order, so the
		// hides issued by selectTab below apply after the panels are in place.
		addFragment(fragmentManager, fontFragment);
		addFragment(fragmentManager, adjustFragment);
		addFragment(fragmentManager, settingsFragment);
		addFragment(fragmentManager, opacityFragment);
		// Select tab
		selectTab(TAB_FONT);
	}

	// TabLayout.OnTabSelectedListener
	@Override
	public void onTabUnselected(TabLayout.Tab tab)
	{

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab)
	{
		// If the tab's own panel is still showing, reselecting only brings the button back. If it was
		// collapsed, or another panel such as opacity took its place, the tab is shown again.
		if(expandVisible && tab.getPosition() == currentTab)
		{
			expandButton.setVisibility(View.VISIBLE);
		}
		else
		{
			int position = tab.getPosition();
			boolean valid = position == TAB_FONT
					|| position == TAB_BACKGROUND
					|| position == TAB_ADJUST
					|| position == TAB_SETTINGS;

			if(valid)
			{
				expandVisible = true;
				expandButton.setVisibility(View.VISIBLE);
				selectTab(position);
			}
		}
	}

	@Override
	public void onShadowChanged(int progress)
	{
		if(listener != null)
		{
			listener.onShadowChanged(progress);
		}
	}

	@Override
	public void onShadowColorChanged(int color)
	{
		if(listener != null)
		{
			listener.onShadowColorChanged(color);
		}
	}

	/**
	 * Every panel goes into the same container. Visibility is then switched with hide and show
	 * rather than by replacing fragments.
	 */
	private void addFragment(FragmentManager fragmentManager, Fragment fragment)
	{
		androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.layout_text_editor_container, fragment);
		transaction.commit();
	}

	private void clearBackStack(FragmentManager fragmentManager)
	{
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
		fragmentManager
				.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);

	}

	private Fragment findFragment(FragmentManager fragmentManager)
	{
		return fragmentManager
				.findFragmentById(R.id.layout_text_editor_container);
	}

	private int countBackStack(FragmentManager fragmentManager)
	{
		return fragmentManager
				.getBackStackEntryCount();
	}

	/**
	 * Hides every panel. Null entries, such as a missing background panel, are skipped by
	 * detachFragment.
	 */
	private void detachAllFragments()
	{

		detachFragment(fragmentManager, fontFragment);
		detachFragment(fragmentManager, backgroundFragment);
		detachFragment(fragmentManager, adjustFragment);
		detachFragment(fragmentManager, settingsFragment);
		detachFragment(fragmentManager, opacityFragment);
	}

	/**
	 * Uses hide, so the panel keeps its view and state while out of sight. attachFragment is the
	 * show counterpart.
	 */
	private void detachFragment(FragmentManager fragmentManager, Fragment fragment)
	{
		if(fragment == null)
		{
			return;
		}
		fragmentManager
				.beginTransaction()
				.hide(fragment)
				.commit();
	}


	/**
	 * show set to true makes the panel for the position visible, and false hides it. A position
	 * outside 0..4 does nothing.
	 */
	private void showTab(int position, boolean show)
	{
		switch(position)
		{
			case TAB_FONT:
				setFragmentVisible(fontFragment, show);
				break;
			case TAB_BACKGROUND:
				setFragmentVisible(backgroundFragment, show);
				break;
			case TAB_ADJUST:
				setFragmentVisible(adjustFragment, show);
				break;
			case TAB_SETTINGS:
				setFragmentVisible(settingsFragment, show);
				break;
			case TAB_OPACITY:
				setFragmentVisible(opacityFragment, show);
		}
	}

	private void setFragmentVisible(Fragment fragment, boolean show)
	{
		if(show)
		{
			attachFragment(fragmentManager, fragment);
		}
		else
		{
			detachFragment(fragmentManager, fragment);
		}
	}

	private void attachFragment(FragmentManager fragmentManager, Fragment fragment)
	{
		if(fragment == null)
		{
			return;
		}
		fragmentManager
				.beginTransaction()
				.show(fragment)
				.commit();
	}

	/**
	 * Hides the previous panel, or every panel on the first call, then shows the new one and
	 * records it. Example: from currentTab 0, selectTab(3) hides font, shows settings and sets
	 * currentTab to 3. The TabLayout highlight is not touched here, so calls from
	 * selectSettingsTab or onOpacity can leave a different tab highlighted.
	 */
	private void selectTab(int position)
	{
		if(currentTab == -1)
		{
			detachAllFragments();
		}
		else
		{
			showTab(currentTab, false);
		}
		showTab(position, true);
		currentTab = position;
	}

	/**
	 * From here on, panel callbacks pass their values through unchanged, renamed where
	 * OnStickerListener uses a different method name.
	 */
	@Override
	public void onTypefaceChanged(Typeface typeface)
	{
		if(listener != null)
		{
			listener.onTypefaceChanged(typeface);
		}
	}

	@Override
	public void onBackgroundSelected(String path)
	{
		if(listener != null)
		{
			listener.onTextBackgroundSelected(path);
		}
	}

	@Override
	public void onSizeChanged(int size)
	{
		if(listener != null)
		{
			listener.onTextSizeChanged(size);
		}
	}

	@Override
	public void onCenterAlignment()
	{
		if(listener != null)
		{
			listener.onTextAlignCenterChanged();
		}
	}

	@Override
	public void onRightAlignment()
	{
		if(listener != null)
		{
			listener.onTextAlignRightChanged();
		}
	}

	@Override
	public void onPaddingChanged(int progress)
	{
		if(listener != null)
		{
			listener.onTextPaddingChanged(progress);
		}
	}

	@Override
	public void onLeftAlignment()
	{
		if(listener != null)
		{
			listener.onTextAlignLeftChanged();
		}
	}

	@Override
	public void onColorChanged(int color)
	{
		if(listener != null)
		{
			listener.onTextColorChanged(color);
		}
	}

	@Override
	public void onOpacityChanged(int progress)
	{
		com.dallavan.hoavt.photo.facechanger.utils.LogUtils.debug(TAG, "progress33=" + progress);
		if(listener != null)
		{
			listener.onStickerOpacityChanged(progress);
		}
	}

	@Override
	public void onStrokeChanged(int progress)
	{
		if(listener != null)
		{
			listener.onStrokeChanged(progress);
		}
	}

	@Override
	public void onStrokeColorChanged(int color)
	{
		if(listener != null)
		{
			listener.onStrokeColorChanged(color);
		}
	}

	@Override
	public void onBackgroundColorChanged(int color)
	{
		if(listener != null)
		{
			listener.onBackgroundColorChanged(color);
		}
	}

	@Override
	public void onBackgroundAlphaChanged(int progress)
	{
		if(listener != null)
		{
			listener.onBackgroundAlphaChanged(progress);
		}
	}

	@Override
	public void onLetterSpacingChanged(int progress)
	{
		if(listener != null)
		{
			listener.onLetterSpacingChanged(progress);
		}
	}

	@Override
	public void onLineSpacingChanged(int progress)
	{
		if(listener != null)
		{
			listener.onLineSpacingChanged(progress);
		}
	}

	public void selectSettingsTab()
	{
		selectTab(TAB_SETTINGS);
	}

	/**
	 * Stays true while the opacity panel is the recorded panel, even after the expand button has
	 * collapsed it.
	 */
	public boolean isOpacityTabSelected()
	{
		return currentTab == TAB_OPACITY;
	}

	/**
	 * The progress value is not used. This callback only opens the opacity panel.
	 */
	@Override
	public void onOpacity(int progress)
	{
		selectTab(TAB_OPACITY);
	}

	/**
	 * opacityFragment is null only before setupFragments has run, and calls made then are ignored.
	 */
	public void setOpacityProgress(int progress)
	{
		if(opacityFragment == null)
		{
			return;
		}
		((OpacityFragment) opacityFragment).setSeekBarProgress(progress);
	}

	/**
	 * The null check covers only the time before setupFragments. The adjust panel's seek bars must
	 * also have been bound by its own onViewCreated.
	 */
	public void setPaddingProgress(int progress)
	{
		if(adjustFragment == null)
		{
			return;
		}
		((TextAdjustFragment) adjustFragment).setPaddingProgress(progress);
	}

	public void setSizeProgress(int progress)
	{
		if(adjustFragment == null)
		{
			return;
		}
		((TextAdjustFragment) adjustFragment).setSizeProgress(progress);
	}

	/** The selected text sticker's colour, kept for the colour tabs. */
	public void setSelectedColor(int color)
	{
		selectedColor = color;
	}

	public int getSelectedColor()
	{
		return selectedColor;
	}

	/**
	 * setupFragments reads this once, when the view is created. Setting it later does not add a
	 * background panel.
	 */
	public void setBackgroundPaths(ArrayList<String> backgroundPaths)
	{
		this.backgroundPaths = backgroundPaths;
	}

	public TextEditorFragment setListener(OnStickerListener listener)
	{
		this.listener = listener;
		return this;
	}
}
