package com.luseen.spacenavigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Space Navigation View library (com.luseen.spacenavigation), which no registry
 * serves: a bottom bar with a centre button between its items (half of them on each side).
 * Tapping the chosen item (the first at the start) calls onItemReselected, another item
 * onItemClick (it becomes the chosen one), the centre button onCentreButtonClick.
 */
public class SpaceNavigationView extends LinearLayout {

    private final List<SpaceItem> items = new ArrayList<>();
    private final ImageView centreButton;
    private SpaceOnClickListener listener;
    private boolean textOnly;
    private int selected;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        centreButton = new ImageView(context);
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCentreButtonClick();
            }
        });
        addView(centreButton);
    }

    /** The library restores the chosen item here; Home keeps no state for the bar. */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        build();
    }

    public void showTextOnly() {
        textOnly = true;
        build();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    public void setCentreButtonColor(int color) {
        centreButton.setBackgroundColor(color);
    }

    public void setCentreButtonIcon(int icon) {
        centreButton.setImageResource(icon);
    }

    private void build() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() / 2) {
                addView(centreButton);
            }
            final int index = i;
            TextView view = new TextView(getContext());
            view.setText(items.get(i).itemName);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, textOnly ? 0 : items.get(i).itemIcon, 0, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == selected) {
                        listener.onItemReselected(index, items.get(index).itemName);
                    } else {
                        selected = index;
                        listener.onItemClick(index, items.get(index).itemName);
                    }
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
