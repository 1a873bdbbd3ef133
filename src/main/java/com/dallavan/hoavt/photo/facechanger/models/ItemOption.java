/*
 * Holds the data for one selectable option: a resource id (-1 when unset), a display name (empty
 * by default) and a selected flag.
 */
package com.dallavan.hoavt.photo.facechanger.models;

public class ItemOption {
    public int resId = -1;
    public String name = "";
    public boolean selected = false;

    public ItemOption() {
    }

    public ItemOption(int resId, String name, boolean selected) {
        this.resId = resId;
        this.name = name;
        this.selected = selected;
    }
}
