/*
 * Shows the warp presets as a horizontal list and passes the user's pick on to a
 * PixelMoveListener. setupRecycler fills options with 22 entries, "none" first, and hands them to
 * an OptionAdapter that calls back onOptionSelected. That method ignores a tap on the index
 * already held in selectedIndex. Otherwise it records the new index and calls onWarpReset for 0 or
 * onWarpEffectN for N. The static matrixForOption maps the same 0–21 numbering to a float matrix
 * from the matching d1 warp, so list position, listener method and matrix have to stay in step
 * when presets are added or moved.
 */
package com.dallavan.hoavt.photo.facechanger.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.adapters.OptionAdapter;
import com.dallavan.hoavt.photo.facechanger.models.ItemOption;
import com.tool.photoblender.facechanger.R;

import listener.PixelMoveListener;

import d1.Alien2Warp;
import d1.AlienWarp;
import d1.AnimeWarp;
import d1.BlockheadWarp;
import d1.Chipmunk2Warp;
import d1.ChipmunkWarp;
import d1.ChubbyWarp;
import d1.CrazySmileWarp;
import d1.ElephantWarp;
import d1.EtWarp;
import d1.FatWarp;
import d1.FisheyeWarp;
import d1.FrankensteinWarp;
import d1.GrimyWarp;
import d1.JokerWarp;
import d1.NoneWarp;
import d1.NosyWarp;
import d1.RoundWarp;
import d1.SadWarp;
import d1.SkinnyWarp;
import d1.StretchWarp;
import d1.TerminatorWarp;

import java.util.ArrayList;
import java.util.List;

public class WarpOptionsFragment extends BaseFragment implements OptionAdapter.OnOptionClickListener {
    /**
     * Preset indices 0–21, each equal to its suffix. They are declared out of order, but only the
     * values count. onOptionSelected uses the same numbers as literals.
     */
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_21 = 21;
    public static final int TAB_INDEX_20 = 20;
    public static final int TAB_INDEX_19 = 19;
    public static final int TAB_INDEX_18 = 18;
    public static final int TAB_INDEX_17 = 17;
    public static final int TAB_INDEX_16 = 16;
    public static final int TAB_INDEX_15 = 15;
    public static final int TAB_INDEX_14 = 14;
    public static final int TAB_INDEX_13 = 13;
    public static final int TAB_INDEX_12 = 12;
    public static final int TAB_INDEX_11 = 11;
    public static final int TAB_INDEX_10 = 10;
    public static final int TAB_INDEX_9 = 9;
    public static final int TAB_INDEX_8 = 8;
    public static final int TAB_INDEX_7 = 7;
    public static final int TAB_INDEX_6 = 6;
    public static final int TAB_INDEX_5 = 5;
    public static final int TAB_INDEX_4 = 4;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_2 = 2;
    private RecyclerView recyclerView;
    /**
     * Starts at 0, the "none" position, so tapping "none" before anything else does nothing.
     */
    private int selectedIndex = 0;
    /**
     * May stay null. Every call on it is guarded, and taps made meanwhile still move
     * selectedIndex.
     */
    private PixelMoveListener warpListener = null;
    private OptionAdapter optionAdapter;
    /**
     * Final and reused. buildOptions clears it first, so a recreated view doesn't append a second
     * set of 22 entries.
     */
    private final List<ItemOption> options = new ArrayList<>();

    /**
     * Returns this so it can be chained when the fragment is created. It can be set before or
     * after the view exists, because the listener is only read when a preset is tapped.
     */
    public WarpOptionsFragment setWarpListener(PixelMoveListener warpListener) {
        this.warpListener = warpListener;
        return this;
    }

    /**
     * Position N here must carry the preset that matrixForOption and onOptionSelected use for N;
     * for example, position 3 is fisheye and TAB_INDEX_3 returns FisheyeWarp's matrix. Only the
     * first entry passes true as the third argument.
     */
    private void buildOptions() {
        options.clear();
        options.add(new ItemOption(R.drawable.ic_none, getString(R.string.none), true));
        options.add(new ItemOption(R.drawable.warp_alien, getString(R.string.alien), false));
        options.add(new ItemOption(R.drawable.warp_alien2, getString(R.string.alien2), false));
        options.add(new ItemOption(R.drawable.warp_fisheye, getString(R.string.fisheye), false));
        options.add(new ItemOption(R.drawable.warp_frankenstein, getString(R.string.frankenstein), false));
        options.add(new ItemOption(R.drawable.warp_terminator, getString(R.string.terminator), false));
        options.add(new ItemOption(R.drawable.warp_anime, getString(R.string.anime), false));
        options.add(new ItemOption(R.drawable.warp_block, getString(R.string.blockhead), false));
        options.add(new ItemOption(R.drawable.warp_chipmunk, getString(R.string.chipmunk), false));
        options.add(new ItemOption(R.drawable.warp_chipmunk2, getString(R.string.chipmunk2), false));
        options.add(new ItemOption(R.drawable.warp_chimp, getString(R.string.chubby), false));
        options.add(new ItemOption(R.drawable.warp_smile, getString(R.string.crazysmile), false));
        options.add(new ItemOption(R.drawable.warp_nosy2, getString(R.string.elephant), false));
        options.add(new ItemOption(R.drawable.warp_et, getString(R.string.et), false));
        options.add(new ItemOption(R.drawable.warp_fat, getString(R.string.fat), false));
        options.add(new ItemOption(R.drawable.warp_grim, getString(R.string.grimy), false));
        options.add(new ItemOption(R.drawable.warp_smile2, getString(R.string.joker), false));
        options.add(new ItemOption(R.drawable.warp_nosy, getString(R.string.nosy), false));
        options.add(new ItemOption(R.drawable.warp_round, getString(R.string.round), false));
        options.add(new ItemOption(R.drawable.warp_sad, getString(R.string.sad), false));
        options.add(new ItemOption(R.drawable.warp_skinny, getString(R.string.skinny), false));
        options.add(new ItemOption(R.drawable.warp_stretch, getString(R.string.stretch), false));
    }

