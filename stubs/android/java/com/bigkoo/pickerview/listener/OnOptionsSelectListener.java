/*
 * Stand-in for the PickerView library's OnOptionsSelectListener, written from this app's callers
 * (AccountEditActivity, CollectionActivity). Not the library's code.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 选择器确定时回调，返回三级各自的选中位置（未使用的级别为0）。
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
