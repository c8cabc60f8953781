/*
 * Entry screen that offers to start the questionnaire or resume it, based on the page number
 * QueFillInActivity saves under QueFillPage. That value is read once in onCreate, and onStart sets
 * the labels and buttons from it. Both buttons call openQue on RetrofitManager, then open
 * QueFillInActivity and close this screen.
 */
package com.daldelin.PatientPancreas.page.que;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.daldelin.ActivityQueInterBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

public class QueEnterActivity extends BaseActivity<ActivityQueInterBinding> {

    /**
     * 0 means no saved progress; any other value is the saved page out of 5.
     */
    private int queFillPage = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_que_inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#1866D5"));
        queFillPage = (int) SharedPreferencesUtil.getData("QueFillPage", 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.imgBack.setOnClickListener((View v) -> {
            finish();
        });

        // With no progress, only the start button is shown. Otherwise the progress text and the
        // restart button appear, and the main button resumes.
        if (queFillPage == 0) {
            binding.tvProcess.setVisibility(View.GONE);
            binding.tvReplay.setVisibility(View.GONE);
            binding.tvResume.setText("开始答题");
        } else {
            binding.tvProcess.setVisibility(View.VISIBLE);
            binding.tvReplay.setVisibility(View.VISIBLE);
            binding.tvResume.setText("继续答题");
            binding.tvProcess.setText("上次问卷进度页" + queFillPage + "页/5页 是否继续？");
        }

        //从头开始答题
        binding.tvReplay.setOnClickListener((View v) -> {
            // Resetting to 0 makes QueFillInActivity load the blank que.json instead of the saved
            // answers.
            SharedPreferencesUtil.putData("QueFillPage", 0);
            RetrofitManager.getInstance().openQue();
            openQueFillIn();
        });
        binding.tvResume.setOnClickListener((View v) -> {
            RetrofitManager.getInstance().openQue();
            openQueFillIn();
        });
    }

    private void openQueFillIn() {
        Intent intent = new Intent(this, QueFillInActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back in the questionnaire
        // does not return here.
        finish();
    }
}
