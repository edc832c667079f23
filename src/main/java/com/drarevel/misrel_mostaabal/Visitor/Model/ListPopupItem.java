/*
 * Pairs a popup menu title with the resource id of its icon; both are fixed at construction.
 */
package com.drarevel.misrel_mostaabal.Visitor.Model;

public class ListPopupItem {

    private String title;
    private int imageRes;

    public ListPopupItem(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }
}
