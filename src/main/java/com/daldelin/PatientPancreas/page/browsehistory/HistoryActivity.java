/*
 * Shows the user's article browsing history in pages, with loading at the bottom of the list, a
 * manage mode for selecting entries and a bulk delete. getHisList fetches the next page and
 * appends it to HistoryAdapter. A scroll listener calls it near the end of the list, while a
 * delete or each onStart resets the page counter and clears the adapter before fetching page 1
 * again. Manage mode is held both in the tvRight label text and in the adapter flag that
 * managerDelete toggles, and these are kept in step. Failures and an empty record switch to the
 * error layout through showEmptyOrError.
 */
package com.daldelin.PatientPancreas.page.browsehistory;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityHistoryBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleDeleteLikeCollectModel;
import com.daldelin.PatientPancreas.model.ArticleListModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.CheckFastClick;

public class HistoryActivity extends BaseActivity<ActivityHistoryBinding> {


    private HistoryAdapter historyAdapter;

    private int totalPage = 1;
    /**
     * The number of the last page requested. getHisList increments it before the request and
     * lowers it again on failure, so 0 means nothing has been requested yet.
     */
    private int currentPage = 0;
    /**
     * Set only by the scroll listener and cleared at the end of every onChanged, so scrolling
     * cannot start a second page while one is pending.
     */
    private boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyAdapter = new HistoryAdapter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        binding.rvHis.setAdapter(historyAdapter);


        binding.imgBack.setOnClickListener(v -> finish());

        // Resetting here makes each return to the screen reload history from page 1 instead of
        // appending the same pages again.
        currentPage = 0;
        historyAdapter.clean();
        getHisList();

        binding.tvRight.setOnClickListener(v -> {

            if (!CheckFastClick.isClickAllowed()) return;
            // An empty list has nothing to manage, so the mode stays off.
            if (historyAdapter.getItemCount() == 0) return;

            historyAdapter.managerDelete();

            // The label text is the mode flag, flipped along with every managerDelete call. "管理"
            // here means the mode was off before this tap, so the tap turned it on.
            if (binding.tvRight.getText().toString().equals("管理")) {
                binding.tvDelete.setVisibility(View.VISIBLE);
                binding.tvRight.setText("取消");
            } else {
                binding.tvDelete.setVisibility(View.GONE);
                binding.tvRight.setText("管理");
            }
        });


        binding.tvReGet.setOnClickListener(v -> {

            if (!CheckFastClick.isClickAllowed()) return;

            // A retry calls getHisList without resetting currentPage, which the failed load
            // already lowered, so the same page is requested.
            if (binding.tvReGet.getText().toString().equals("返回")) {
                finish();
            } else {
                getHisList();
            }

        });


        binding.tvDelete.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) return;
            if (historyAdapter.getSelectId().size() == 0) return;

            // The set's toString gives e.g. "[12, 34]". Removing the spaces and then the brackets
            // leaves "12,34", the comma-joined uids sent to the delete request. HashSet order is
            // unspecified, so the order of the ids varies.
            String deleteId = historyAdapter.getSelectId().toString().replace(" ", "");
            deleteId = deleteId.substring(1, deleteId.length() - 1);
            Log.e("删除--", deleteId);
            RetrofitManager.getInstance().deleteArticleLikeCollect(deleteId).observe(this, new Observer<ArticleDeleteLikeCollectModel>() {
                @Override
                public void onChanged(ArticleDeleteLikeCollectModel articleDeleteLikeCollectModel) {

                    if (articleDeleteLikeCollectModel == null) {
                        Toast.makeText(HistoryActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    } else if (articleDeleteLikeCollectModel.getResponse().get(0).isResult()) {
                        // After a successful delete the selection is emptied and paging restarts
                        // from page 1, so the list is rebuilt from fresh results.
                        currentPage = 0;
                        historyAdapter.getSelectId().clear();
                        historyAdapter.clean();
                        getHisList();
                    } else {
                        Toast.makeText(HistoryActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        });


        // onStart runs again on each return, so old listeners are removed first; without this, one
        // listener would be added per visit.
        binding.rvHis.clearOnScrollListeners();
        binding.rvHis.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // Fires when the last visible row is one of the final two, e.g. position 18 of 20
                // rows.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= (((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount() - 2)) {
                    // More is requested only while scrolling down, when no load is pending and
                    // when the item count is a non-zero multiple of 10. With 20 items page 3 is
                    // requested; with 23 it is not, so a short page ends further loading.
                    if (dy > 0 && historyAdapter.getItemCount() >= 10 && (historyAdapter.getItemCount() % 10 == 0) && (!isLoading)) {
                        isLoading = true;
                        //临界点 底部加载更多
                        getHisList();
                    }
                }

            }
        });

    }

    private void getHisList() {

        // Incremented before the request so the next page is sent; the onStart and delete paths
        // reset it to 0 first to get page 1.
        currentPage++;
        Log.e("文章浏览历史", "currentPage" + currentPage);
        RetrofitManager.getInstance().getArticleList(1, currentPage).observe(this, new Observer<ArticleListModel>() {
            @Override
            public void onChanged(ArticleListModel articleListModel) {

                if (articleListModel == null) {
                    // A failed page is asked for again on the next load.
                    currentPage--;
                    showEmptyOrError(false);
                } else {

                    Log.e("文章浏览历史", JSONObject.toJSONString(articleListModel));
                    // The size check guards get(0). An empty response or a false result is handled
                    // like a network failure.
                    if (articleListModel.getResponse().size() > 0 && articleListModel.getResponse().get(0).isResult()) {
                        // A successful result without a record means no history, which shows the
                        // empty state with the "返回" label.
                        if (articleListModel.getResponse().get(0).getRecord() == null) {
                            showEmptyOrError(true);
                        } else {

                            // New data ends manage mode, and the adapter flag and the label are
                            // turned off together so they stay in step.
                            if (binding.tvRight.getText().toString().equals("取消")) {
                                historyAdapter.managerDelete();
                                binding.tvRight.setText("管理");
                                binding.tvDelete.setVisibility(View.GONE);
                            }
                            historyAdapter.addItem(articleListModel.getResponse().get(0).getRecord().getData());
                            // A load after an error shows the list again.
                            binding.rvHis.setVisibility(View.VISIBLE);
                            binding.llError.setVisibility(View.GONE);
                            binding.tvRight.setVisibility(View.VISIBLE);
                        }
                    } else {
                        currentPage--;
                        showEmptyOrError(false);
                    }
                }
                // Cleared for every outcome, including failures, so later scrolling can trigger
                // another attempt.
                isLoading = false;
            }
        });
    }


    /**
     * Hides the list and manage controls until a load succeeds. The retry label set here decides
     * what tvReGet does.
     */
    private void showEmptyOrError(boolean isEmpty) {

        binding.rvHis.setVisibility(View.GONE);
        binding.tvDelete.setVisibility(View.GONE);
        binding.llError.setVisibility(View.VISIBLE);
        binding.tvRight.setVisibility(View.GONE);

        if (isEmpty) {

            binding.imgNetError.setBackgroundResource(R.mipmap.empty);
            binding.tvNetError.setText("当前无浏览历史");
            binding.tvReGet.setText("返回");
        } else {

            binding.imgNetError.setBackgroundResource(R.mipmap.net_error);
            binding.tvNetError.setText("当前网络异常,请检查网络连接");
            binding.tvReGet.setText("重新加载");
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_history;
    }
}
