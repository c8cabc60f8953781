/*
 * Binds recommended articles to item_article rows and opens ArticleActivity for the tapped one.
 * Data enters only through addItems, which appends, re-sorts the whole list and redraws.
 * onBindViewHolder fills the title, summary, two counts and an image, and the click handler passes
 * the article uid as a String extra.
 */
package com.daldelin.PatientPancreas.page.home;

import android.content.Context;
import android.content.Intent;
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
import com.daldelin.PatientPancreas.model.ArticleRecommendModel;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeArticleAdapter extends RecyclerView.Adapter<HomeArticleAdapter.ArticleViewHolder> {

    /**
     * Owned by the adapter, filled only by addItems and kept in sorted order after each call.
     */
    private List<ArticleRecommendModel.ResponseBean.RecordBean.DataBean> articleList;

    /**
     * Used both to load images with Glide and to start ArticleActivity.
     */
    private Context context;

    public HomeArticleAdapter(Context context) {
        this.context = context;
        articleList = new ArrayList<>();
    }

    public void addItems(List<ArticleRecommendModel.ResponseBean.RecordBean.DataBean> articleList) {
        // Items are appended before sorting, so new articles are merged among the earlier ones
        // rather than left at the end.
        this.articleList.addAll(articleList);
        // Sort by sticky value, then by update time
        Collections.sort(this.articleList, new Comparator<ArticleRecommendModel.ResponseBean.RecordBean.DataBean>() {
            @Override
            public int compare(ArticleRecommendModel.ResponseBean.RecordBean.DataBean o1, ArticleRecommendModel.ResponseBean.RecordBean.DataBean o2) {
                // A null sticky is set to "0" on the item itself, so it sorts as 0 now and stays
                // "0" for later sorts.
                if (o1.getSticky()==null){
                    o1.setSticky("0");
                }
                if (o2.getSticky()==null){
                    o2.setSticky("0");
                }
                if (o1.getSticky().equals(o2.getSticky())){
                    // Equal sticky strings fall back to update_time ascending, parsed as long; a
                    // value that is not a number throws NumberFormatException.
                    return Long.compare(Long.valueOf(o1.getUpdate_time()), Long.valueOf(o2.getUpdate_time()));
                }else {
                    // Different sticky values sort ascending by their integer value; e.g. "0"
                    // comes before "1", so both keys put smaller values first.
                    return Integer.valueOf(o1.getSticky())-Integer.valueOf(o2.getSticky());
                }
            }
        });
        // A full redraw is needed because sorting can move any row, not only the appended ones.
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
        ArticleRecommendModel.ResponseBean.RecordBean.DataBean dataBean = articleList.get(position);
        holder.tvTitle.setText(dataBean.getTitle());
        holder.tvContent.setText(dataBean.getSummary());
        // Missing reader and endorse counts are shown as 0 instead of being left blank.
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
        // The image field is a key appended to the bucket address; when it is null the recycled
        // view is cleared of its old picture.
        if (dataBean.getImage() != null) {
            Glide.with(context).load("https://daldelin-app.oss-cn-hangzhou.aliyuncs.com/" + dataBean.getImage()).into(holder.imgItem);
        } else {
            Glide.with(context).clear(holder.imgItem);
        }
        holder.llArticleItem.setOnClickListener(v -> {
            // Opens the article only when isClickAllowed() returns true.
            if (CheckFastClick.isClickAllowed()) {
                Intent intent = new Intent(context, ArticleActivity.class);
                // The uid is passed as a String under the key articleId.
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
     * Caches the row's views once, so binding only sets their contents.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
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
