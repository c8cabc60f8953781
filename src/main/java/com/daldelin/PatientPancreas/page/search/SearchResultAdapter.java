/*
 * Shows article search results in a RecyclerView. Each row has a title, a summary, two counters
 * and a thumbnail loaded with Glide from an OSS URL, and a tap opens ArticleActivity. Pages are
 * appended by addItem, and the caller must call clear before a new query or the old rows stay. The
 * constructor's context is used both to load images and to start ArticleActivity.
 */
package com.daldelin.PatientPancreas.page.search;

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
import com.daldelin.PatientPancreas.model.ArticleSearchModel;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.OssManagerWithSts;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result rows in the order the server sends them; each loaded page is appended until
 * clear() empties the list for a new search.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ArticleViewHolder> {

    private List<ArticleSearchModel.ResponseBean.RecordBean.DataBean> articleList;

    private Context context;

    public SearchResultAdapter(Context context) {
        this.context = context;
        articleList = new ArrayList<>();
    }

    public void addItem(List<ArticleSearchModel.ResponseBean.RecordBean.DataBean> articleList) {
        // Duplicates are not filtered, so adding the same page twice shows its rows twice.
        this.articleList.addAll(articleList);
        // Appending redraws every row, not just the new ones.
        notifyDataSetChanged();
    }

    public void clear() {
        articleList.clear();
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
        ArticleSearchModel.ResponseBean.RecordBean.DataBean dataBean = articleList.get(position);
        holder.tvTitle.setText(dataBean.getTitle());
        holder.tvContent.setText(dataBean.getSummary());
        // The reader and endorse counts can be null, and both then show "0" rather than an empty
        // field.
        holder.tvCount1.setText(dataBean.getReader() == null ? "0" : String.valueOf(dataBean.getReader()));
        holder.tvCount2.setText(dataBean.getArticle_endorse() == null ? "0" : String.valueOf(dataBean.getArticle_endorse()));
        // The image field is an object key in the app's bucket; rows without one show the default
        // picture, so a recycled row does not keep an old one.
        if (dataBean.getImage() != null) {
            // The application context is passed so that the shared OSS instance does not keep an
            // Activity. The URL is endpoint/bucket/key: with key "12/a.jpg", Glide loads endpoint
            // + "/" + bucket + "/12/a.jpg".
            Glide.with(context).load(OssManagerWithSts.getInstance(context.getApplicationContext()).getOssTotalPath(dataBean.getImage())).into(holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.mipmap.article_default);
        }
        // The listener is replaced on each bind and captures this position's item, so a recycled
        // row opens its current article, not an old one.
        holder.llArticleItem.setOnClickListener(v -> {
            // The fast-click guard is shared by the whole app, so a tap here within 500 ms of any
            // other guarded tap is ignored.
            if (CheckFastClick.isClickAllowed()) {
                Intent intent = new Intent(context, ArticleActivity.class);
                // The uid is sent as a String extra under "articleId".
                intent.putExtra("articleId", String.valueOf(dataBean.getUid()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout llArticleItem;
        TextView tvTitle;
        TextView tvContent;
        TextView tvCount1;
        TextView tvCount2;
        ImageView imgItem;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            llArticleItem = itemView.findViewById(R.id.llArticleItem);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvCount1 = itemView.findViewById(R.id.tvCount1);
            tvCount2 = itemView.findViewById(R.id.tvCount2);
            imgItem = itemView.findViewById(R.id.imgItem);
        }
    }
}
