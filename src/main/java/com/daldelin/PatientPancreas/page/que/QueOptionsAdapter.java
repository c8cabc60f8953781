/*
 * Lists the answer choices of one question. It draws radio buttons or checkboxes according to the
 * question type and writes each selection into the options' checked flags. Taps on a row rewrite
 * those flags for the whole list and then redraw every row. Single choice keeps exactly one option
 * checked, while multiple choice toggles options and treats the option 无上述情况 as exclusive.
 */
package com.daldelin.PatientPancreas.page.que;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;

public class QueOptionsAdapter extends RecyclerView.Adapter<QueOptionsAdapter.QueOptionsViewHolder> {

    private JSONArray jsonArray;
    /**
     * 2 shows radio buttons for single choice and 3 shows checkboxes for multiple choice. Any
     * other value leaves both widgets as the layout defines them.
     */
    private int type;

    public QueOptionsAdapter(JSONArray jsonArray, int type) {
        this.jsonArray = jsonArray;
        this.type = type;
    }

    @Override
    public QueOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_option, parent, false);
        QueOptionsViewHolder holder = new QueOptionsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(QueOptionsViewHolder holder, final int position) {
        if (type == 2) {
            holder.rbItemOption.setVisibility(View.VISIBLE);
            holder.cbItemOption.setVisibility(View.GONE);
        } else if (type == 3) {
            holder.rbItemOption.setVisibility(View.GONE);
            holder.cbItemOption.setVisibility(View.VISIBLE);
        }
        JSONObject object = jsonArray.getJSONObject(position);
        holder.tvItemOption.setText(object.getString("ansItem"));
        Log.e("option", object.toJSONString());
        // Both widgets receive the checked flag; the type only decides which one is visible.
        if (object.getBoolean("checked")) { //判断选项checkbox是否选中
            holder.cbItemOption.setChecked(true);
            holder.rbItemOption.setChecked(true);
        } else {
            holder.cbItemOption.setChecked(false);
            holder.rbItemOption.setChecked(false);
        }
        // The whole row takes the tap and state comes only from the flags. Types other than 2 and
        // 3 ignore taps.
        holder.llItemOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) {
                    refreshRadio(position);
                } else if (type == 3) {
                    refreshCheck(position);
                }
            }
        });
    }

    /**
     * Sets checked to true only at index and to false on all other options, so the single choice
     * stays unique.
     */
    private void refreshRadio(int index) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (index == i) {
                object.put("checked", true);
            } else {
                object.put("checked", false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 无上述情况 excludes all other options. Given A, B and 无上述情况 with A checked, tapping 无上述情况 leaves
     * only it checked. Tapping B after that clears 无上述情况 and checks B.
     */
    private void refreshCheck(int position) {
        if (jsonArray.getJSONObject(position).getString("ansItem").equals("无上述情况")) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (position == i) {
                    object.put("checked", true);
                } else {
                    object.put("checked", false);
                }
            }
        } else {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.getString("ansItem").equals("无上述情况")) {
                    if (object.getBoolean("checked")) {
                        object.put("checked", false);
                    }
                }
                if (i == position) {
                    // Toggles the tapped option, so tapping an already checked option unchecks it.
                    object.put("checked", !object.getBoolean("checked"));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return jsonArray.size();
    }

    class QueOptionsViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbItemOption;
        CheckBox cbItemOption;
        TextView tvItemOption;
        LinearLayout llItemOption;

        public QueOptionsViewHolder(View itemView) {
            super(itemView);
            rbItemOption = itemView.findViewById(R.id.rvItemOption);
            cbItemOption = itemView.findViewById(R.id.cbItemOption);
            tvItemOption = itemView.findViewById(R.id.tvItemOption);
            llItemOption = itemView.findViewById(R.id.llItemOption);
        }
    }
}
