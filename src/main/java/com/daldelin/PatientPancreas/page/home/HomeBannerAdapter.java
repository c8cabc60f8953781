/*
 * Feeds the home banner: each ImageModel's drawable fills its slide, and tapping a slide opens
 * ArticleActivity. The article id sent is chosen by matching the slide's title against two fixed
 * titles, and any other title gets a third fixed id.
 */
package com.daldelin.PatientPancreas.page.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.model.ImageModel;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<ImageModel, HomeBannerAdapter.BannerViewHolder> {

    /**
     * Initialised to 0 and not read or updated anywhere in this adapter.
     */
    private long lastClick=0;

    /**
     * Context used to start ArticleActivity from a slide tap.
     */
    private Context context;

    public HomeBannerAdapter(List<ImageModel> mDatas, Context context) {
        super(mDatas);
        this.context=context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The slide is built in code with no layout file, so the ImageView itself is the holder's
        // whole view.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewPager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ImageModel data, int position, int size) {

        // getImgSrc is a drawable resource id, applied as the view's background.
        holder.imageView.setBackgroundResource(data.getImgSrc());
        holder.imageView.setOnClickListener(v-> {

            Log.e("banner-----------", data.getTitle() +"  " + position + "    "+ data.getArticleId() +" "+ mDatas.get(position).getTitle() +" "+ mDatas.size());
            Intent intent = new Intent(context, ArticleActivity.class);
            // Titles are compared exactly, so any title other than the two listed, including a
            // respelled one, opens the third article id.
            if (data.getTitle().equals("人体胰腺位置")){
                intent.putExtra("articleId","100101918");
            }else if (data.getTitle().equals("胰腺有什么作用")){
                intent.putExtra("articleId","100101386");
            }else {
                intent.putExtra("articleId","100101424");
            }
            context.startActivity(intent);
         });

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // The cast holds because onCreateHolder always passes the ImageView it created.
            this.imageView = (ImageView) view;
        }
    }
}
