/*
 * Backs the favorites list with a RecyclerView adapter over article rows whose detail field is a
 * JSON string holding title, summary, category and image. The owning screen appends pages with
 * setList, empties it with clean, flips selection mode with managerItem, reverses the order with
 * managerSort and narrows the view with setCategory, and each of these redraws every row. Binding
 * parses the detail JSON for each row and collapses rows of other categories to zero height
 * instead of removing them. Taps on the radio icon toggle the row's uid in a selection set that
 * the screen reads later, while title, summary and image open the article page.
 */
package com.daldelin.PatientPancreas.page.collection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleListModel;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder>{
    private Context context;
    private List<ArticleListModel.ResponseBean.RecordBean.DataBean> articleList;
    /**
     * Holds uids as strings, keyed by data.getUid(). It persists across setList and
     * clean, so selections survive page reloads.
     */
    private Set<String> selectArticle;
    /**
     * Whether rows show the selection icon; managerItem flips it and onBindViewHolder reads it on
     * the next redraw.
     */
    private boolean showRadio = false;
    /**
     * The filter compared exactly against each row's detail category; 全部收藏 expands every row.
     */
    private String category = "全部收藏";

    public CollectAdapter (Context context) {
        this.context = context;
        this.articleList = new ArrayList<>();
        this.selectArticle = new HashSet<>();
        this.category = "全部收藏";
    }

    public Set<String> getSelectArticle () {
        return selectArticle;
    }

    public List<ArticleListModel.ResponseBean.RecordBean.DataBean> getArticleList() {
        return articleList;
    }

    /**
     * Clears the rows only, so the next setList starts from an empty list.
     */
    public void clean() {
        articleList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the given page to the list; callers clean() before reloading from page 1.
     */
    public void setList (List<ArticleListModel.ResponseBean.RecordBean.DataBean> list) {
        articleList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Calling it a second time hides the icons again, but any uids picked earlier stay in
     * selectArticle.
     */
    public void managerItem() {
        showRadio = !showRadio;
        notifyDataSetChanged();
    }

    /**
     * Reverses the current list in place. A reload from page 1 brings back server order.
     */
    public void managerSort() {
        Collections.reverse(articleList);
        notifyDataSetChanged();
    }

    /**
     * Changes which rows are expanded without touching articleList, so positions and getItemCount
     * still include the rows that are hidden.
     */
    public void setCategory(String category) {
        this.category = category;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public CollectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        CollectViewHolder holder = new CollectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CollectViewHolder holder, int position) {
        // The click lambdas below capture this row, and they are set again on every bind so that a
        // recycled holder always acts on its current row.
        ArticleListModel.ResponseBean.RecordBean.DataBean data = articleList.get(position);
        if (showRadio) {
            holder.imgCollectItemDelete.setVisibility(View.VISIBLE);
            // The icon follows the uid's membership in the set rather than the position, so a row
            // stays ticked after a reorder or a reload.
            if (selectArticle.contains(data.getUid())) {
                holder.imgCollectItemDelete.setBackgroundResource(R.mipmap.radio_set);
            } else {
                holder.imgCollectItemDelete.setBackgroundResource(R.mipmap.radio_un_set);
            }
        } else {
            holder.imgCollectItemDelete.setVisibility(View.GONE);
        }
        // The detail JSON is parsed again on each bind; fastjson's getString gives null for a key
        // that is absent.
        JSONObject detail = JSON.parseObject(data.getDetail());
        holder.tvCollectItemTitle.setText(detail.getString("title"));
        holder.tvCollectItemContent.setText(detail.getString("summary"));
        // 设置分类
        if (category.equals("全部收藏")) {
            ViewGroup.LayoutParams params = holder.clItem.getLayoutParams();
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            holder.clItem.setLayoutParams(params);
        } else {
            // The stored category is the plain name without its count suffix, so it can match the
            // detail value exactly.
            if (detail.getString("category").equals(category)) {
                ViewGroup.LayoutParams params = holder.clItem.getLayoutParams();
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                holder.clItem.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.clItem.getLayoutParams();
                params.height = 0;
                holder.clItem.setLayoutParams(params);
            }
        }
        // An empty or missing image name clears any earlier picture and falls back to the default
        // one. A non-empty name is appended to the image host path.
        if (TextUtils.isEmpty(detail.getString("image"))) {
            Glide.with(context).clear(holder.imgCollectImgSummary);
            holder.imgCollectImgSummary.setBackgroundResource(R.mipmap.article_default);
        } else {
            Glide.with(context)
                    .load("https://images.example/" + detail.getString("image"))
                    .into(holder.imgCollectImgSummary);
        }

        // Adds the uid if absent or removes it if present, then redraws all rows so the icon
        // changes.
        holder.imgCollectItemDelete.setOnClickListener(v -> {
            // Taps that CheckFastClick refuses are dropped without changing the selection.
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            if (selectArticle.contains(data.getUid())) {
                selectArticle.remove(data.getUid());
            } else {
                selectArticle.add(data.getUid());
            }
            notifyDataSetChanged();
        });

        // Title, summary and image each start ArticleActivity with article_id passed as a string
        // extra named articleId.
        holder.tvCollectItemContent.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }

            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("articleId", String.valueOf(data.getArticle_id()));
            context.startActivity(intent);
        });

        holder.tvCollectItemTitle.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }

            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("articleId", String.valueOf(data.getArticle_id()));
            context.startActivity(intent);
        });

        holder.imgCollectImgSummary.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }

            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("articleId", String.valueOf(data.getArticle_id()));
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        // Counts every loaded row, including those collapsed by the category filter; the screen's
        // paging check relies on this count.
        return articleList.size();
    }

    /**
     * Looks up each child view once per holder, so binding avoids repeated findViewById calls.
     */
    class CollectViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clItem;
        ImageView imgCollectItemDelete;
        TextView tvCollectItemTitle;
        TextView tvCollectItemContent;
        TextView tvCollectItemReadCount;
        TextView tvCollectItemLikeCount;
        ImageView imgCollectImgSummary;

        public CollectViewHolder(@NonNull View itemView) {
            super(itemView);
            clItem = itemView.findViewById(R.id.clItem);
            imgCollectItemDelete = itemView.findViewById(R.id.imgCollectItemDelete);
            tvCollectItemTitle = itemView.findViewById(R.id.tvCollectItemTitle);
            tvCollectItemContent = itemView.findViewById(R.id.tvCollectItemContent);
            tvCollectItemReadCount = itemView.findViewById(R.id.tvCollectItemReadCount);
            tvCollectItemLikeCount = itemView.findViewById(R.id.tvCollectItemLikeCount);
            imgCollectImgSummary = itemView.findViewById(R.id.imgCollectImgSummary);
        }
    }


}
