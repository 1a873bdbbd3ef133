package com.soltara.filter.recycler.model;

import java.util.List;

/**
 * A group of the expandable list: its children and whether it starts expanded.
 */
public interface Parent<C> {
    /**
     * ExpandableItem reads both values once, when it builds the group's item.
     */
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
