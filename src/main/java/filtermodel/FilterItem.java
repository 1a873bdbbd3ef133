package filtermodel;

import com.soltara.filter.gpu.GpuFilter;

/**
 * One child of a FilterGroup: a filter shown as a preview.
 */
public class FilterItem {
    /**
     * Never reassigned; every caller of getFilter gets this same object.
     */
    private final GpuFilter filter;

    public FilterItem(GpuFilter filter) {
        this.filter = filter;
    }

    public GpuFilter getFilter() {
        return filter;
    }
}
