/*
 * Feeds a list of popup items to a list view, inflating or reusing a row that shows each item's
 * title and icon resource. Positions index straight into the given list.
 */
package com.drarevel.misrel_mostaabal.Visitor.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Visitor.Model.ListPopupItem;

import java.util.List;

public class ListPopupWindowAdapter extends BaseAdapter
{
    List<ListPopupItem> items;

    public ListPopupWindowAdapter(List<ListPopupItem> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public ListPopupItem getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is simply its position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a new row only when the list view offers none to reuse; recycled rows get their
        // text and icon overwritten.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_popup_item, parent, false);
        }
        TextView PopupTitle = convertView.findViewById(R.id.PopupTitle);
        ImageView PopupIcon = convertView.findViewById(R.id.PopupIcon);
        PopupTitle.setText(getItem(position).getTitle());
        PopupIcon.setImageResource(getItem(position).getImageRes());
        return convertView;
    }
}
