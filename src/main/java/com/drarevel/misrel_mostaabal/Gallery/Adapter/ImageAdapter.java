/*
 * PagerAdapter that turns a list of image URLs into one full-page ImageView per position, loading
 * each image with Picasso.
 */
package com.drarevel.misrel_mostaabal.Gallery.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarevel.misrel_mostaabal.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter{
    // Context object
    Context mContext;
    // Image URLs shown in the pager
    ArrayList<String> List;

    /**
     * The caller's list is kept by reference, so getCount follows later changes to it, and the
     * pager needs notifyDataSetChanged to see them.
     */
    public ImageAdapter(ArrayList<String> arrayList, Context context){
        this.List = arrayList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return this.List.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Picasso loads the image asynchronously, and it shows school_logo if the URL fails to
        // load.
        Picasso.with(mContext).load(List.get(position)).error(R.drawable.school_logo).into(imageView);

        container.addView(imageView, 0);

        return imageView;
    }


    // Removes the page from the container for the given position.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on every page object being the ImageView that instantiateItem returned.
        container.removeView((ImageView) object);
    }
}
