/*
 * Feeds image banners to a youth.banner BannerAdapter. Each bean's picUrl is loaded with Glide
 * into a full-size ImageView that the adapter creates in code. updateData swaps the contents of
 * the base class's mDatas list and redraws every page.
 */
package com.welvivel.zywd.system.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvivel.zywd.model.doo.HomeImageBannerBean;
import com.welvivel.zywd.system.viewholder.HomeImageBannerHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeImageBannerAdapter extends BannerAdapter<HomeImageBannerBean, HomeImageBannerHolder> {

    private Activity mActivity;

    public HomeImageBannerAdapter(Activity activity, List<HomeImageBannerBean> data) {
        //设置数据
        super(data);
        mActivity =activity;
    }

    //更新数据
    public void updateData(List<HomeImageBannerBean> data) {
        // Clearing before addAll replaces the banners rather than appending to them, so no old
        // pages remain.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder
    @Override
    public HomeImageBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches each picture to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new HomeImageBannerHolder(imageView);
    }

    @Override
    public void onBindView(HomeImageBannerHolder holder, HomeImageBannerBean data, int position, int size) {
        // dontAnimate skips Glide's default transition, so each picture appears at once when its
        // page is bound.
        Glide.with(mActivity).load(data.picUrl).dontAnimate().into(holder.imageView);
    }
}
