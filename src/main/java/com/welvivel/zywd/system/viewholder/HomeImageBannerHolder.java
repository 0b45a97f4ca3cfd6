/*
 * Holds a banner list item whose root view is the image.
 */
package com.welvivel.zywd.system.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class HomeImageBannerHolder extends RecyclerView.ViewHolder{
    public ImageView imageView;
    public HomeImageBannerHolder(View itemView) {
        super(itemView);
        // Cast throws unless itemView is an ImageView.
        imageView = (ImageView) itemView;
    }
}
