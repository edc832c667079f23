package com.luseen.spacenavigation;

/**
 * Stand-in for the Space Navigation View library's item (com.luseen.spacenavigation), which no
 * registry serves: one item of the bottom bar, a name and an icon.
 */
public class SpaceItem {

    final String itemName;
    final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
