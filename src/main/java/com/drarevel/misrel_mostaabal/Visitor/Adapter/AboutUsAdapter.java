/*
 * Feeds a RecyclerView with about-us cards, where each row shows a name in English or Arabic and
 * an image loaded from the photo domain. A tap passes that item's id to the hosting context
 * through ShowAboutUsDetails, so the constructor's context must implement that interface.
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
import com.drarevel.misrel_mostaabal.Visitor.Model.AboutUsModel.AboutUsModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.dataHolder>
{
    SharedLang sharedLang;
    SharedPreference sharedPreference;
    List<AboutUsModel> aboutUsModelList;
    Context context;
    ShowAboutUsDetails showAboutUsDetails;

    public AboutUsAdapter(Context context, List<AboutUsModel> aboutUsModelList)
    {
        this.aboutUsModelList = aboutUsModelList;
        this.context = context;

        sharedLang = new SharedLang(context);
        sharedPreference = new SharedPreference(context);

        // The context is cast to the callback interface here, so a context that does not implement
        // ShowAboutUsDetails throws ClassCastException when the adapter is built.
        this.showAboutUsDetails = (ShowAboutUsDetails)context;
    }

    @NonNull
    @Override
    public dataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.about_us_list_item,parent,false);
        return new dataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull dataHolder holder, final int position)
    {
        // Only "en" picks the English name; any other language code shows the Arabic one.
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            holder.AboutUsName.setText(aboutUsModelList.get(position).getName());  // en

        }
        else
        {
            holder.AboutUsName.setText(aboutUsModelList.get(position).getNameAr());  // ar
        }

        // The first two characters of the photo path are dropped before it is joined to the photo
        // domain. A null photo, or one shorter than two characters, throws during binding.
        String sub_image = aboutUsModelList.get(position).getPhoto().substring(2);
        String image_path = sharedPreference.getPhotoDomain()+sub_image;

        Picasso.with(context).load(image_path).into(holder.AboutUsImage);

        // A new listener is set on every bind and replaces the one from the holder's previous row;
        // it reports the id of the item at the bound position.
        holder.AboutUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showAboutUsDetails.clickShow(aboutUsModelList.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return aboutUsModelList.size();
    }

    /**
     * Implemented by the hosting context, which receives the id of the tapped item.
     */
    public interface ShowAboutUsDetails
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
