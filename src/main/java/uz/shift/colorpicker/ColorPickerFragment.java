/*
 * Shows a screen-wide color strip and treats the cell in the middle slot as the current choice.
 * onViewCreated calls initViews, which passes the colors and screen width to setupRecyclerView.
 * That method builds the ColorAdapter, sets margins and view sizes from its cell width, preselects
 * the color from the arguments and installs a scroll listener. Scrolling, clicks and selectColor
 * align the strip with scrollToPositionWithOffset and tint the indicator and highlight. Scrolling
 * and clicks also notify the ColorChangeListener.
 */
package uz.shift.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.dallavan.hoavt.photo.facechanger.utils.LogUtils;
import com.me.hoavt.photo.pip.utils.UiUtils;
import com.tool.photoblender.facechanger.R;

public class ColorPickerFragment extends Fragment implements ColorAdapter.ItemClickListener {

    private static final String TAG = ColorPickerFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private ImageView indicatorView;
    private View highlightView;
    private ColorAdapter adapter;
    private Context context;
    private int itemWidth;
    private LinearLayoutManager layoutManager;
    public static final String PREV_BORDER_COLOR_KEY = "EXTRA_PREV_BORDER_COLOR";
    public static final String HAS_TRANSPARENT_COLOR_KEY = "EXTRA_HAS_TRANSPARENT_COLOR";
    /**
     * Half the width lost to rounding itemWidth, used as the strip's side margins and as the
     * offset in selectColor.
     */
    private float remainWidth;
    private ColorChangeListener colorListener = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_picker, null, false);
    }

    private void setupRecyclerView(int[] colors, int widthScrollView, int heightScrollView) {
        LogUtils.debug(TAG, "recyclerview: width=" + widthScrollView + "_height=" + heightScrollView);

        adapter = new ColorAdapter(context, colors
                , widthScrollView).setListener(this);

        // For 720 px and 31 cells: (23.226 - 23) * 31 / 2 = 3.5, rounded to 4 px per side; 1080 px
        // gives 0. The value is negative when itemWidth was rounded up.
        remainWidth = ((float) widthScrollView / ColorAdapter.numItemVisible - adapter.getWidthItem()) * ColorAdapter.numItemVisible / 2.0f;
        LogUtils.debug(TAG, "remainWidth=" + remainWidth);

        // The cast requires the RecyclerView's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(Math.round(remainWidth), 0, Math.round(remainWidth), 0);
        recyclerView.setLayoutParams(layoutParams);

        LogUtils.debug(TAG, "adapter.getWidthItem()=" + adapter.getWidthItem());

        // The highlight and the square indicator each span exactly one cell.
        ViewGroup.LayoutParams highlightParams = highlightView.getLayoutParams();
        highlightParams.width = adapter.getWidthItem();
        highlightView.setLayoutParams(highlightParams);

        ViewGroup.LayoutParams indicatorParams = indicatorView.getLayoutParams();
        indicatorParams.width = adapter.getWidthItem();
        indicatorParams.height = adapter.getWidthItem();
        indicatorView.setLayoutParams(indicatorParams);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // select default color
        if (getArguments() != null) {
            int prevColor = getArguments().getInt(PREV_BORDER_COLOR_KEY);
            LogUtils.debug(TAG, "prevColor=" + prevColor);
            selectColor(prevColor);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.debug(TAG, "newState=" + newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.debug(TAG, "SCROLL_STATE_IDLE findFirstVisibleItemPosition=" + layoutManager.findFirstVisibleItemPosition());
                    LogUtils.debug(TAG, "recyclerView.getChildCount()=" + recyclerView.getChildCount() + "_A2=" + recyclerView.getChildCount() / 2);

                    // Adds numItemVisible / 2, for example 13 when 27 cells fit, then removes the
                    // padding count before scrolling.
                    int position = layoutManager.findFirstVisibleItemPosition() + ColorAdapter.numItemVisible / 2;
                    layoutManager.scrollToPositionWithOffset(position - adapter.getPaddingCount(), 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LogUtils.debug(TAG, "onScrolled dx=" + dx + "_dy=" + dy);
                super.onScrolled(recyclerView, dx, dy);

                LogUtils.debug(TAG, "getChildCount=" + recyclerView.getChildCount());
                LogUtils.debug(TAG, "getItemCount=" + layoutManager.getItemCount());
                LogUtils.debug(TAG, "findFirstVisibleItemPosition=" + layoutManager.findFirstVisibleItemPosition());

                // Skips calls with no horizontal movement, such as the (0, 0) call RecyclerView
                // makes after a layout pass.
                if (dx != 0) {
                    // When the padding count equals numItemVisible / 2, as in both examples (13
                    // and 15), this index only ever lands on real colors: first visible 0 gives
                    // 13, the first real color.
                    int position = layoutManager.findFirstVisibleItemPosition() + ColorAdapter.numItemVisible / 2;
                    int colorCode = adapter.getColors().get(position);
                    LogUtils.debug(TAG, "CODE COLOR=" + colorCode);

                    // Alpha is masked off to leave six hex digits; the result is only logged.
                    String hexColor = String.format("#%06X", (0xFFFFFF & colorCode));
                    LogUtils.debug(TAG, "aaa hexColor2=" + hexColor);

                    indicatorView.setColorFilter(colorCode);
                    highlightView.setBackgroundColor(colorCode);

                    if (colorListener != null) {
                        colorListener.onColorChanged(colorCode);
                    }
                }
            }
        });
    }

    private void initViews() {
        int[] colors = context.getResources().getIntArray(R.array.color_design_picker);
        recyclerView = getView().findViewById(R.id.rv_picker);
        indicatorView = getView().findViewById(R.id.iv_indicator);
        highlightView = getView().findViewById(R.id.view_highlight);

        // Requires the attached context to be an Activity; the strip is sized from the screen
        // width, not the container width.
        int widthScrollView = UiUtils.getScreenSize((Activity) context)[0];
        int heightScrollView = (int) context.getResources().getDimension(R.dimen.item_height);
        // Setup is skipped on a non-positive size, leaving adapter and layoutManager null, which
        // onItemClicked checks.
        if (widthScrollView <= 0 || heightScrollView <= 0) {
            return;
        }

        setupRecyclerView(colors, widthScrollView, heightScrollView);
    }

    @Override
    public void onItemClicked(int position) {
        if (recyclerView == null || indicatorView == null ||
                highlightView == null || adapter == null ||
                layoutManager == null) {
            return;
        }

        if (position < 0 || position >= adapter.getColors().size()) {
            return;
        }

        LogUtils.debug(TAG, "onItemClicked at " + position);
        int prevColor = adapter.getColors().get(position);
        LogUtils.debug(TAG, "prevColor=" + prevColor);
        // With 13 padding cells and 27 visible, a click on position 40 puts cell 27 flush left and
        // cell 40 in the middle slot.
        layoutManager.scrollToPositionWithOffset(position - adapter.getPaddingCount(), 0);
        indicatorView.setColorFilter(prevColor);
        highlightView.setBackgroundColor(prevColor);

        if (colorListener != null) {
            colorListener.onColorChanged(prevColor);
        }
    }

    public void selectColor(int prevColor) {
        LogUtils.debug(TAG, "xxx = " + adapter.indexOfColor(prevColor));
        LogUtils.debug(TAG, "xxx2 = " + prevColor);
        itemWidth = (int) context.getResources().getDimension(R.dimen.item_width);
        LogUtils.debug(TAG, "sizeWidthChild=" + itemWidth);

        itemWidth = 0;
        // Uses the first match, padding included, so TRANSPARENT or an absent color (-1) gives a
        // negative index and the else branch. A color at list index 40 with 13 padding cells gives
        // 27.
        int prevIdx = adapter.indexOfColor(prevColor) - adapter.getPaddingCount();
        LogUtils.debug(TAG, "prevIdx=" + prevIdx);

        if (prevIdx >= 0 && prevIdx < adapter.getItemCount()) {
            layoutManager.scrollToPositionWithOffset(prevIdx, Math.round(remainWidth));
        } else {
            layoutManager.scrollToPositionWithOffset(0, Math.round(remainWidth));
        }

        indicatorView.setColorFilter(prevColor);
        highlightView.setBackgroundColor(prevColor);
    }

    /**
     * Returns this for chaining; the listener is null-checked before each call, so it may be set
     * or cleared at any time.
     */
    public ColorPickerFragment setColorChangeListener(ColorChangeListener colorListener) {
        this.colorListener = colorListener;
        return this;
    }

}
