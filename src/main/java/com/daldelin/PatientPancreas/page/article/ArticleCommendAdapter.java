/*
 * Binds comment records to rows of item_comm, each showing author, text, a yyyy/MM/dd date and,
 * when present, a reply. Either loader replaces the whole list. addItem also caps the visible
 * count at two rows while addAndClear shows all of them, and getItemCount reads the flag that
 * records which loader ran last.
 */
package com.daldelin.PatientPancreas.page.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.CommendModel;
import com.daldelin.PatientPancreas.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommendAdapter extends RecyclerView.Adapter<ArticleCommendAdapter.ViewHolder> {


    private Context context;
    private List<CommendModel.ResponseBean.RecordBean.DataBean> commendList;

    /**
     * When true, getItemCount reports at most two rows although the whole list is kept.
     */
    private boolean lengthIsTwo = false;

    public ArticleCommendAdapter(Context context) {
        this.context = context;
        commendList = new ArrayList<>();
    }


    /**
     * Replaces the list and turns the two-row cap on; the passed records are copied into the
     * adapter's own list, so later changes to the caller's list do not show here.
     */
    public void addItem(List<CommendModel.ResponseBean.RecordBean.DataBean> commendList) {
        lengthIsTwo = true;
        this.commendList.clear();
        this.commendList.addAll(commendList);
        notifyDataSetChanged();
    }

    /**
     * Same replacement as addItem, but with the cap off.
     */
    public void addAndClear(List<CommendModel.ResponseBean.RecordBean.DataBean> commendList) {
        lengthIsTwo = false;
        this.commendList.clear();
        this.commendList.addAll(commendList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comm, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CommendModel.ResponseBean.RecordBean.DataBean dataBean = commendList.get(position);
        holder.tvCommItemName.setText(dataBean.getUser_name());
        holder.tvCommItemDesc.setText(dataBean.getContent());
        DateUtil dateUtil = new DateUtil();
        // The time arrives as a string and is parsed to a long first; a non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        String date = dateUtil.getDateToString(Long.parseLong(dataBean.getTime()), "yyyy/MM/dd");
        holder.tvCommItemDate.setText(date);

        // TextUtils.isEmpty treats null and "" alike, so rows without a reply hide the reply
        // block. Visibility is set in both branches because recycled rows keep their previous
        // setting.
        if (TextUtils.isEmpty(dataBean.getReply())) {
            holder.llCommend.setVisibility(View.GONE);
        } else {
            holder.tvItemCommComm.setText(dataBean.getReply());
            holder.llCommend.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        // Example: with the cap on, 5 records give 2 and 1 record gives 1; with it off, 5 records
        // give 5.
        if (lengthIsTwo) {
            if (commendList.size() < 2) {
                return commendList.size();
            } else {
                return 2;
            }
        } else {
            return commendList.size();
        }

    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCommend;


        TextView tvCommItemDate, tvCommItemName, tvCommItemDesc, tvItemCommComm;
        ImageView imgCommItemUserIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCommItemDate = itemView.findViewById(R.id.tvCommItemDate);
            tvCommItemName = itemView.findViewById(R.id.tvCommItemName);
            tvCommItemDesc = itemView.findViewById(R.id.tvCommItemDesc);
            tvItemCommComm = itemView.findViewById(R.id.tvItemCommComm);

            imgCommItemUserIcon = itemView.findViewById(R.id.imgCommItemUserIcon);
            llCommend = itemView.findViewById(R.id.llCommend);

        }
    }


}
