/*
 * Runs the message list screen. onStart wires the back and retry buttons and requests the list.
 * The LiveData answer either fills MsgAdapter or switches to an error panel, whose picture,
 * wording and button text showEmpty sets. The button text also records which mode the panel is in,
 * and the retry handler reads it back to choose between closing and reloading. Messages are marked
 * read only after a non-empty list has reached the adapter.
 */
package com.daldelin.PatientPancreas.page.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityMessageBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.MsgClearModel;
import com.daldelin.PatientPancreas.model.MsgModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.CheckFastClick;

/**
 * Lists the user's messages. Once they are shown, all of them are marked read on the server, so
 * the "未读" marks appear only on the first visit after a message arrives.
 */
public class MessageActivity extends BaseActivity<ActivityMessageBinding> {

    private MsgAdapter msgAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once here, but onStart runs again each time the screen returns.
        // So the listeners are rebound and the list is requested again on every return, while the
        // same adapter is reused.
        msgAdapter = new MsgAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.rvMsg.setAdapter(msgAdapter);

        binding.imgBack.setOnClickListener(view -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            finish();
        });

        // "返回" (no messages) closes the screen; "重新加载" (network error) loads again.
        binding.tvReGet.setOnClickListener(view -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            // This test only works while the text matches the "返回" that showEmpty(true) writes. If
            // one of the two changes, the button will always reload.
            if (binding.tvReGet.getText().toString().equals("返回")) {
                finish();
            } else {
                getMsg();
            }
        });

        getMsg();
    }

    /**
     * 获取消息列表
     */
    public void getMsg() {
        // The observer is tied to this activity's lifecycle, so answers stop arriving once it is
        // destroyed.
        RetrofitManager.getInstance().getMsg().observe(this, new Observer<MsgModel>() {
            @Override
            public void onChanged(MsgModel msgModel) {
                Log.e("消息列表", JSONObject.toJSONString(msgModel));
                // A null answer is shown as a network error, not as an empty list.
                if (msgModel == null) {
                    showEmpty(false);
                } else if (msgModel.getResponse().size() > 0 && msgModel.getResponse().get(0).isResult()) {
                    if (msgModel.getResponse().get(0).getRecord() == null || msgModel.getResponse().get(0).getRecord().getData().isEmpty()) {
                        showEmpty(true);
                    } else {
                        // The panel is hidden here because a retry after an error must undo what
                        // showEmpty did.
                        binding.llError.setVisibility(View.GONE);
                        binding.rvMsg.setVisibility(View.VISIBLE);
                        msgAdapter.setItem(msgModel.getResponse().get(0).getRecord().getData());
                        // This call comes after setItem, so the unread badges from this answer are
                        // already drawn. The server then clears them for the next visit.
                        clearMsgUnRead();
                    }
                } else {
                    showEmpty(false);
                }
            }
        });
    }

    /**
     * 消息标记为已读
     */
    private void clearMsgUnRead() {
        RetrofitManager.getInstance().clearMsgUnRead().observe(this, new Observer<MsgClearModel>() {
            @Override
            public void onChanged(MsgClearModel msgClearModel) {
                // Only the result is logged, so a failed call leaves the messages unread without
                // telling the user.
                Log.e("消息已读", JSONObject.toJSONString(msgClearModel));
            }
        });
    }

    /**
     * 显示无数据界面
     *
     * @param empty 无消息||网络异常
     */
    private void showEmpty(boolean empty) {
        // Both modes hide the list and show the shared panel. The two branches differ only in
        // picture and texts.
        binding.rvMsg.setVisibility(View.GONE);
        binding.llError.setVisibility(View.VISIBLE);
        if (empty) {
            binding.imgNetError.setBackgroundResource(R.mipmap.empty);
            binding.tvNetError.setText("当前无消息");
            binding.tvReGet.setText("返回");
        } else {
            binding.imgNetError.setBackgroundResource(R.mipmap.net_error);
            binding.tvNetError.setText("当前网络异常,请检查网络连接");
            binding.tvReGet.setText("重新加载");
        }
    }
}
