/*
 * Lists browsing-history records from item_his, opens an article when a row's summary is tapped
 * and, in delete mode, lets rows be ticked. Records are appended page by page through addItem and
 * removed with clean, and managerDelete flips the delete mode that decides whether the radio icon
 * shows. Ticks are kept as record uids in selectId, a set that HistoryActivity reads and clears
 * through getSelectId. Every change redraws all rows.
 */
package com.daldelin.PatientPancreas.page.browsehistory;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleListModel;
import com.daldelin.PatientPancreas.page.article.ArticleActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.ManagerTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {


    /**
     * Holds the uids of ticked records; because it is a set, each uid is stored once however often
     * its row is bound.
     */
    private Set<String> selectId = new HashSet<>();
    private Context context;
    private boolean showDelete = false;

    /**
     * Returns the field itself, not a copy, so the activity's clear() empties this adapter's
     * selection.
     */
    public Set<String> getSelectId() {
        return selectId;
    }

    private List<ArticleListModel.ResponseBean.RecordBean.DataBean> articleList;

    public HistoryAdapter(Context context) {
        this.context = context;
        articleList = new ArrayList<>();
    }


    /**
     * Appends rather than replaces, so pages accumulate; the activity calls clean first whenever
     * it restarts at page 1.
     */
    public void addItem(List<ArticleListModel.ResponseBean.RecordBean.DataBean> articleList) {
        this.articleList.addAll(articleList);
        notifyDataSetChanged();
    }

    /**
     * Only flips the flag and redraws; ticked uids stay in selectId across the toggle.
     */
    public void managerDelete() {

        showDelete = !showDelete;
        notifyDataSetChanged();
    }

    /**
     * Removes the records but leaves selectId, which the delete path clears separately.
     */
    public void clean() {
        articleList.clear();
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_his, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ArticleListModel.ResponseBean.RecordBean.DataBean bean = articleList.get(position);
        // detail holds a JSON string that is parsed on every bind; its title and summary fields
        // fill the row.
        final JSONObject detailObject = JSON.parseObject(bean.getDetail());
        //设置浏览日期
        holder.tvHisItemDate.setText(ManagerTime.getTimeStrWithSlash(bean.getTime()));
        holder.tvHisItemTitle.setText(detailObject.getString("title"));
        holder.tvHisItemDesc.setText(detailObject.getString("summary"));

        holder.tvHisItemDesc.setOnClickListener(v -> {

            if (!CheckFastClick.isClickAllowed()) return;
            Intent intent = new Intent(context, ArticleActivity.class);
            // The article id is passed as a string under the "articleId" extra.
            intent.putExtra("articleId", String.valueOf(bean.getArticle_id()));
            context.startActivity(intent);
        });

        // Both branches set visibility because recycled rows keep earlier state. The icon shows
        // radio_set for a ticked uid and radio_un_set otherwise.
        if (showDelete) {
            holder.imgItemDelete.setVisibility(View.VISIBLE);
            if (selectId.contains(bean.getUid())) {

                holder.imgItemDelete.setBackgroundResource(R.mipmap.radio_set);
            } else {
                holder.imgItemDelete.setBackgroundResource(R.mipmap.radio_un_set);
            }
        } else {
            holder.imgItemDelete.setVisibility(View.GONE);
        }

        // The listener is set on every bind, but a hidden icon cannot be tapped, so ticking works
        // only in delete mode. Each tap toggles the uid and redraws all rows to update the icons.
        holder.imgItemDelete.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) return;
            if (selectId.contains(bean.getUid())) {
                selectId.remove(bean.getUid());
            } else {
                selectId.add(bean.getUid());
            }
            Log.e("-----", selectId.toString());
            notifyDataSetChanged();
        });

    }


    @Override
    public int getItemCount() {
        return articleList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgItemDelete;


        TextView tvHisItemDate, tvHisItemTitle, tvHisItemDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHisItemDate = itemView.findViewById(R.id.tvHisItemDate);
            tvHisItemTitle = itemView.findViewById(R.id.tvHisItemTitle);
            tvHisItemDesc = itemView.findViewById(R.id.tvHisItemDesc);
            imgItemDelete = itemView.findViewById(R.id.imgItemDelete);

        }
    }
}
