package com.meldenor.android;

/**
 * One row of the settings popup: its title and icon drawable.
 */
public class Menuitems {

    private final String title;
    private final int icon;

    public Menuitems(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
