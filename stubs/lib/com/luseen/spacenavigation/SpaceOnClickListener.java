package com.luseen.spacenavigation;

/**
 * Stand-in for the Space Navigation View library's listener (com.luseen.spacenavigation), which no
 * registry serves: the centre button, a newly chosen item, or the already chosen item again.
 */
public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
