package com.drarevel.misrel_mostaabal.Visitor.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.drarevel.misrel_mostaabal.Visitor.Model.ListPopupItem;
import java.util.List;

// SKELETON
public class ListPopupWindowAdapter extends BaseAdapter {
    public ListPopupWindowAdapter(List<ListPopupItem> l) {}
    public int getCount() { return 0; }
    public Object getItem(int p) { return null; }
    public long getItemId(int p) { return p; }
    public View getView(int p, View v, ViewGroup g) { return null; }
}
