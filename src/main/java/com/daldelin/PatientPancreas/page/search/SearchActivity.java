/*
 * Runs an article search screen with two panels: search history and paged results. Clearing the
 * query, or editing after a search, switches back to history and reloads it through getSearchHis.
 * The keyboard search action or a tap on a history entry resets paging and calls doSearch, which
 * requests the next page and hands it to SearchResultAdapter. Scrolling near the bottom asks for
 * further pages while more remain. The flags isSearch, isSearchResultEmpty and isSearchHisEmpty
 * are set by these callbacks and read by doShowItem, which decides which panel, empty view and
 * history buttons are visible.
 */
package com.daldelin.PatientPancreas.page.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivitySearchBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleSearchModel;
import com.daldelin.PatientPancreas.model.DeleteHisModel;
import com.daldelin.PatientPancreas.model.SearchHisModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    private SearchResultAdapter adapter;
    private SearchHisAdapter searchHisAdapter;

    /**
     * currentPage is the last requested page number. At 0 none has been requested yet, and
     * doSearch increments it before each request, so the first request is page 1. allPage starts
     * at 1 so that check passes before any result arrives.
     */
    private int currentPage = 0;
    private int allPage = 1;

    //是否正在搜索
    private boolean isSearch = false;

    /**
     * True when the latest page request failed, reported no result, or returned no data. In that
     * case a later empty page shows llEmpty even when earlier pages are listed.
     */
    private boolean isSearchResultEmpty = false;

    /**
     * True when the history request failed or returned nothing; doShowItem then reuses
     * tvShowMoreHis as a no-history label.
     */
    private boolean isSearchHisEmpty = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus("#ffffff");
        adapter = new SearchResultAdapter(this);
        binding.rvSearchResult.setAdapter(adapter);
        searchHisAdapter = new SearchHisAdapter(this);
        binding.rvSearchHis.setAdapter(searchHisAdapter);
    }

    /**
     * Each call starts a new request with its own observer, then refreshes the panels through
     * doShowItem whatever the outcome.
     */
    public void getSearchHis(){
        RetrofitManager.getInstance().getSearchHis().observe(this, new Observer<SearchHisModel>() {
            @Override
            public void onChanged(SearchHisModel searchHisModel) {
                if (searchHisModel==null){
                    isSearchHisEmpty = true;
                }else {
                    Log.e("搜索历史",JSONObject.toJSONString(searchHisModel));
                    // The size check comes first, so get(0) is only reached when the response has
                    // an entry.
                    if (searchHisModel.getResponse().size()==0 || searchHisModel.getResponse().get(0).getRecord() == null || searchHisModel.getResponse().get(0).getRecord().getData().isEmpty()){
                        isSearchHisEmpty = true;
                    }else {
                        isSearchHisEmpty = false;
                        searchHisAdapter.addItem(searchHisModel.getResponse().get(0).getRecord().getData());
                    }
                }
                doShowItem();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.tvCancel.setOnClickListener(v->{
            finish();
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the box becomes empty, or on the first edit after a search while
                // isSearch is still set. Clearing isSearch means later non-empty edits leave the
                // screen as it is until the text is emptied or a new search runs.
                if (TextUtils.isEmpty(s.toString()) || isSearch){
                    isSearch = false;
                    getSearchHis();
                    doShowItem();
                }
            }
        });

        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /**
                 *  判断是否是搜索键
                 */
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query is ignored. Otherwise results are cleared
                    // and currentPage reset, so doSearch asks for page 1.
                    if (binding.etSearch.getText().toString().trim().length()!=0){
                        Log.e("搜索","搜索1");
                        adapter.clear();
                        currentPage = 0;
                        doSearch();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        binding.rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Triggers once the last visible position is within two of the end; with 10 items
                // that is position 8 or 9.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount() - 2) {
                    // 加载更多
                    if (dy > 0 ){
                        // A count that is a multiple of 10 means the last page came back full. For
                        // example, 20 items with currentPage 2 and allPage 3 loads page 3, while
                        // 25 items stops further loads.
                        if (currentPage <allPage && adapter.getItemCount() % 10 == 0){
                            doSearch();
                        }

                    }
                }

            }
        });

        binding.tvDeleteHis.setOnClickListener(v->{
            // On success the local history is emptied and then fetched again, so the panel shows
            // what the server now holds.
            RetrofitManager.getInstance().deleteSearchHis().observe(this, new Observer<DeleteHisModel>() {
                @Override
                public void onChanged(DeleteHisModel deleteHisModel) {
                    if (deleteHisModel==null){
                        Toast.makeText(SearchActivity.this,"清空失败",Toast.LENGTH_SHORT).show();
                    }else {
                        if (deleteHisModel.getResponse().get(0).isResult()){
                            Toast.makeText(SearchActivity.this,"清空成功",Toast.LENGTH_SHORT).show();
                            searchHisAdapter.clear();
                            getSearchHis();
                        }else {
                            Toast.makeText(SearchActivity.this,"清空失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        });




        // Loads history when the screen starts, before any search has run.
        getSearchHis();


        binding.tvShowMoreHis.setOnClickListener(v->{
            // Only acts while the button shows the expand label that doShowItem sets; showAll
            // itself toggles.
            if (binding.tvShowMoreHis.getText().toString().equals("展开更多")){
                searchHisAdapter.showAll();
            }


        });

        // A tapped entry fills the box with the cursor at its end, empties both lists and resets
        // paging before searching.
        searchHisAdapter.setClickItem(new SearchHisAdapter.ClickItem() {
            @Override
            public void click(String text) {
                binding.etSearch.setText(text);
                binding.etSearch.setSelection(text.length());
                searchHisAdapter.clear();
                adapter.clear();
                currentPage = 0;
                doSearch();
            }
        });

        binding.btnRecommend.setOnClickListener(v->{
            SharedPreferencesUtil.putData("SHOW_ARTICLE_RECOMMEND_HOME", true);
            finish();
        });
    }

    /**
     * Each call advances currentPage before the request, so failed requests still use up a page
     * number. The query is sent untrimmed.
     */
    public void doSearch(){
        currentPage = currentPage+1;
        isSearch = true;
        Log.e("搜索-----",binding.etSearch.getText().toString());
        RetrofitManager.getInstance().getSearch(binding.etSearch.getText().toString(),currentPage).observe(this, new Observer<ArticleSearchModel>() {
            @Override
            public void onChanged(ArticleSearchModel articleSearchModel) {
                if (articleSearchModel!=null){
                    Log.e("------搜索",JSONObject.toJSONString(articleSearchModel));
                    // A response whose result flag is false counts as empty, the same as a null
                    // response.
                    if (articleSearchModel.getResponse().get(0).isResult()){
                        if (articleSearchModel.getResponse().get(0).getRecord() == null || articleSearchModel.getResponse().get(0).getRecord().getData().isEmpty()){
                            isSearchResultEmpty = true;
                        }else {
                            // allPage is derived from the count of all results, e.g. 10 gives 1
                            // and 15 gives 2.
                            allPage = (int)Math.ceil(articleSearchModel.getResponse().get(0).getNumber()/10.0);
                            adapter.addItem(articleSearchModel.getResponse().get(0).getRecord().getData());
                            isSearchResultEmpty = false;
                        }
                    }else {
                        isSearchResultEmpty = true;
                    }
                }else {
                    isSearchResultEmpty = true;
                }
                doShowItem();
            }
        });
    }

    /**
     * Panel visibility hangs on isSearch; in search mode llEmpty follows the latest result.
     */
    private void doShowItem(){
        if (isSearch){
            binding.llSearchHis.setVisibility(View.GONE);
            binding.llSearchResult.setVisibility(View.VISIBLE);
            if (isSearchResultEmpty){
                binding.llEmpty.setVisibility(View.VISIBLE);
            }else {
                binding.llEmpty.setVisibility(View.GONE);
            }
        }else {
            binding.llSearchHis.setVisibility(View.VISIBLE);
            binding.llSearchResult.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.GONE);
            // With no history, the expand button is turned into the no-history label and the
            // delete button is hidden.
            if (isSearchHisEmpty){
                binding.tvShowMoreHis.setVisibility(View.VISIBLE);
                binding.tvShowMoreHis.setText("暂无搜索历史");
                binding.tvDeleteHis.setVisibility(View.GONE);
            }else {
                binding.tvDeleteHis.setVisibility(View.VISIBLE);
                // The adapter count is capped at five while collapsed, so a value below 5 means
                // fewer than five entries; exactly five entries still shows the expand button.
                if (searchHisAdapter.getItemCount() < 5){
                    binding.tvShowMoreHis.setVisibility(View.GONE);
                }else {
                    binding.tvShowMoreHis.setVisibility(View.VISIBLE);
                    binding.tvShowMoreHis.setText("展开更多");
                }
            }

        }
    }
}
