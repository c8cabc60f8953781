/*
 * Shows the outcome of a questionnaire. onCreate parses the JSON passed in the "result" intent
 * extra. onStart maps its score to one of four risk bands, sets the image, colour and headline for
 * that band, and shows the "detail" text. The band label is then sent to
 * RetrofitManager.getArticleWithState, and the returned articles go to QueResultArticleAdapter,
 * which shows at most two of them. onStart relies on onCreate having already parsed the result and
 * built the adapter.
 */
package com.daldelin.PatientPancreas.page.que;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityQueResultBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleRecommendWithStateModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;

public class QueResultActivity extends BaseActivity<ActivityQueResultBinding>{

    private String json;
    /**
     * Stays null when the "result" extra is missing or empty, because parsing is skipped in that
     * case.
     */
    private JSONObject resultJSONObject;

    /**
     * Band label picked in onStart and used as the query for recommended articles; the empty
     * initial value is always replaced before the request is made.
     */
    private String state = "";
    private QueResultArticleAdapter articleAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_que_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        json = getIntent().getStringExtra("result");

        if (!TextUtils.isEmpty(json)){
            resultJSONObject = JSON.parseObject(json);
        }

        articleAdapter = new QueResultArticleAdapter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Score bands: above 8 is the first band, 4 to 8 the second, 2 or 3 the third, and
        // anything below 2 the last. For example, 8 fails "score>8" and lands in the second band,
        // while 1 or a negative score reaches the else branch.
        int score = resultJSONObject.getIntValue("score");
        if (score>8) {
            binding.imgResult.setBackgroundResource(R.mipmap.icon_result_red);
            binding.tvResult.setTextColor(Color.parseColor("#ed564e"));
            state = "高危";
            binding.tvResult.setText("胰腺健康风险高危");
        } else if (score >=4) {
            binding.imgResult.setBackgroundResource(R.mipmap.icon_result_yellow);
            binding.tvResult.setTextColor(Color.parseColor("#EDBE4E"));
            state = "中危";
            binding.tvResult.setText("胰腺健康风险中危");
        } else if (score >= 2) {
            binding.imgResult.setBackgroundResource(R.mipmap.icon_result_blue);
            binding.tvResult.setTextColor(Color.parseColor("#4EB5ED"));
            state = "低危";
            binding.tvResult.setText("胰腺健康风险低危");
        } else {
            binding.imgResult.setBackgroundResource(R.mipmap.icon_result_green);
            binding.tvResult.setTextColor(Color.parseColor("#00C45B"));
            state = "无风险";
            binding.tvResult.setText("无胰腺健康风险");
        }

        binding.tvResultDesc.setText(resultJSONObject.getString("detail"));

        // Starts the questionnaire again and finishes this screen, so Back does not return to the
        // old result.
        binding.btnReplay.setOnClickListener(v->{
            startActivity(new Intent(QueResultActivity.this, QueFillInActivity.class));
            finish();
        });

        binding.imgBack.setOnClickListener(v->{
            finish();
        });

        binding.rvArticle.setAdapter(articleAdapter);


        // Issued after the band is chosen, so the request carries the band label. The observer is
        // bound to this activity's lifecycle and only receives updates while it is active.
        RetrofitManager.getInstance().getArticleWithState(state).observe(this, new Observer<ArticleRecommendWithStateModel>() {
            @Override
            public void onChanged(ArticleRecommendWithStateModel articleRecommendWithStateModel) {
                if (articleRecommendWithStateModel!=null){
                    Log.e("------>", JSONObject.toJSONString(articleRecommendWithStateModel));
                    // Only the first response entry is read. When it has no record or no data, the
                    // adapter keeps whatever it showed before.
                    if (articleRecommendWithStateModel.getResponse().get(0).getRecord() == null || articleRecommendWithStateModel.getResponse().get(0).getRecord().getData().isEmpty()){
                        return;
                    }
                    articleAdapter.addItem(articleRecommendWithStateModel.getResponse().get(0).getRecord().getData());
                }
            }
        });

    }
}
