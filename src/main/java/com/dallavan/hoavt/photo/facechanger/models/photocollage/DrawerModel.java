package com.dallavan.hoavt.photo.facechanger.models.photocollage;

/**
 * A folder row of the gallery drawer: its name, its first photo and how many photos it holds.
 */
public class DrawerModel {
    /**
     * The title is fixed. The icon path and total can be changed in place.
     */
    private final String title;
    public String iconPath;
    public int total;

    public DrawerModel(String title, String iconPath, int total) {
        this.title = title;
        this.iconPath = iconPath;
        this.total = total;
    }

    public String getTitle() {
        return title;
    }
}
