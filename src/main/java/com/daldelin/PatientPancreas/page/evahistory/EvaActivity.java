/*
 * Shows the user's assessment history as a paged list that loads more as the user scrolls down.
 * onStart wires the click handlers and the scroll listener, resets to page 0, empties EvaAdapter
 * and calls getEvaHis for page 1. getEvaHis observes the LiveData from RetrofitManager, appends
 * each page's records to the adapter and recomputes totalPage at ten records per page. Failed
 * responses roll currentPage back, and showEmpty switches the error panel between its two states.
 * The tvReGet label set there decides whether a tap retries the load or opens QueEnterActivity.
 * The scroll listener and the response callback share isLoading, currentPage and totalPage.
 */
package com.daldelin.PatientPancreas.page.evahistory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityEvaBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.EvaHistoryModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.que.QueEnterActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;

public class EvaActivity extends BaseActivity<ActivityEvaBinding> {

    /**
     * Created once in onCreate and attached to rvEva in onStart, so each loaded page is appended
     * to the same list.
     */
    private EvaAdapter evaAdapter;
    /**
     * Holds the last page number requested; 0 means nothing is requested yet, so the first
     * getEvaHis asks for page 1.
     */
    private int currentPage = 0;
    /**
     * Starts at 1 so the first scroll check can pass before any response has set the real page
     * count.
     */
    private int totalPage = 1;
    /**
     * Set while a page request is pending, so scrolling on asks for one page at a time.
     */
    private boolean isLoading = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_eva;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        evaAdapter = new EvaAdapter(this);
    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, so the listeners are set again and the list
        // reloads from page 1.
        super.onStart();
        binding.rvEva.setAdapter(evaAdapter);

        // A click goes ahead only when CheckFastClick.isClickAllowed() returns true.
        binding.imgBack.setOnClickListener(view -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            finish();
        });

        binding.tvReGet.setOnClickListener(view -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            // After a network error the button retries the load.
            if (binding.tvReGet.getText().toString().equals("重新加载")) {
                getEvaHis();
                return;
            }
            startActivity(new Intent(EvaActivity.this, QueEnterActivity.class));
            finish();
        });

        // Clearing first stops repeated onStart calls from stacking listeners, each of which would
        // send its own request.
        binding.rvEva.clearOnScrollListeners();
        binding.rvEva.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取当前item位置
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires when the last visible row is within two of the end; with 20 items, that is
                // once position 18 shows.
                if (lastVisibleItem >= ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount() - 2) {
                    // Only downward scrolls count, so layout passes that report dy 0 don't start a
                    // load.
                    if (dy > 0) {
                        // A multiple of ten means the last page came back full; a short page, such
                        // as 23 items in all, stops further requests.
                        if (!isLoading && currentPage < totalPage && (evaAdapter.getItemCount() % 10 == 0)) {
                            isLoading = true;
                            getEvaHis();
                        }
                    }
                }
            }
        });
        //重新加载数据
        currentPage = 0;
        // Clearing before the reload keeps page 1 from being appended after the rows already
        // shown.
        evaAdapter.clear();
        getEvaHis();
    }

    /**
     * 获取历史测评
     */
    public void getEvaHis() {
        // Incremented before the request is sent; a failed response rolls it back, so the same page
        // is asked for again.
        currentPage++;
        RetrofitManager
                .getInstance()
                .getEvaHistory(currentPage)
                .observe(EvaActivity.this, new Observer<EvaHistoryModel>() {
                    @Override
                    public void onChanged(EvaHistoryModel evaHistoryModel) {
                        Log.e("测评历史", JSONObject.toJSONString(evaHistoryModel));
                        // Cleared on every response, failures included, so a later scroll can ask
                        // again.
                        isLoading = false;
                        if (evaHistoryModel == null) {
                            currentPage--;
                            showEmpty(false);
                        } else {
                            // Only the first response element is read; an empty list or a false
                            // result is handled like a network failure.
                            if (evaHistoryModel.getResponse().size() > 0 && evaHistoryModel.getResponse().get(0).isResult()) {
                                if (evaHistoryModel.getResponse().get(0).getRecord() == null) {
                                    // A successful response with no record is the "no history"
                                    // state, not an error.
                                    showEmpty(true);
                                } else {
                                    evaAdapter.addItem(evaHistoryModel.getResponse().get(0).getRecord().getData());
                                    binding.llError.setVisibility(View.GONE);
                                    // Example: a number of 25 gives ceil(2.5) = 3 pages; dividing
                                    // by 10.0 keeps the fraction that integer division would drop.
                                    totalPage = (int) Math.ceil(evaHistoryModel.getResponse().get(0).getNumber() / 10.0);
                                }
                            } else {
                                currentPage--;
                                showEmpty(false);
                            }

                        }
                    }
                });
    }

    /**
     * 显示无数据界面
     *
     * @param empty 无测评数据||网络异常
     */
    private void showEmpty(boolean empty) {
        // If empty is true, shows the "no assessments" state with a button to start one. If false,
        // shows the network-error state.
        binding.llError.setVisibility(View.VISIBLE);
        // The two states differ only in picture, message and button label, and the click handler
        // reads that label later.
        if (empty) {
            binding.imgNetError.setBackgroundResource(R.mipmap.empty);
            binding.tvNetError.setText("当前无测评历史");
            binding.tvReGet.setText("去测评");
        } else {
            binding.imgNetError.setBackgroundResource(R.mipmap.net_error);
            binding.tvNetError.setText("当前网络异常,请检查网络连接");
            binding.tvReGet.setText("重新加载");
        }
    }
}
