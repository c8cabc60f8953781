/*
 * Shows one category's articles as a list that loads more pages while the user scrolls. The
 * constructor turns the integer type into a category string, onCreate builds the adapter, and
 * onCreateView finds the RecyclerView. onStart attaches the adapter, fetches the first page when
 * the list is empty, and installs a scroll listener that asks for later pages. getAssortArticle
 * bumps currentPage before each request, and its observer appends the records, recomputes
 * totalPage and clears isLoading, which the scroll listener reads so that scroll requests do not
 * overlap.
 */
package com.daldelin.PatientPancreas.page.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleAssortModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;

public class ArticleAssortFragment extends Fragment {

    private HomeViewModel homeViewModel;

    private int type = 0;

    /**
     * Sent as the request's category field; stays empty when type is outside 1 to 6.
     */
    private String assort = "";

    /**
     * currentPage counts pages already requested, 0 before the first fetch; totalPage starts at 1
     * so the scroll check can pass before any reply sets it.
     */
    private int currentPage = 0;
    private int totalPage = 1;

    private HomeArticleAssortAdapter articleAdapter;
    private RecyclerView rvArticle;

    /**
     * Guards scroll-triggered fetches: set just before one starts and cleared when the observer
     * gets a reply.
     */
    private boolean isLoading = false;


    /**
     * Used by the system when it recreates the fragment; HomeFragment then shows the content of
     * the selected tab again.
     */
    public ArticleAssortFragment() {
    }

    /**
     * Types 1 to 6 each select a fixed category string used in every request of this fragment; any
     * other value leaves assort empty.
     */
    public ArticleAssortFragment(HomeViewModel homeViewModel,int type){
        this.homeViewModel=homeViewModel;
        this.type=type;

        switch (type){
            case 1:
                assort="疾病防治";
                break;
            case 2:
                assort="胰腺知识";
                break;
            case 3:
                assort="就医指南";
                break;
            case 4:
                assort="预后指导";
                break;
            case 5:
                assort="随访宣教";
                break;
            case 6:
                assort="健康生活";
                break;
            default:
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, not per view, so loaded articles outlive a recreated
        // view and onStart's item-count check sees them.
        articleAdapter=new HomeArticleAssortAdapter(getParentFragment().getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_assort, container, false);
        rvArticle=view.findViewById(R.id.rvArticle);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start; the first page is fetched only while nothing is listed, so
        // returning to this fragment keeps the pages already loaded.
        rvArticle.setAdapter(articleAdapter);
        if (articleAdapter.getItemCount() == 0) {
            // Reset so that the increment in getAssortArticle makes the first request ask for page
            // 1.
            currentPage = 0;
            getAssortArticle();
        }
        // Removing earlier listeners first keeps repeated starts from stacking several listeners
        // on the same list.
        rvArticle.clearOnScrollListeners();
        rvArticle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();

                // Load the next page when scrolling down near the end of a full page
                if (lastVisibleItemPosition >= itemCount - 2) {
                    if (dy > 0) {
                        // Loads only when no request is pending, pages remain and the count is a
                        // multiple of 10; e.g. 20 items with currentPage 2 and totalPage 3 fetches
                        // page 3, while 17 items means a short last page and nothing more is
                        // requested.
                        if (!isLoading && currentPage < totalPage && articleAdapter.getItemCount()%10==0) {
                            isLoading = true;
                            getAssortArticle();
                        }
                    }
                }
            }
        });
    }



    public void getAssortArticle(){
        // Incremented before the request, so the first call sends page 1 and currentPage always
        // names the last page asked for.
        currentPage++;
        SddOperation operation=new SddOperation("article","query_article_list");
        // Page size 10 matches the %10 test in the scroll listener and the division by 10.0 below.
        operation.add("num",10);
        operation.add("page",currentPage);
        operation.add("category",assort);
        operation.add("state","已发布");
        SddRequest request=new SddRequest();
        request.setOperation(operation);
        // Tied to the view lifecycle, so the observer is removed once the fragment's view is
        // destroyed.
        RetrofitManager.getInstance().getHomeAssortArticle(request.toJsonObject()).observe(getViewLifecycleOwner(), new Observer<ArticleAssortModel>() {
            @Override
            public void onChanged(ArticleAssortModel articleAssortModel) {
                if (articleAssortModel!=null){
                    Log.e("分类文章", JSONObject.toJSONString(articleAssortModel));
                    // Records are appended only when the first response entry reports success, a
                    // non-zero number and a record; checking size first keeps get(0) off an empty
                    // list.
                    if (articleAssortModel.getResponse().size()!=0
                            && articleAssortModel.getResponse().get(0).isResult()
                            && articleAssortModel.getResponse().get(0).getNumber()!=0
                            && articleAssortModel.getResponse().get(0).isResult()
                            && articleAssortModel.getResponse().get(0).getRecord()!=null){
                        articleAdapter.addItems(articleAssortModel.getResponse().get(0).getRecord().getData());
                        // Page count is all_num from the first record divided by 10, rounded up;
                        // e.g. all_num 25 gives ceil(2.5) = 3 pages.
                        totalPage=(int) Math.ceil(articleAssortModel.getResponse().get(0).getRecord().getData().get(0).getAll_num()/10.0);
                    }
                }
                // Cleared even for a null or rejected reply, so one failed page does not block
                // later scroll loads.
                isLoading=false;
            }
        });
    }

}
