/*
 * A row holds either a group or a child, fixed by which constructor made it. The group constructor
 * builds all child rows once, so the adapter reinserts the same child items each time the group
 * expands. A child row has no group, no child rows (getChildItems returns null) and an expanded
 * flag that stays false.
 */
package com.soltara.filter.recycler.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the expandable list: either a group, with its expansion state and child rows, or a
 * child.
 */
public class ExpandableItem<P extends Parent<C>, C> {
    private P group;
    private C child;
    private final boolean isGroup;
    private boolean expanded;
    private List<ExpandableItem<P, C>> childItems;

    public ExpandableItem(P group) {
        this.group = group;
        isGroup = true;
        // The group row's expanded flag starts from the Parent, and ExpandableAdapter then keeps
        // it in step with whether the children are in its list.
        expanded = group.isInitiallyExpanded();
        childItems = new ArrayList<>();
        for (C c : group.getChildList()) {
            childItems.add(new ExpandableItem<P, C>(c));
        }
    }

    public ExpandableItem(C child) {
        this.child = child;
        isGroup = false;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public P getGroup() {
        return group;
    }

    public C getChild() {
        return child;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<ExpandableItem<P, C>> getChildItems() {
        return childItems;
    }
}
