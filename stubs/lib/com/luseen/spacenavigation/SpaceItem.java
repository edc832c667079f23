package com.luseen.spacenavigation;

// SKELETON
public class SpaceItem {
    public SpaceItem(String n, int i) {}
}
