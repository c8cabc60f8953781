/*
 * Runs a two-step flow that moves the account to a new phone number. The ViewModel's currentStep
 * picks the step: at step 0 the user verifies the stored phone with an SMS code, and at step 1
 * enters a new phone and its code. Code requests go through getCode, and the ViewModel's countdown
 * for the matching button starts only after the server accepts. Submitting sends both phones and
 * both codes in one change_login request; on success the stored preferences are cleared and
 * LoginActivity is opened.
 */
package com.daldelin.PatientPancreas.page.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityChangeAccountBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.SetPwdModel;
import com.daldelin.PatientPancreas.model.VerifyCodeModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;
import com.daldelin.viewmodel.ChangeAccountViewModel;

import java.util.Timer;
import java.util.regex.Pattern;

// 修改账号
public class ChangeAccountActivity extends BaseActivity<ActivityChangeAccountBinding> {

    private ChangeAccountViewModel viewModel;
    /**
     * Accepts exactly 11 digits where the first is 1 and the second is 3 to 9; for example
     * 13812345678 matches and 12812345678 does not.
     */
    private Pattern pattern = Pattern.compile("^1[^012]\\d{9}$");//手机号验证
    private Pattern patternCode = Pattern.compile("^\\d{6}$");//验证码 是六位数字
    private String phoneCache;
    private Timer timer1;
    private Timer timer2;
    private int countDown1 = 60;
    private int countDown2 = 60;
    private String reGetStr1 = "获取验证码";
    private String reGetStr2 = "获取验证码";

    /**
     * Back steps through the flow: from step 1 it returns to step 0, and only at step 0 does it
     * close the screen. The toolbar back icon set in onStart always finishes, whatever the step.
     */
    @Override
    public void onBackPressed() {
        Log.e("--------->", "----------");
        if (viewModel.currentStep.get() == 0) {
            finish();
        } else {
            viewModel.currentStep.set(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Masks the stored phone by keeping the first three and last four characters, so
        // 13812345678 shows as 138****5678.
        binding.tvHint.setText(phoneCache.substring(0, 3) + "****" + phoneCache.substring(7));

        // 返回操作
        binding.imgBack.setOnClickListener(view -> finish());

        // 获取验证码
        binding.tvReGetOld.setOnClickListener(view -> {
            // A code is requested only while the hint shows one of these two labels, so taps while
            // it shows any other text send nothing.
            if (viewModel.hint1.get().equals("重新获取") || viewModel.hint1.get().equals("获取验证码")) {
                getCode(phoneCache, true);
            }
        });
        binding.tvReGetNew.setOnClickListener(view -> {
            // The new number is checked against the phone pattern before the hint, so a bad number
            // shows a toast even while a countdown runs.
            if (pattern.matcher(binding.etPhone.getText().toString()).matches()) {
                if (viewModel.hint2.get().equals("重新获取") || viewModel.hint2.get().equals("获取验证码")) {
                    getCode(binding.etPhone.getText().toString(), false);
                }
            } else {
                Toast.makeText(ChangeAccountActivity.this, "新手机号输入不正确", Toast.LENGTH_SHORT).show();
            }
        });

        // 下一步
        binding.tvNext.setOnClickListener(view -> {
            // Only the format of the old-number code is checked here; the server sees this code
            // only at submit time.
            if (patternCode.matcher(binding.etCodeOld.getText().toString()).matches()) {
                viewModel.currentStep.set(1);
            } else {
                Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
            }
        });

        // 确认修改
        binding.tvSubmit.setOnClickListener(view -> {
            // The three checks run in order, and the first failure shows its toast and returns, so
            // at most one message appears per tap.
            if (!patternCode.matcher(binding.etCodeOld.getText().toString()).matches()){
                Toast.makeText(ChangeAccountActivity.this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!pattern.matcher(binding.etPhone.getText().toString()).matches()){
                Toast.makeText(ChangeAccountActivity.this, "旧手机号输入不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!patternCode.matcher(binding.etCodeNew.getText().toString()).matches()) {
                Toast.makeText(ChangeAccountActivity.this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            // The request carries the stored phone with its code and the new phone with its code,
            // all read from the fields at the moment of the tap.
            SddOperation sddOperation = new SddOperation("user", "change_login");
            sddOperation.add("phone", phoneCache);
            sddOperation.add("check_code", binding.etCodeOld.getText().toString());
            sddOperation.add("new_phone", binding.etPhone.getText().toString());
            sddOperation.add("new_check_code", binding.etCodeNew.getText().toString());

            SddRequest request = new SddRequest();
            request.setOperation(sddOperation);

            // Each tap registers a new observer tied to this activity, so the result is delivered
            // only while the activity's lifecycle is active.
            RetrofitManager.getInstance().setPwd(request.toJsonObject()).observe(this, new Observer<SetPwdModel>() {
                @Override
                public void onChanged(SetPwdModel setPwdModel) {
                    Log.e("获取验证码 修改账号", JSONObject.toJSONString(setPwdModel));
                    if (setPwdModel != null) {
                        // Only the first response entry is read. After success the stored
                        // preferences are wiped, so the old login no longer applies, and
                        // LoginActivity is opened for the new phone.
                        if (setPwdModel.getResponse().get(0).isResult()) {
                            SharedPreferencesUtil.clearSharedPreference();
                            Intent intent = new Intent(ChangeAccountActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(ChangeAccountActivity.this, "修改账号失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ChangeAccountActivity.this, "修改账号失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }

    /**
     * isOld chooses which countdown the ViewModel starts after success: true for the stored
     * phone's button and false for the new phone's. The countdown starts only when the first
     * response entry reports success. Otherwise the server's error message from that entry is
     * shown, and a null model shows a generic failure toast.
     */
    private void getCode(String phone, boolean isOld) {
        RetrofitManager.getInstance().getVerifyCode(phone).observe(this, new Observer<VerifyCodeModel>() {
            @Override
            public void onChanged(VerifyCodeModel verifyCodeModel) {
                if (verifyCodeModel != null) {
                    Log.e("获取验证码 " + isOld, JSONObject.toJSONString(verifyCodeModel));
                    if (verifyCodeModel.getResponse().get(0).isResult()) {
                        // 设置 倒计时  1：1号验证码的倒计时  其他的是2号验证码的倒计时（新手机）
                        if (isOld) {
                            viewModel.startTimeDown1();
                        } else {
                            viewModel.startTimeDown2();
                        }
                    } else {
                        Toast.makeText(ChangeAccountActivity.this, verifyCodeModel.getResponse().get(0).getError().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangeAccountActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_change_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider returns the same ChangeAccountViewModel after a configuration change,
        // so the current step and the running countdowns are kept.
        viewModel = new ViewModelProvider(this).get(ChangeAccountViewModel.class);
        // Hands the ViewModel to the data-binding layout so its fields, such as currentStep and
        // the hints, drive the views.
        binding.setViewModel(viewModel);
        // The phone saved at login is read here, and the lifecycle runs onCreate before onStart,
        // so phoneCache is set before onStart masks it and wires the buttons; "" is used if no
        // phone is stored.
        phoneCache = (String) SharedPreferencesUtil.getData("Phone", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers live in the ViewModel and survive rotation. They go on while the screen is
        // stopped, so the code buttons come back when the countdown ends, and are cancelled once
        // the screen is finished.
        if (isFinishing() && viewModel.timer1 != null) {
            viewModel.timer1.cancel();
        }
        if (isFinishing() && viewModel.timer2 != null) {
            viewModel.timer2.cancel();
        }
    }
}
