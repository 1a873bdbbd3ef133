/*
 * Picks a collage or frame template. onCreate chooses the tab set from the collage type, adds one
 * tab per entry and starts TemplateLoadTask; onTemplatesLoaded keeps both maps and shows the first
 * tab. Each tab selection builds a new FrameGridFragment with both maps and the tab id and
 * replaces the previous one. A pick starts PhotoCollageActivity with the tab, position and type,
 * and this activity stays open underneath.
 */
package com.dallavan.hoavt.photo.facechanger.activities.photocollage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.FrameGridFragment;
import com.dallavan.hoavt.photo.facechanger.models.photocollage.TemplateModel;
import com.dallavan.hoavt.photo.facechanger.taskes.TemplateLoadTask;
import com.google.android.material.tabs.TabLayout;
import com.tool.photoblender.facechanger.R;

import java.util.List;
import java.util.Map;

/**
 * The template picker behind the home screen's collage and frame buttons: it loads the templates
 * and shows them in a FrameGridFragment per tab; a pick opens PhotoCollageActivity with it.
 */
public class TemplatePickerActivity extends AppCompatActivity implements
        TemplateLoadTask.TemplateLoadListener, FrameGridFragment.OnFrameClickListener {
    /** Collage (17) shows the square, shape and circle templates; frame (18) the magazine ones. */
    private static final int[] COLLAGE_TABS = {FrameGridFragment.TAB_SQUARE, FrameGridFragment.TAB_SHAPE,
            FrameGridFragment.TAB_CIRCLE};
    private static final int[] FRAME_TABS = {FrameGridFragment.TAB_MAGAZINE};
    /** Tab names by tab id less 258. */
    private static final int[] TAB_NAMES = {R.string.template_shape, R.string.template_square,
            R.string.template_circle, R.string.template_magazine};

    /**
     * 17 when the extra is missing; any value other than 18 is treated as a collage.
     */
    private int collageType;
    private int[] tabs;
    private Map<String, List<TemplateModel>> keyMap, typeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_picker);
        collageType = getIntent().getIntExtra("EXTRA_PHOTO_COLLAGE_TYPE", 17);
        setTitle(collageType == 18 ? R.string.photo_frame : R.string.photo_collage);
        tabs = collageType == 18 ? FRAME_TABS : COLLAGE_TABS;
        TabLayout tabLayout = findViewById(R.id.tablayout_template);
        for (int tab : tabs) {
            // Tabs are added in the order of tabs, so a TabLayout position maps back to its id
            // through tabs[position] in the listener below.
            tabLayout.addTab(tabLayout.newTab().setText(TAB_NAMES[tab - FrameGridFragment.TAB_SHAPE]));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tabs[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        new TemplateLoadTask(this).setCallback(this).execute();
    }

    @Override
    public void onTemplatesLoaded(Map<String, List<TemplateModel>> keyMap, Map<String, List<TemplateModel>> typeMap) {
        // On a failed load, a toast is shown and typeMap stays null, so later tab selections show
        // nothing.
        if (keyMap == null || typeMap == null) {
            Toast.makeText(this, R.string.load_photolayouts_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        this.keyMap = keyMap;
        this.typeMap = typeMap;
        // The first entry of the active tab set is shown once the maps arrive.
        showTab(tabs[0]);
    }

    private void showTab(int tab) {
        // Ignores tab switches made before the templates load, and switches made while the
        // activity is finishing.
        if (typeMap == null || isFinishing()) {
            return;
        }
        FrameGridFragment fragment = new FrameGridFragment().setListener(this);
        fragment.setTemplateMap(typeMap);
        fragment.setSecondaryTemplateMap(keyMap);
        fragment.setCurrentTab(tab);
        // commitAllowingStateLoss lets the swap go through even if the load finishes after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_template_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onFrameSelected(int tabIndex, int position) {
        Intent intent = new Intent(this, PhotoCollageActivity.class);
        // These extra keys and the collage type tell PhotoCollageActivity which template was
        // chosen.
        intent.putExtra("EXTRA_TAB_INDEX_PHOTOLAYOUT_PICKED", tabIndex);
        intent.putExtra("EXTRA_POSITION_PHOTOLAYOUT_PICKED", position);
        intent.putExtra("EXTRA_PHOTO_COLLAGE_TYPE", collageType);
        startActivity(intent);
    }
}
