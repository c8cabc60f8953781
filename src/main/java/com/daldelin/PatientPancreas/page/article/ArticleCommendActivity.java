/*
 * Shows the comments of one article and lets the user post a new one. The article id comes from
 * the launching intent, and onStart fetches the comment list through RetrofitManager. A successful
 * post clears the input, hides the keyboard and fetches the list again. Each fetch replaces the
 * adapter's contents and sets isEmpty, which showLL turns into either the comment sections or the
 * error layout. Both requests are observed with this activity as lifecycle owner, so their results
 * arrive in onChanged.
 */
package com.daldelin.PatientPancreas.page.article;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.daldelin.ActivityArticleCommendBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleAddRecommendModel;
import com.daldelin.PatientPancreas.model.CommendModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.CheckFastClick;

public class ArticleCommendActivity extends BaseActivity<ActivityArticleCommendBinding> {


    private ArticleCommendAdapter adapter;
    /**
     * Taken from the "articleId" intent extra, so it is null if the extra is missing, and passed
     * as-is to both requests.
     */
    private String articleId;

    /**
     * Set by each fetch result and read only by showLL. It is true for a failed fetch as well as
     * for zero comments, so both cases show the same error layout.
     */
    private boolean isEmpty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra("articleId");
        adapter = new ArticleCommendAdapter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen refetches the list. The listeners
        // below are simply reassigned each time.
        getCommend();
        binding.imgBack.setOnClickListener(v -> finish());
        binding.rvCommend.setAdapter(adapter);
        binding.tvSubmit.setOnClickListener(v -> {
            // The tap goes ahead only when CheckFastClick.isClickAllowed() returns true; otherwise it
            // is ignored.
            if (!CheckFastClick.isClickAllowed()) return;

            // Whitespace-only input is rejected here, but insertCommend sends the untrimmed text,
            // so " hi " is posted with its spaces.
            if (binding.etCommend.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "请输入评论", Toast.LENGTH_SHORT).show();
            } else {
                insertCommend();
            }
        });
    }


    private void insertCommend() {

        RetrofitManager.getInstance().articleAddCommend(articleId, binding.etCommend.getText().toString()).observe(this, new Observer<ArticleAddRecommendModel>() {
            @Override
            public void onChanged(ArticleAddRecommendModel articleAddRecommendModel) {

                // A null model stands for a failed request; otherwise the first response entry's
                // result flag decides success.
                if (articleAddRecommendModel == null) {
                    Toast.makeText(ArticleCommendActivity.this, "添加评论失败", Toast.LENGTH_SHORT).show();
                } else if (articleAddRecommendModel.getResponse().get(0).isResult()) {
                    binding.etCommend.setText("");
                    // The keyboard is hidden against the input's window token so it closes after a
                    // successful post.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.etCommend.getWindowToken(), 0);
                    // The list is reloaded from the request rather than added to locally, so the
                    // new comment appears together with an updated count.
                    getCommend();


                } else {
                    Toast.makeText(ArticleCommendActivity.this, "添加评论失败", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    public void getCommend() {


        // Comments are shown only when the first response entry reports success and a positive
        // number. A null model, a false result or number 0 all leave isEmpty true.
        RetrofitManager.getInstance().getArticleCommend(articleId, -1, -1).observe(this, new Observer<CommendModel>() {
            @Override
            public void onChanged(CommendModel commendModel) {

                if (commendModel == null) {
                    isEmpty = true;
                } else if (commendModel.getResponse().get(0).isResult() && commendModel.getResponse().get(0).getNumber() > 0) {

                    // addAndClear replaces the list and turns the adapter's two-row cap off, so
                    // getItemCount later reports every record.
                    adapter.addAndClear(commendModel.getResponse().get(0).getRecord().getData());
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }

                showLL();
            }
        });
    }


    private void showLL() {


        // The empty state hides the count, list, divider and input row together, so a failed
        // refetch after a post also hides comments shown before.
        if (isEmpty) {
            binding.tvCommendCount.setVisibility(View.GONE);
            binding.rvCommend.setVisibility(View.GONE);
            binding.tvDivider.setVisibility(View.GONE);
            binding.llCommend.setVisibility(View.GONE);
            binding.llError.setVisibility(View.VISIBLE);
        } else {
            binding.tvCommendCount.setVisibility(View.VISIBLE);
            // The count is read from the adapter after it was filled, e.g. 5 records give "评论(5)".
            binding.tvCommendCount.setText("评论(" + adapter.getItemCount() + ")");
            binding.rvCommend.setVisibility(View.VISIBLE);
            binding.tvDivider.setVisibility(View.VISIBLE);
            binding.llCommend.setVisibility(View.VISIBLE);
            binding.llError.setVisibility(View.GONE);
        }

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_article_commend;
    }
}
