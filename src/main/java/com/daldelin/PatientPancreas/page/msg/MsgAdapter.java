/*
 * Binds message rows for a RecyclerView, each with title, content, a formatted time and an unread
 * badge. The adapter owns its list: setItem copies the given items in and redraws every row, so
 * getItemCount reflects the last answer only.
 */
package com.daldelin.PatientPancreas.page.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.MsgModel;
import com.daldelin.PatientPancreas.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message rows. setItem replaces the whole list, since the messages come in one answer.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    private List<MsgModel.ResponseBean.RecordBean.DataBean> msgList;

    public MsgAdapter() {
        // The list starts empty and non-null, so the RecyclerView shows zero rows before the first
        // setItem.
        msgList = new ArrayList<>();
    }

    public void setItem(List<MsgModel.ResponseBean.RecordBean.DataBean> list) {
        // Clearing before addAll replaces the rows rather than appending them. Later changes to
        // the caller's list don't reach the adapter until setItem runs again.
        msgList.clear();
        msgList.addAll(list);
        // There is a full refresh because the whole list may differ. No per-item change is
        // computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is set on each bind, including the badge, which is made visible or gone.
        // That stops a recycled row from keeping the previous message's badge.
        MsgModel.ResponseBean.RecordBean.DataBean bean = msgList.get(position);
        holder.tvMsgItemTitle.setText(bean.getTitle());
        holder.tvMsgItemContent.setText(bean.getContent());
        // The time is a millisecond timestamp, formatted in the device's default time zone.
        holder.tvMsgItemDate.setText(new DateUtil().getDateToString(bean.getTime(), "yyyy/MM/dd HH:mm"));
        // state 0 is unread
        holder.tvMsgItemState.setVisibility(bean.getState() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMsgItemTitle;
        TextView tvMsgItemState;
        TextView tvMsgItemContent;
        TextView tvMsgItemDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMsgItemTitle = itemView.findViewById(R.id.tvMsgItemTitle);
            tvMsgItemState = itemView.findViewById(R.id.tvMsgItemState);
            tvMsgItemContent = itemView.findViewById(R.id.tvMsgItemContent);
            tvMsgItemDate = itemView.findViewById(R.id.tvMsgItemDate);
        }
    }
}
