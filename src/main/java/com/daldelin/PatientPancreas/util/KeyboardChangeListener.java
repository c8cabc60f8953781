/*
 * Detects the soft keyboard by listening to global layout on the activity's content view. Each
 * layout pass compares the bottom of the visible window frame with the root view's height and
 * reports only the show/hide transitions to a single optional listener. Registration happens in
 * the constructor, so the content view must exist by then.
 */
package com.daldelin.PatientPancreas.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：根据窗口可见区域的变化判断
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean isShow = false;

    public interface KeyBoardListener {
        /**
         * @param isShow         软键盘是否显示
         * @param keyboardHeight 软键盘高度，收起时为 0
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = contentView.getRootView().getHeight();
        // For example, with a root height of 2000: a visible bottom of 1200 gives 800, which is
        // more than 500, so the keyboard counts as shown; a bottom of 1900 gives 100, so it counts
        // as hidden.
        int keyboardHeight = rootHeight - rect.bottom;
        // 可见区域被遮住超过四分之一时认为软键盘弹出，只在状态变化时通知
        boolean show = keyboardHeight > rootHeight / 4;
        // Layout passes happen often, so this check turns them into a single call per change.
        if (show == isShow) {
            return;
        }
        // The state is updated even when no listener is set. A listener set later therefore hears
        // only the next change, not the current state.
        isShow = show;
        if (keyBoardListener != null) {
            keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
        }
    }
}
