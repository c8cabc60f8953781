/*
 * Runs the five-page questionnaire. It loads the question list on a background thread, either
 * fresh from the que.json asset or from answers saved earlier. It hands the list to QueAdapter on
 * the main thread and keeps the current page in the view model. The Next button checks the current
 * page's answers, then either saves progress and advances or, on page 5, submits the whole list
 * and opens QueResultActivity on success. Progress is stored in SharedPreferences under
 * QueFillPage and QueFillContent, and QueEnterActivity reads it back.
 */
package com.daldelin.PatientPancreas.page.que;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityQueFillBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.SubmitResultModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.GetJsonDataUtil;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;
import com.daldelin.viewmodel.QueFillInViewModel;

public class QueFillInActivity extends BaseActivity<ActivityQueFillBinding> {

    private JSONArray jsonArray;
    private QueAdapter queAdapter;
    private QueFillInViewModel viewModel;
    /**
     * Page saved by an earlier session. 0 means start fresh; otherwise it is the last page that
     * passed validation.
     */
    private int page = 0;
    /**
     * Runs on the main thread once the question list is parsed. The adapter is created only here,
     * so queAdapter stays null until message 0 arrives.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                queAdapter = new QueAdapter(jsonArray, QueFillInActivity.this);
                binding.rvQue.setAdapter(queAdapter);
                // The view model's page is already set, because this message is handled only after
                // onCreate returns on the same main thread.
                queAdapter.setPage(viewModel.pageIndex.get());
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_que_fill_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.imgBack.setOnClickListener((View v) -> {
            finish();
        });

        page = (int) SharedPreferencesUtil.getData("QueFillPage", 0);
        Log.e("------page", page + "");

        // Loading runs off the main thread. A fresh start reads the bundled que.json, and a resume
        // reads the list the Next button saved under QueFillContent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = "";
                if (page == 0) {
                    json = new GetJsonDataUtil().getJson(QueFillInActivity.this, "que.json");
                } else {
                    json = (String) SharedPreferencesUtil.getData("QueFillContent", "");
                }
                jsonArray = JSON.parseArray(json);
                handler.sendEmptyMessage(0);
            }
        }).start();

        viewModel = new ViewModelProvider(this).get(QueFillInViewModel.class);
        // A stored 0 means no progress, so display starts on page 1. A stored 3 reopens on page 3.
        if (page == 0) {
            viewModel.pageIndex.set(page + 1);
        } else {
            viewModel.pageIndex.set(page);
        }
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.imgBack.setOnClickListener((View v) -> {
            finish();
        });
        binding.tvLeft.setOnClickListener((View v) -> {
            // Goes back one page without validating or saving.
            viewModel.pageIndex.set(viewModel.pageIndex.get() - 1);
            queAdapter.setPage(viewModel.pageIndex.get());
        });
        binding.tvRight.setOnClickListener((View v) -> {
            // This is the same array object the handler gave the adapter, so the field jsonArray
            // used for submitting further down holds the same answers.
            final JSONArray jsonArray = queAdapter.getJsonArray();
            // Only questions on the current page are checked. The first unanswered one shows a
            // toast and stops both saving and paging.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                final JSONArray array = object.getJSONArray("options");
                if (object.getIntValue("page") == viewModel.pageIndex.get()) {
                    if (object.getIntValue("type") == 2 || object.getIntValue("type") == 3) {
                        // A choice question passes when its serialized options contain the text
                        // true, meaning at least one checked flag is set.
                        if (!array.toJSONString().contains("true")) {
                            Toast.makeText(this, "请填写", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // Other questions need every option value to be nonzero. With age 45,
                        // height 170 and weight 0, the check stops at weight and names it in the
                        // toast.
                        for (int j = 0; j < array.size(); j++) {
                            JSONObject option = (JSONObject) array.get(j);
                            int value = option.getIntValue("value");
                            if (value == 0) {
                                Toast.makeText(this, "请填写" + option.getString("ansItem"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
            }

            // Page 5 is the last page, so Next submits instead of advancing.
            if (viewModel.pageIndex.get() == 5) {
                // A second tap while the submit is pending is dropped.
                if (!CheckFastClick.isClickAllowed()) return;
                // Progress is saved before the request, so after a failed submit the questionnaire
                // reopens on page 5 with its answers.
                SharedPreferencesUtil.putData("QueFillPage", viewModel.pageIndex.get());
                SharedPreferencesUtil.putData("QueFillContent", queAdapter.getJsonArray().toJSONString());
                JSONObject.toJSONString(jsonArray);
                Log.e("问卷提交", JSONObject.toJSONString(jsonArray));
                //提交问卷
                RetrofitManager.getInstance().submitQue(jsonArray).observe(this, new Observer<SubmitResultModel>() {
                    @Override
                    public void onChanged(SubmitResultModel submitResultModel) {
                        if (submitResultModel != null) {
                            Log.e("问卷提交------------", JSONObject.toJSONString(submitResultModel));
                            // Only the first response entry is inspected. A true result clears the
                            // saved progress, so the next visit starts from que.json, and passes
                            // the first data record as JSON in the result extra.
                            if (submitResultModel.getResponse().get(0).isResult()) {
                                SharedPreferencesUtil.putData("QueFillPage", 0);
                                SharedPreferencesUtil.putData("QueFillContent", "");
                                Intent intent = new Intent(QueFillInActivity.this, QueResultActivity.class);
                                intent.putExtra("result", JSONObject.toJSONString(submitResultModel.getResponse().get(0).getRecord().getData().get(0)));
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(QueFillInActivity.this, submitResultModel.getResponse().get(0).getError().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(QueFillInActivity.this, "问卷提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                // Saves the page just validated before moving on. Finishing page 2 saves 2 and
                // shows page 3, so a later resume reopens on page 2.
                SharedPreferencesUtil.putData("QueFillPage", viewModel.pageIndex.get());
                SharedPreferencesUtil.putData("QueFillContent", queAdapter.getJsonArray().toJSONString());
                viewModel.pageIndex.set(viewModel.pageIndex.get() + 1);
                queAdapter.setPage(viewModel.pageIndex.get());
                Log.e("问卷", JSONObject.toJSONString(queAdapter.getJsonArray()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
