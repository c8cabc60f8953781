/*
 * Shows a questionnaire whose questions all sit in one RecyclerView and are paged by resizing
 * rows: questions on the current page get their natural height and all others are collapsed to
 * zero. Each question object carries page, title, type and options. Position 0 is bound to fixed
 * age, height, weight and gender inputs that write typed values back into its options. Every other
 * position gets a nested QueOptionsAdapter for its choices. The owning activity moves between
 * pages with setPage, which rebinds all rows.
 */
package com.daldelin.PatientPancreas.page.que;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;

public class QueAdapter extends RecyclerView.Adapter<QueAdapter.QueViewHolder> {

    /**
     * The page whose questions are shown at full height. It starts at 1 and is replaced only
     * through setPage.
     */
    private int currentPageIndex = 1;
    /**
     * Root of the most recently inflated item, kept so setPage has a window token for hiding the
     * keyboard. It stays null until the first row is created.
     */
    private View view;
    private JSONArray jsonArray;
    private Context context;

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    /**
     * Changing the page rebinds every row, because each row's height depends on whether its
     * question's page matches currentPageIndex. Pages other than 1 also close the soft keyboard,
     * using the context passed to the constructor.
     */
    public void setPage(int index) {
        this.currentPageIndex = index;
        Log.e("--------------hide", index + " ");
        if (currentPageIndex != 1) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        notifyDataSetChanged();
    }

    public QueAdapter(JSONArray jsonArray, Context context) {
        this.jsonArray = jsonArray;
        this.context = context;
    }

    @Override
    public QueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each inflation, so it always holds the latest item, not necessarily a
        // visible one.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask, parent, false);
        QueViewHolder holder = new QueViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(QueViewHolder holder, final int position) {
        final JSONObject object = jsonArray.getJSONObject(position);
        // Rows are never removed when paging. With currentPageIndex 2, a question whose page is 1
        // stays in the list but is bound with zero height in the else branch.
        if (object.getIntValue("page") == currentPageIndex) {
            ViewGroup.LayoutParams params = holder.llItemAll.getLayoutParams();
            // Restores WRAP_CONTENT because a recycled holder may still carry the zero height of a
            // hidden question.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.llItemAll.setLayoutParams(params);
            final JSONArray array = object.getJSONArray("options");
            // Numbering uses the absolute list position, so the question at position 4 shows as 5
            // whatever page it is on.
            holder.tvItemTitle.setText((position + 1) + "、" + object.getString("title"));
            // Every question except position 0 gets a fresh choice list whose widget kind follows
            // its type, and the personal-data block is hidden.
            if (position != 0) {
                QueOptionsAdapter queOptionsAdapter = new QueOptionsAdapter(array, object.getIntValue("type"));
                holder.rvItemOption.setAdapter(queOptionsAdapter);
                holder.llOther.setVisibility(View.GONE);
            } else {
                // A holder recycled from another question drops that question's choices.
                holder.rvItemOption.setAdapter(null);
                holder.llOther.setVisibility(View.VISIBLE);
                // Options of the first question are read by index: 0 age, 1 height, 2 weight, 3
                // gender.
                JSONArray otherArray = object.getJSONArray("options");
                final JSONObject ageOption = otherArray.getJSONObject(0);
                final JSONObject heightOption = otherArray.getJSONObject(1);
                final JSONObject weightOption = otherArray.getJSONObject(2);
                final JSONObject genderOption = otherArray.getJSONObject(3);
                // A stored value of 0 counts as not yet answered, so the field is left as it is
                // rather than showing 0.
                if (ageOption.getIntValue("value") != 0) {
                    holder.etInputAge.setText(String.valueOf(ageOption.getIntValue("value")));
                }
                if (heightOption.getIntValue("value") != 0) {
                    holder.etInputHeight.setText(String.valueOf(heightOption.getIntValue("value")));
                }
                if (weightOption.getIntValue("value") != 0) {
                    holder.etInputWidget.setText(String.valueOf(weightOption.getIntValue("value")));
                }
                // Gender is coded 1 for radioButton1 and 2 for the other button. A value of 0
                // leaves the group untouched.
                if (genderOption.getIntValue("value") != 0) {
                    if (genderOption.getIntValue("value") == 1) {
                        holder.radioGroupGender.check(R.id.radioButton1);
                    } else {
                        holder.radioGroupGender.check(R.id.radioButton2);
                    }
                }
                holder.etInputAge.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the typed text as a string. Readers such as the page check in
                        // QueFillInActivity read it back through getIntValue.
                        ageOption.put("value", s.toString());
                    }
                });
                holder.etInputHeight.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        heightOption.put("value", s.toString());
                    }
                });
                holder.etInputWidget.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        weightOption.put("value", s.toString());
                    }
                });
                holder.radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        Log.e("-----------radio", checkedId + "");
                        // Choosing a gender also closes the keyboard that the number fields may
                        // have left open.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(group.getWindowToken(), 0); //强制隐藏键盘
                        }
                        if (checkedId == R.id.radioButton1) {
                            genderOption.put("value", 1);
                        } else {
                            genderOption.put("value", 2);
                        }
                    }
                });
            }
        } else {
            ViewGroup.LayoutParams params = holder.llItemAll.getLayoutParams();
            // The row is collapsed rather than removed, so adapter positions stay equal to indices
            // in jsonArray.
            params.height = 0;
            holder.llItemAll.setLayoutParams(params);
        }
    }


    @Override
    public int getItemCount() {
        // Counts every question on all pages, since paging only changes row heights.
        return jsonArray.size();
    }

    /**
     * Holds the views of item_ask. The age, height, weight and gender widgets inside llOther are
     * shown only for position 0.
     */
    class QueViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemTitle;
        RecyclerView rvItemOption;
        LinearLayout llItemAll;
        LinearLayout llOther;
        EditText etInputAge;
        EditText etInputHeight;
        EditText etInputWidget;
        RadioGroup radioGroupGender;

        public QueViewHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            rvItemOption = itemView.findViewById(R.id.rvItemOption);
            llItemAll = itemView.findViewById(R.id.llItemAll);
            llOther = itemView.findViewById(R.id.llOther);
            etInputAge = itemView.findViewById(R.id.etInputAge);
            etInputHeight = itemView.findViewById(R.id.etInputHeight);
            etInputWidget = itemView.findViewById(R.id.etInputWidget);
            radioGroupGender = itemView.findViewById(R.id.radioGroupGender);
        }
    }
}
