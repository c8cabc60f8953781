/*
 * Shows one of two web documents in a WebView, chosen by the "type" intent extra, with a matching
 * title and a back button that closes the screen.
 */
package com.daldelin.PatientPancreas.page;

import android.os.Bundle;

import com.daldelin.ActivityProtocolBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;

public class ProtocolActivity extends BaseActivity<ActivityProtocolBinding> {

    int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, the service agreement; any other value selects the
        // privacy policy.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_protocal;
    }

    @Override
    protected void onStart() {
        // Settings and page load run in onStart, so the page loads again each time the activity
        // becomes visible.
        super.onStart();

        binding.tvShow.getSettings().setJavaScriptEnabled(true);
        binding.tvShow.getSettings().setBlockNetworkLoads(false);
        binding.tvShow.getSettings().setDomStorageEnabled(true);
        binding.tvShow.getSettings().setAllowFileAccessFromFileURLs(true);
        if (type == 0) {
            binding.tvTitle.setText("用户服务协议");
            binding.tvShow.loadUrl("https://app.clinic.example/web/privacy/serviceAgreement.html");
        } else {
            binding.tvTitle.setText("隐私政策");
            binding.tvShow.loadUrl("https://app.clinic.example/web/privacy/privacy.html");
        }

        binding.imgBack.setOnClickListener(v -> {
            finish();
        });
    }
}