    private void setupRecycler(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        // The list scrolls sideways, left to right (not reversed).
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The options are filled before the adapter is created from them, with this fragment as
        // its listener.
        buildOptions();
        optionAdapter = new OptionAdapter(activity, options, true).setListener(this);
        recyclerView.setAdapter(optionAdapter);
    }

    /**
     * Does nothing before the view is set up, since optionAdapter is still null then. It resets
     * selectedIndex too, so that the previously chosen preset can be tapped again.
     */
    public void resetOptionList() {
        if (optionAdapter != null) {
            selectedIndex = 0;
            // Only the list state is reset here; warpListener is not called from this method.
            optionAdapter.clearSelection();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * A pure lookup that uses no fragment state, so callers can use it without an instance. An
     * index outside 1–21, such as -1 or 22, falls through to the NoneWarp matrix.
     */
    public static float[] matrixForOption(int option) {
        switch (option) {
            case TAB_INDEX_1:
                // TAB_INDEX_1, the alien entry, gives AlienWarp's matrix. Each case reads the
                // INSTANCE singleton of its warp class.
                return AlienWarp.INSTANCE.getMatrix();
            case TAB_INDEX_2:
                return Alien2Warp.INSTANCE.getMatrix();
            case TAB_INDEX_3:
                return FisheyeWarp.INSTANCE.getMatrix();
            case TAB_INDEX_4:
                return FrankensteinWarp.INSTANCE.getMatrix();
            case TAB_INDEX_5:
                return TerminatorWarp.INSTANCE.getMatrix();
            case TAB_INDEX_6:
                return AnimeWarp.INSTANCE.getMatrix();
            case TAB_INDEX_7:
                return BlockheadWarp.INSTANCE.getMatrix();
            case TAB_INDEX_8:
                return ChipmunkWarp.INSTANCE.getMatrix();
            case TAB_INDEX_9:
                return Chipmunk2Warp.INSTANCE.getMatrix();
            case TAB_INDEX_10:
                return ChubbyWarp.INSTANCE.getMatrix();
            case TAB_INDEX_11:
                return CrazySmileWarp.INSTANCE.getMatrix();
            case TAB_INDEX_12:
                return ElephantWarp.INSTANCE.getMatrix();
            case TAB_INDEX_13:
                return EtWarp.INSTANCE.getMatrix();
            case TAB_INDEX_14:
                return FatWarp.INSTANCE.getMatrix();
            case TAB_INDEX_15:
                return GrimyWarp.INSTANCE.getMatrix();
            case TAB_INDEX_16:
                return JokerWarp.INSTANCE.getMatrix();
            case TAB_INDEX_17:
                return NosyWarp.INSTANCE.getMatrix();
            case TAB_INDEX_18:
                return RoundWarp.INSTANCE.getMatrix();
            case TAB_INDEX_19:
                return SadWarp.INSTANCE.getMatrix();
            case TAB_INDEX_20:
                return SkinnyWarp.INSTANCE.getMatrix();
            case TAB_INDEX_21:
                return StretchWarp.INSTANCE.getMatrix();
            // TAB_INDEX_0 shares the default branch, so "none" and every unknown index get the
            // same NoneWarp result.
            case TAB_INDEX_0:
            default:
                return NoneWarp.INSTANCE.getMatrix();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentType = 3;
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The list is built here, once the inflated view is available. That is why resetOptionList
        // does nothing before this point.
        super.onViewCreated(view, savedInstanceState);
        setupRecycler(view);
    }

    private void notifyTabSelected(int index) {
        labelForIndex(index);
    }

    private String labelForIndex(int index) {
        if (index != TAB_INDEX_0) {
            if (index != TAB_INDEX_1) {
                if (index != TAB_INDEX_2) {
                    if (index != TAB_INDEX_3) {
                        if (index != TAB_INDEX_4) {
                            if (index != TAB_INDEX_5) {
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void onOptionSelected(int index) {
        switch (index) {
            case 0:
                // 0 is the "none" entry, so this case resets the warp instead of applying an
                // effect.
                if (selectedIndex == 0) return;
                selectedIndex = 0;
                notifyTabSelected(0);
                if (warpListener != null) {
                    warpListener.onWarpReset();
                }
                break;

            case 1:
                // The guard keeps a repeated tap from calling the listener a second time for the
                // same preset.
                if (selectedIndex == 1) return;
                selectedIndex = 1;
                notifyTabSelected(1);
                if (warpListener != null) {
                    warpListener.onWarpEffect1();
                }
                break;

            case 2:
                if (selectedIndex == 2) return;
                selectedIndex = 2;
                notifyTabSelected(2);
                if (warpListener != null) {
                    warpListener.onWarpEffect2();
                }
                break;

            case 3:
                if (selectedIndex == 3) return;
                selectedIndex = 3;
                notifyTabSelected(3);
                if (warpListener != null) {
                    warpListener.onWarpEffect3();
                }
                break;

            case 4:
                if (selectedIndex == 4) return;
                selectedIndex = 4;
                notifyTabSelected(4);
                if (warpListener != null) {
                    warpListener.onWarpEffect4();
                }
                break;

            case 5:
                if (selectedIndex == 5) return;
                selectedIndex = 5;
                notifyTabSelected(5);
                if (warpListener != null) {
                    warpListener.onWarpEffect5();
                }
                break;

            // From here to 21, the cases differ only in the number, which matches the
            // onWarpEffectN method and the TAB_INDEX constant of the same value.
            case 6:
                if (selectedIndex == 6) return;
                selectedIndex = 6;
                notifyTabSelected(6);
                if (warpListener != null) {
                    warpListener.onWarpEffect6();
                }
                break;

            case 7:
                if (selectedIndex == 7) return;
                selectedIndex = 7;
                notifyTabSelected(7);
                if (warpListener != null) {
                    warpListener.onWarpEffect7();
                }
                break;

            case 8:
                if (selectedIndex == 8) return;
                selectedIndex = 8;
                notifyTabSelected(8);
                if (warpListener != null) {
                    warpListener.onWarpEffect8();
                }
                break;

            case 9:
                if (selectedIndex == 9) return;
                selectedIndex = 9;
                notifyTabSelected(9);
                if (warpListener != null) {
                    warpListener.onWarpEffect9();
                }
                break;

            case 10:
                if (selectedIndex == 10) return;
                selectedIndex = 10;
                notifyTabSelected(10);
                if (warpListener != null) {
                    warpListener.onWarpEffect10();
                }
                break;

            case 11:
                if (selectedIndex == 11) return;
                selectedIndex = 11;
                notifyTabSelected(11);
                if (warpListener != null) {
                    warpListener.onWarpEffect11();
                }
                break;

            case 12:
                if (selectedIndex == 12) return;
                selectedIndex = 12;
                notifyTabSelected(12);
                if (warpListener != null) {
                    warpListener.onWarpEffect12();
                }
                break;

            case 13:
                if (selectedIndex == 13) return;
                selectedIndex = 13;
                notifyTabSelected(13);
                if (warpListener != null) {
                    warpListener.onWarpEffect13();
                }
                break;

            case 14:
                if (selectedIndex == 14) return;
                selectedIndex = 14;
                notifyTabSelected(14);
                if (warpListener != null) {
                    warpListener.onWarpEffect14();
                }
                break;

            case 15:
                if (selectedIndex == 15) return;
                selectedIndex = 15;
                notifyTabSelected(15);
                if (warpListener != null) {
                    warpListener.onWarpEffect15();
                }
                break;

            case 16:
                if (selectedIndex == 16) return;
                selectedIndex = 16;
                notifyTabSelected(16);
                if (warpListener != null) {
                    warpListener.onWarpEffect16();
                }
                break;

            case 17:
                if (selectedIndex == 17) return;
                selectedIndex = 17;
                notifyTabSelected(17);
                if (warpListener != null) {
                    warpListener.onWarpEffect17();
                }
                break;

            case 18:
                if (selectedIndex == 18) return;
                selectedIndex = 18;
                notifyTabSelected(18);
                if (warpListener != null) {
                    warpListener.onWarpEffect18();
                }
                break;

            case 19:
                if (selectedIndex == 19) return;
                selectedIndex = 19;
                notifyTabSelected(19);
                if (warpListener != null) {
                    warpListener.onWarpEffect19();
                }
                break;

            case 20:
                if (selectedIndex == 20) return;
                selectedIndex = 20;
                notifyTabSelected(20);
                if (warpListener != null) {
                    warpListener.onWarpEffect20();
                }
                break;

            case 21:
                // 21 is the last entry in options, stretch. A new preset needs a case here, a
                // TAB_INDEX constant, a matrixForOption branch and a list entry at the same
                // position.
                if (selectedIndex == 21) return;
                selectedIndex = 21;
                notifyTabSelected(21);
                if (warpListener != null) {
                    warpListener.onWarpEffect21();
                }
                break;
        }
    }
}
