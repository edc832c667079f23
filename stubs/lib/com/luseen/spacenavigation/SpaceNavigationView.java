package com.luseen.spacenavigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON
public class SpaceNavigationView extends LinearLayout {
    public SpaceNavigationView(Context c, AttributeSet a) { super(c, a); }
    public void initWithSaveInstanceState(Bundle b) {}
    public void addSpaceItem(SpaceItem i) {}
    public void showTextOnly() {}
    public void setSpaceOnClickListener(SpaceOnClickListener l) {}
    public void setCentreButtonColor(int c) {}
    public void setCentreButtonIcon(int r) {}
}
