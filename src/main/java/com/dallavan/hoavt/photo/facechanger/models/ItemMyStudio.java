package com.dallavan.hoavt.photo.facechanger.models;

/**
 * One row of My Studio: either a section header (a day) or a saved picture of that day.
 */
public class ItemMyStudio {
    public boolean isSection;
    public String sectionTitle;
    private String path;
    private String name;
    private String time;
    /**
     * Used only on picture rows, because checkAll skips headers.
     */
    private boolean check;

    /**
     * A header row has only its title. Path, name and time stay null and check stays false.
     */
    public ItemMyStudio(String sectionTitle) {
        this.isSection = true;
        this.sectionTitle = sectionTitle;
    }

    /**
     * sectionTitle names the day header this picture sits under, and hasItemInSection matches on
     * it.
     */
    public ItemMyStudio(String path, String name, String time, String sectionTitle) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.sectionTitle = sectionTitle;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
