/*
 * Binds a list of news items to cards in a RecyclerView, showing each item's title in English or
 * Arabic and loading its photo with Picasso. The title language follows the saved language code,
 * and photo addresses are built from a saved photo domain. A tap on a card passes the item's id
 * back to the hosting context through the ShowNews interface.
 */
package com.drarevel.misrel_mostaabal.Home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.misrel_mostaabal.Home.model.NewsModel;
import com.drarevel.misrel_mostaabal.R;
import com.drarevel.misrel_mostaabal.Utils.SharedLang;
import com.drarevel.misrel_mostaabal.Utils.SharedPreference;
import com.squareup.picasso.Picasso;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.dataHolder>
{
    SharedLang sharedLang;
    SharedPreference sharedPreference;
    NewsModel newsModel;
    Context context;
    ShowNews showNews;

    public NewsAdapter(Context context, NewsModel newsModel)
    {
        this.newsModel = newsModel;
        this.context = context;

        sharedLang = new SharedLang(context);
        sharedPreference = new SharedPreference(context);

        // The context must implement ShowNews, or this cast throws ClassCastException; card taps
        // are reported to it.
        this.showNews = (ShowNews)context;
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
        // Only the exact code "en" picks the English name; any other code shows the Arabic name.
        if (sharedLang.getLangaugeCode().equals("en"))
        {
            holder.AboutUsName.setText(newsModel.getNews().get(position).getName());  // en
        }
        else
        {
            holder.AboutUsName.setText(newsModel.getNews().get(position).getNameAr());  // ar
        }

        // Drops the first two characters of the stored photo path and appends the rest to the
        // saved photo domain; for a path like "xy/img/a.jpg" the tail becomes "/img/a.jpg".
        String sub_image = newsModel.getNews().get(position).getPhoto().substring(2);
        String image_path = sharedPreference.getPhotoDomain()+sub_image;

        Picasso.with(context).load(image_path).into(holder.AboutUsImage);

        holder.AboutUsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Reads the item again on tap, using the position captured at bind time, and hands
                // its id to the host.
                showNews.clickNews(newsModel.getNews().get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return newsModel.getNews().size();
    }

    public interface ShowNews
    {
        public void clickNews(int id);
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
