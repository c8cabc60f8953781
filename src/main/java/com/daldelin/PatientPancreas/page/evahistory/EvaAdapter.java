/*
 * Backs the assessment history list, keeping the DataBean records in the order their pages arrive.
 * addItem appends a page and clear empties the list, and each of them redraws the whole list. Each
 * row shows the formatted time, the result text and the detail. The result's color comes from
 * matching its text against three fixed labels, and any other value gets a default color.
 */
package com.daldelin.PatientPancreas.page.evahistory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.EvaHistoryModel;
import com.daldelin.PatientPancreas.util.ManagerTime;

import java.util.ArrayList;
import java.util.List;

public class EvaAdapter extends RecyclerView.Adapter<EvaAdapter.ViewHolder> {

    private Context context;
    /**
     * Grows page by page through addItem; getItemCount reports its size, so positions index it
     * directly.
     */
    private List<EvaHistoryModel.ResponseBean.RecordBean.DataBean> evaList;

    public EvaAdapter(Context context) {
        this.context = context;
        evaList = new ArrayList<>();
    }

    /**
     * Appends without removing duplicates; EvaActivity calls clear before a fresh first page.
     */
    public void addItem(List<EvaHistoryModel.ResponseBean.RecordBean.DataBean> list) {
        evaList.addAll(list);
        // A full refresh redraws every row, even those already on screen.
        notifyDataSetChanged();
    }

    public void clear() {
        evaList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_eva, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        EvaHistoryModel.ResponseBean.RecordBean.DataBean bean = evaList.get(position);
        // The raw time value is turned into a slash-separated date by ManagerTime before display.
        viewHolder.tvEvaItemDate.setText(ManagerTime.getTimeStrWithSlash(bean.getQuestionnaire_time()));
        viewHolder.tvEvaItemResult.setText(bean.getQuestionnaire_result());
        viewHolder.tvEvaItemDesc.setText(bean.getDetail());

        // Every branch sets a color, so a recycled row never keeps the color from its earlier
        // binding.
        switch (bean.getQuestionnaire_result()) {
            case "低危":
                viewHolder.tvEvaItemResult.setTextColor(Color.parseColor("#4EB5ED"));
                break;
            case "中危":
                viewHolder.tvEvaItemResult.setTextColor(Color.parseColor("#EDBE4E"));
                break;
            case "高危":
                viewHolder.tvEvaItemResult.setTextColor(Color.parseColor("#ed564e"));
                break;
            default:
                viewHolder.tvEvaItemResult.setTextColor(Color.parseColor("#00C45B"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return evaList.size();
    }

    /**
     * Looks up the three text views once per inflated row so binding doesn't search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEvaItemDate;
        TextView tvEvaItemResult;
        TextView tvEvaItemDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            tvEvaItemDate = itemView.findViewById(R.id.tvEvaItemDate);
            tvEvaItemResult = itemView.findViewById(R.id.tvEvaItemResult);
            tvEvaItemDesc = itemView.findViewById(R.id.tvEvaItemDesc);
        }
    }
}
