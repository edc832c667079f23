package com.drarevel.misrel_mostaabal.Visitor.Model;

// SKELETON
public class ListPopupItem {
    public ListPopupItem(String t, int i) {}
}
