/*
 * Feeds a RecyclerView with activity cards built on the about-us row layout. Each row shows the
 * English or Arabic activity name and an image from the photo domain, and a tap sends the item's
 * id to the hosting context through ShowActivitiesDetails. Item ids and view types both equal the
 * row position, so every row gets its own view type.
 */
package com.drarevel.misrel_mostaabal.Visitor.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.drarevel.misrel_mostaabal.Visitor.Model.ActivitiesModel.ActivitiesModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.dataHolder>
{
    List<ActivitiesModel> activitiesModels;
    Context context;
    ActivitiesAdapter.ShowActivitiesDetails showActivitiesDetails;
    SharedLang sharedLang;
    SharedPreference sharedPreference;

    public ActivitiesAdapter(Context context, List<ActivitiesModel> activitiesModels)
    {
        this.activitiesModels = activitiesModels;
        this.context = context;

        sharedLang = new SharedLang(context);
        sharedPreference = new SharedPreference(context);

        // The context must implement ShowActivitiesDetails, otherwise this cast throws
        // ClassCastException at construction.
        this.showActivitiesDetails = (ActivitiesAdapter.ShowActivitiesDetails) context;
    }

    @NonNull
    @Override
    public ActivitiesAdapter.dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Reuses the about_us_list_item layout, so the holder looks up the same view ids as the
        // about-us adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.about_us_list_item,parent,false);
        return new ActivitiesAdapter.dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivitiesAdapter.dataHolder holder, final int position)
    {
        // Only "en" selects getActivitynameEN; every other code shows getActivityname.
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            holder.AboutUsName.setText(activitiesModels.get(position).getActivitynameEN());  // en

        }
        else
        {
            holder.AboutUsName.setText(activitiesModels.get(position).getActivityname());  // ar
        }

        // The first two characters of the photo path are removed and the rest is appended to the
        // photo domain, so "ab/p.png" becomes "/p.png". A null photo throws NullPointerException.
        String sub_image = activitiesModels.get(position).getPhoto().substring(2);
        String image_path = sharedPreference.getPhotoDomain()+sub_image;

        Picasso.with(context).load(image_path).into(holder.AboutUsImage);

        // The listener is replaced on each bind and sends the id of the item at this position to
        // the host.
        holder.AboutUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showActivitiesDetails.clickShow(activitiesModels.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return activitiesModels.size();
    }

    /**
     * The id is just the position, so an item's id changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position. onCreateViewHolder ignores viewType and inflates the same
     * layout every time.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public interface ShowActivitiesDetails
    {
        public void clickShow(int Id);
    }

    class dataHolder extends RecyclerView.ViewHolder
    {
        CardView AboutUsCard;
        ImageView AboutUsImage;
        TextView AboutUsName;

        public dataHolder(@NonNull View itemView)
        {
            super(itemView);

            AboutUsImage = itemView.findViewById(R.id.AboutUsImage);
            AboutUsName = itemView.findViewById(R.id.AboutUsName);
            AboutUsCard = itemView.findViewById(R.id.AboutUsCard);
        }
    }
}
