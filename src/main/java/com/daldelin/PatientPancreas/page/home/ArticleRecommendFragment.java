/*
 * Shows the recommended-article list, fetched in one request with no paging. onCreate builds the
 * adapter, onCreateView finds the RecyclerView, and onStart attaches the adapter and calls
 * getArticleList only while the adapter is empty. getArticleList sends a query_article_index
 * operation, and its observer passes the first response entry's data to the adapter, which sorts
 * it.
 */
package com.daldelin.PatientPancreas.page.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleRecommendModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;

public class ArticleRecommendFragment extends Fragment {
    private HomeViewModel homeViewModel;

    private HomeArticleAdapter articleAdapter;
    private RecyclerView rvArticle;

    /**
     * Used by the system when it recreates the fragment.
     */
    public ArticleRecommendFragment() {
    }

    public ArticleRecommendFragment(HomeViewModel homeViewModel) {
        this.homeViewModel = homeViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter takes the parent fragment's activity as its context and is built once per
        // instance, so its items outlive a recreated view.
        articleAdapter = new HomeArticleAdapter(getParentFragment().getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        rvArticle = view.findViewById(R.id.rvArticle);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after each stop; the list is fetched only while it is empty, so it is
        // never appended twice.
        rvArticle.setAdapter(articleAdapter);
        if (articleAdapter.getItemCount() == 0) {
            getArticleList();
        }
    }

    private void getArticleList() {


        // No page, size or category fields are added, so a single call fills the whole list.
        SddOperation operation = new SddOperation("article", "query_article_index");
        SddRequest request = new SddRequest();
        request.setOperation(operation);

        // Observing with the view lifecycle owner drops the observer when the fragment's view is
        // destroyed.
        RetrofitManager.getInstance().getHomeArticle(request.toJsonObject()).observe(getViewLifecycleOwner(), new Observer<ArticleRecommendModel>() {
            @Override
            public void onChanged(ArticleRecommendModel articleRecommendModel) {
                if (articleRecommendModel != null) {
                    Log.e("推荐文章", JSONObject.toJSONString(articleRecommendModel));
                    // A null or empty response, or one whose first entry failed or has no record,
                    // leaves the list unchanged; checking size before get(0) avoids an index
                    // error.
                    if (articleRecommendModel.getResponse() != null
                            && articleRecommendModel.getResponse().size() != 0
                            && articleRecommendModel.getResponse().get(0).isResult()
                            && articleRecommendModel.getResponse().get(0).getRecord() != null) {

                        articleAdapter.addItems(articleRecommendModel.getResponse().get(0).getRecord().getData());

                    }
                }
            }
        });
    }
}
