/*
 * Stand-in for the PickerView library's OptionsPickerView, written from this app's callers
 * (AccountEditActivity, CollectionActivity): a bottom dialog with one to three linked option lists,
 * preselection, and a confirm button that reports the chosen positions. Not the library's code.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {

    private final Context context;
    private final int textColorCenter;
    private final int contentTextSize;
    private final Dialog dialog;
    private final ListView[] columns = new ListView[3];
    private final ColumnAdapter[] adapters = new ColumnAdapter[3];
    private final int[] selected = new int[3];

    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barText("取消", Color.parseColor("#666666"));
        TextView title = barText(titleText, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", Color.parseColor("#057DFF"));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout lists = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            adapters[i] = new ColumnAdapter(level);
            columns[i] = new ListView(context);
            columns[i].setDivider(new ColorDrawable(dividerColor));
            columns[i].setDividerHeight(1);
            columns[i].setVerticalScrollBarEnabled(false);
            columns[i].setAdapter(adapters[i]);
            columns[i].setOnItemClickListener((parent, view, position, id) -> select(level, position));
            lists.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        });
    }

    /** 单级选项 */
    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    /** 三级联动：options2.get(i) 是第一级第i项的下级，options3.get(i).get(j) 同理 */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        columns[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        columns[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    public void show() {
        refresh();
        for (int i = 0; i < 3; i++) {
            columns[i].setSelection(Math.max(0, selected[i] - 2));
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void select(int level, int position) {
        selected[level] = position;
        refresh();
    }

    /** 按上级的选中项换下级列表，选中位置超出新列表时取最后一项 */
    private void refresh() {
        for (int i = 0; i < 3; i++) {
            int size = items(i).size();
            selected[i] = Math.max(0, Math.min(selected[i], size - 1));
            adapters[i].notifyDataSetChanged();
        }
    }

    private List<?> items(int level) {
        if (level == 0) {
            return options1;
        }
        if (level == 1) {
            return options2 != null && selected[0] < options2.size()
                    ? options2.get(selected[0]) : Collections.emptyList();
        }
        if (options3 != null && selected[0] < options3.size()
                && selected[1] < options3.get(selected[0]).size()) {
            return options3.get(selected[0]).get(selected[1]);
        }
        return Collections.emptyList();
    }

    /** 实体类有 getPickerViewText() 时显示它，否则显示 toString() */
    private static String text(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    private TextView barText(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private class ColumnAdapter extends BaseAdapter {

        private final int level;

        ColumnAdapter(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return items(level).size();
        }

        @Override
        public Object getItem(int position) {
            return items(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(4), dp(10), dp(4), dp(10));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
            tv.setText(text(getItem(position)));
            boolean checked = position == selected[level];
            tv.setTextColor(checked ? textColorCenter : Color.parseColor("#A8A8A8"));
            tv.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
            tv.setBackgroundColor(checked ? Color.parseColor("#F0F0F0") : Color.TRANSPARENT);
            return tv;
        }
    }
}
