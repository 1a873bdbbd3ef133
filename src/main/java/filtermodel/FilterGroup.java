package filtermodel;

import com.soltara.filter.recycler.model.Parent;

import java.util.List;

/**
 * A filter category of the expandable list: a header image (an asset path) and its filters.
 */
public class FilterGroup implements Parent<FilterItem> {
    private final String imagePath;
    private final List<FilterItem> items;

    public FilterGroup(String imagePath, List<FilterItem> items) {
        this.imagePath = imagePath;
        // The list is kept as passed, not copied; ExpandableItem reads it when it builds the
        // group's item.
        this.items = items;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public List<FilterItem> getChildList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every filter category starts collapsed.
        return false;
    }
}
