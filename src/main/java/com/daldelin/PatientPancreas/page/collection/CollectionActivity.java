/*
 * Shows the user's favorited articles in pages, with selection-delete, order reversal and a
 * category picker. onStart rebuilds the adapter and its listeners, then loads page 1 through
 * getCollectList. getCollectList observes the network LiveData, appends the rows, rebuilds the
 * picker entries from all loaded rows, and switches between the list and the error or empty panel
 * through showEmpty. The scroll listener, the retry button and the delete callback share the
 * paging state held in currentPage and isLoading. Deleting sends the selected uids as one
 * comma-joined string and, on success, clears the selection and rows and reloads from page 1.
 */
package com.daldelin.PatientPancreas.page.collection;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.daldelin.ActivityCollectionBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleDeleteLikeCollectModel;
import com.daldelin.PatientPancreas.model.ArticleListModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.CheckFastClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionActivity extends BaseActivity<ActivityCollectionBinding> {
    private CollectAdapter collectAdapter;
    /**
     * Picker entries; after each rebuild index 0 is 全部收藏 and the rest are "name（count）".
     */
    private List<String> types = new ArrayList<>();
    /**
     * The plain category name, with the count suffix already stripped.
     */
    private String category = "全部收藏";
    /**
     * Index into types. It is reused to preselect the picker; a rebuild of types resets it to 0.
     */
    private int categoryIndex = 0;
    private int currentPage = 0;
    private int totalPage = 1;
    /**
     * Only the scroll listener sets it before requesting a page, and the response callback clears
     * it.
     */
    private boolean isLoading = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.imgBack.setOnClickListener(v -> {
            finish();
        });
        // Everything is rebuilt in onStart, so coming back to the screen discards the old adapter
        // with its selection and reloads from page 1.
        collectAdapter = new CollectAdapter(this);
        binding.rvCollection.setAdapter(collectAdapter);
        // Clearing first keeps repeated onStart calls from stacking scroll listeners on the same
        // list.
        binding.rvCollection.clearOnScrollListeners();
        binding.rvCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast needs the list's layout manager to be a LinearLayoutManager.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();

                // Fires while scrolling down once the last visible row is within the final two;
                // with 10 rows, position 8 or 9 triggers it.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    // More pages are only requested when the count is a non-zero multiple of 10.
                    // For example, 10 or 20 items loads more, but 23 does not. isLoading keeps
                    // concurrent requests from starting.
                    if (collectAdapter.getItemCount() >= 10
                            && collectAdapter.getItemCount() % 10 == 0
                            && !isLoading) {
                        // 滚动到底部了，加载更多数据。
                        isLoading = true;
                        getCollectList();
                    }

                }

            }
        });



        // Toggles manage mode: the adapter shows the selection icons, the delete button appears
        // and the label changes to 取消, and a second tap reverses all three. Taps do nothing while
        // the list is empty.
        binding.tvRight.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }

            if (collectAdapter.getItemCount() == 0) {
                return;
            }
            collectAdapter.managerItem();
            if (binding.tvDelete.getVisibility() == View.GONE) {
                binding.tvDelete.setVisibility(View.VISIBLE);
                binding.tvRight.setText("取消");
            } else {
                binding.tvDelete.setVisibility(View.GONE);
                binding.tvRight.setText("管理");
            }
        });

        binding.tvSort.setOnClickListener(v -> {
            // Reverses only the rows already loaded; any later page is appended after them in
            // server order.
            collectAdapter.managerSort();
        });

        binding.llType.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }
            //弹出选择器对象
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    Log.e("分类", options1 + " ");
                    binding.tvType.setText(types.get(options1));
                    // Splitting on the full-width bracket drops the count; 全部收藏 has no bracket and
                    // comes back whole.
                    category = types.get(options1).split("（")[0];
                    categoryIndex = options1;
                    // The adapter receives the category as it stands, for example "疾病防治" of
                    // "疾病防治（3）".
                    collectAdapter.setCategory(category);

                }
            }).build();
            pvOptions.setPicker(types);//不联动三级
            // Opens on the last pick, which is back to 0 after any reload.
            pvOptions.setSelectOptions(categoryIndex);
            pvOptions.show();
        });

        binding.tvReGet.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }

            // showEmpty sets this label, and the label picks the action: 返回 means nothing is
            // favorited and closes the screen, otherwise it retries the page that the failure
            // rolled back.
            if (binding.tvReGet.getText().toString().equals("返回")) {
                finish();
            } else {
                getCollectList();
            }
        });

        binding.tvDelete.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            }

            if (collectAdapter.getItemCount() == 0) {
                return;
            }
            // A Set prints as "[a, b]", so removing the spaces and the outer brackets gives "a,b";
            // selected uids 12 and 34 are sent as "12,34".
            String rep = collectAdapter.getSelectArticle().toString().replace(" ", "");
            String idArr = rep.substring(1, rep.length() - 1);
            Log.e("----------", collectAdapter.getSelectArticle().toString().replace(" ", ""));
            Log.e("删除----------", idArr);
            RetrofitManager.getInstance().deleteArticleLikeCollect(idArr).observe(this, new Observer<ArticleDeleteLikeCollectModel>() {
                @Override
                public void onChanged(ArticleDeleteLikeCollectModel articleDeleteLikeCollectModel) {
                    if (articleDeleteLikeCollectModel == null) {
                        Toast.makeText(CollectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the result of the first response entry is checked.
                        if (articleDeleteLikeCollectModel.getResponse().get(0).isResult()) {
                            // Resetting the page to 0 and emptying the rows makes the reload fetch
                            // page 1 into an empty list; the selection is cleared because those
                            // uids no longer exist.
                            currentPage = 0;
                            collectAdapter.getSelectArticle().clear();
                            collectAdapter.clean();
                            getCollectList();
                        } else {
                            Toast.makeText(CollectionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        });
        // Initial load: the page counter and rows are reset, so page 1 is fetched fresh.
        currentPage = 0;
        collectAdapter.clean();
        getCollectList();
    }

    private void getCollectList () {
        // currentPage is incremented before the request, so resetting it to 0 fetches page 1. A
        // failed request rolls it back, so a retry asks for the same page.
        currentPage = currentPage + 1;
        // Each call observes a new LiveData owned by this activity, so the callback runs on the
        // main thread and stops once the activity is destroyed.
        RetrofitManager.getInstance().getArticleList(2, currentPage).observe(this, new Observer<ArticleListModel>() {
            @Override
            public void onChanged(ArticleListModel articleListModel) {
                // A null model or an empty response list counts as a network failure: the page is
                // rolled back and the error panel shows a retry button.
                if (articleListModel == null || articleListModel.getResponse().size() <= 0) {
                    Log.e("收藏文章", "null");
                    currentPage--;
                    showEmpty(false);
                    isLoading = false;
                    return;
                }
                // A false result is handled the same way as a failure, but isLoading is cleared
                // further down.
                if (!articleListModel.getResponse().get(0).isResult()) {
                    currentPage--;
                    showEmpty(false);
                } else {
                    // A missing record, or empty data on page 1, means there are no favorites and
                    // shows the empty panel. An empty later page falls through to setList, which
                    // appends nothing.
                    if (articleListModel.getResponse().get(0).getRecord() == null) {
                        showEmpty(true);
                    } else if (articleListModel.getResponse().get(0).getRecord().getData().isEmpty() && currentPage == 1) {
                        showEmpty(true);
                    } else {
                        // 为页面赋值
                        collectAdapter.setList(articleListModel.getResponse().get(0).getRecord().getData());
                        // Counts are rebuilt from every loaded row, not only from this page.
                        getCountByCategory();
                        binding.llPicket.setVisibility(View.VISIBLE);
                        binding.rvCollection.setVisibility(View.VISIBLE);
                        binding.llError.setVisibility(View.GONE);
                        binding.tvRight.setVisibility(View.VISIBLE);
                    }
                }
                Log.e("收藏文章", JSONObject.toJSONString(articleListModel));
                isLoading = false;
            }
        });
    }

    /**
     * Rebuilds the picker entries as "全部收藏" plus "category（count）" for the rows currently loaded.
     * HashMap order is unspecified, so entry order may change between reloads.
     */
    private void getCountByCategory () {
        List<ArticleListModel.ResponseBean.RecordBean.DataBean> list = collectAdapter.getArticleList();
        Map<String, Integer> countByCategory = new HashMap<String, Integer>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject article = JSON.parseObject(list.get(i).getDetail());
            String categ = article.getString("category");
            // A detail without a category yields a null key, which HashMap accepts, and its entry
            // then reads as "null（n）".
            if (countByCategory.containsKey(categ)) {
                countByCategory.put(categ, countByCategory.get(categ) + 1);
            } else {
                countByCategory.put(categ, 1);
            }
        }
        // For example, three loaded rows in one category and one row in another give three
        // entries: 全部收藏, then X（3） and Y（1） in map order.
        types = new ArrayList<>();
        types.add("全部收藏");
        Iterator<String> it = countByCategory.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            Integer value = countByCategory.get(key);
            types.add(key + "（" + value + "）");
        }
        // The rebuilt entries may not hold the old pick at its old place, so the list shows 全部收藏 again.
        categoryIndex = 0;
        category = "全部收藏";
        collectAdapter.setCategory(category);
        binding.tvType.setText(types.get(categoryIndex));
    }

    /**
     * Used for both the empty case and the network-error case. Both hide the list, picker, delete
     * and manage controls, and they differ only in the icon, the message and the retry label that
     * the tvReGet click handler reads.
     */
    private void showEmpty(boolean empty) {
        binding.llPicket.setVisibility(View.GONE);
        binding.rvCollection.setVisibility(View.GONE);
        binding.tvDelete.setVisibility(View.GONE);
        binding.llError.setVisibility(View.VISIBLE);
        binding.tvRight.setVisibility(View.GONE);
        if (empty) {
            binding.imgNetError.setBackgroundResource(R.mipmap.empty);
            binding.tvNetError.setText("当前无收藏");
            binding.tvReGet.setText("返回");
        } else {
            binding.imgNetError.setBackgroundResource(R.mipmap.net_error);
            binding.tvNetError.setText("当前网络异常,请检查网络连接");
            binding.tvReGet.setText("重新加载");
        }
    }
}
