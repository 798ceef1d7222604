/*
 * Mutable holder for one promoted app entry: a name, a package string, an icon URL and an integer
 * count, each with its own getter and setter. The strings stay null and the count stays 0 until
 * their setters run. MyAdapter reads only the name and the icon URL when it binds a row.
 */
package com.meldenor.android.crosspromotion;

public class LaunchDataModel
{
    private int categoryCount ;
    private String app_name;
    private String app_pakage;
    private String icon_url;

    public String getApp_name()
    {
        return app_name;
    }

    public String getApp_pakage()
    {
        return app_pakage;
    }

    public int getCategoryCount()
    {
        return categoryCount;
    }

    public String getIcon_url()
    {
        return icon_url;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_pakage(String app_pakage) {
        this.app_pakage = app_pakage;
    }


    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
