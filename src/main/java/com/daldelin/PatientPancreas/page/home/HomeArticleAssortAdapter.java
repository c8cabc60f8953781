/*
 * Binds category articles to item_article rows, shows whether each one is liked, and opens
 * ArticleActivity on a tap. addItems is the only way data enters: it appends, re-sorts the whole
 * list by sticky then update time, and redraws. onBindViewHolder fills the title, summary and
 * counts, styles the like icon and count from endorse_id, and loads or clears the image. The click
 * handler passes the article uid as a String extra under articleId.
 */
package com.daldelin.PatientPancreas.page.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleAssortModel;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeArticleAssortAdapter extends RecyclerView.Adapter<HomeArticleAssortAdapter.ArticleViewHolder> {


    /**
     * Used both for Glide image loading and to start ArticleActivity.
     */
    private Context context;

    /**
     * Owned by the adapter, filled only through addItems and kept sorted after each call.
     */
    private List<ArticleAssortModel.ResponseBean.RecordBean.DataBean> articleList;

    public HomeArticleAssortAdapter(Context context){
        this.context=context;

        articleList=new ArrayList<>();
    }

    public void addItems(List<ArticleAssortModel.ResponseBean.RecordBean.DataBean> articleList){
        // Appending before sorting merges a new page into the earlier rows, so a sticky article
        // from a later page can move above rows already shown.
        this.articleList.addAll(articleList);
        // Sort by sticky value, then by update time
        Collections.sort(this.articleList, new Comparator<ArticleAssortModel.ResponseBean.RecordBean.DataBean>() {
            @Override
            public int compare(ArticleAssortModel.ResponseBean.RecordBean.DataBean o1, ArticleAssortModel.ResponseBean.RecordBean.DataBean o2) {
                // A null sticky is written back as "0" on the item, so it sorts as 0 and keeps
                // that value in later sorts.
                if (o1.getSticky()==null){
                    o1.setSticky("0");
                }
                if (o2.getSticky()==null){
                    o2.setSticky("0");
                }
                if (o1.getSticky().equals(o2.getSticky())){
                    // Equal sticky strings are ordered by update_time ascending, parsed as long; a
                    // value that is not a number throws NumberFormatException.
                    return Long.compare(Long.valueOf(o1.getUpdate_time()), Long.valueOf(o2.getUpdate_time()));
                }else {
                    // Different sticky values sort ascending by their integer value; e.g. items
                    // with sticky "2", "0", "1" end up in the order 0, 1, 2.
                    return Integer.valueOf(o1.getSticky())-Integer.valueOf(o2.getSticky());
                }
            }
        });
        // The whole list is redrawn because sorting may have moved any row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleViewHolder holder, int position) {
        ArticleAssortModel.ResponseBean.RecordBean.DataBean dataBean = articleList.get(position);
        holder.tvTitle.setText(dataBean.getTitle());
        holder.tvContent.setText(dataBean.getSummary());
        // A null reader or endorse count shows as 0.
        if (dataBean.getReader() == null) {
            holder.tvCount1.setText(String.valueOf(0));
        } else {
            holder.tvCount1.setText(String.valueOf(dataBean.getReader()));
        }
        if (dataBean.getArticle_endorse() == null) {
            holder.tvCount2.setText(String.valueOf(0));
        } else {
            holder.tvCount2.setText(String.valueOf(dataBean.getArticle_endorse()));
        }
        // A non-empty endorse_id marks the article as liked, giving a blue icon and count;
        // otherwise grey. Both branches set icon and colour because rows are recycled and would
        // keep the previous row's style.
        if (!TextUtils.isEmpty(dataBean.getEndorse_id())){
            holder.imgCount2.setBackgroundResource(R.mipmap.like_blue);
            holder.tvCount2.setTextColor(Color.parseColor("#1866D5"));
        }else {
            holder.imgCount2.setBackgroundResource(R.mipmap.like);
            holder.tvCount2.setTextColor(Color.parseColor("#999999"));
        }
        // With no image the ImageView is cleared, so a recycled row never shows another article's
        // picture.
        if (dataBean.getImage() != null) {
            Log.e("image",dataBean.getImage());
            Glide.with(context).load("https://daldelin-app.oss-cn-hangzhou.aliyuncs.com/" + dataBean.getImage()).into(holder.imgItem);
        } else {
            Glide.with(context).clear(holder.imgItem);
        }
        holder.llArticleItem.setOnClickListener(v -> {
            // Starts ArticleActivity only when isClickAllowed() returns true.
            if (CheckFastClick.isClickAllowed()) {

                Intent intent = new Intent(context, ArticleActivity.class);
                // The uid is converted to a String and sent under the key articleId.
                intent.putExtra("articleId", String.valueOf(dataBean.getUid()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }


    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout llArticleItem;
        TextView tvTitle;
        TextView tvContent;
        TextView tvCount1;
        ImageView imgCount1;
        TextView tvCount2;
        ImageView imgCount2;
        ImageView imgItem;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            llArticleItem = itemView.findViewById(R.id.llArticleItem);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvCount1 = itemView.findViewById(R.id.tvCount1);
            imgCount1 = itemView.findViewById(R.id.imgCount1);
            tvCount2 = itemView.findViewById(R.id.tvCount2);
            imgCount2 = itemView.findViewById(R.id.imgCount2);
            imgItem = itemView.findViewById(R.id.imgItem);
        }
    }
}
