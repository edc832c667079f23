/*
 * Feeds a list of EventsItem objects into a RecyclerView. Each row is inflated from
 * list_item_events and held in a VHolder that caches its title and details views. Binding puts the
 * item's name in the title and its description, parsed as HTML, in the details.
 */
package com.drarevel.misrel_mostaabal.Calendar.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Calendar.Model.EventsItem;
import com.drarevel.misrel_mostaabal.R;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.VHolder> {
/**
 * The adapter keeps the caller's list itself rather than a copy, so later changes to it appear
 * only after the adapter is notified.
 */
List<EventsItem>eventsItems;
Context mContext;

    public EventsAdapter(Context mContext,List<EventsItem> eventsItems) {
        this.eventsItems = eventsItems;
        this.mContext=mContext;
     }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching to it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_events,viewGroup,false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder vHolder, int i) {
        // Html.fromHtml renders markup in the description as styled text instead of showing the
        // tags.
        vHolder.desc.setText(Html.fromHtml(eventsItems.get(i).getDescription()));
        vHolder.title.setText(eventsItems.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return eventsItems.size();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        TextView title,desc;
        public VHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.EventTitle);
            desc=itemView.findViewById(R.id.EventDetails);
        }
    }
}
