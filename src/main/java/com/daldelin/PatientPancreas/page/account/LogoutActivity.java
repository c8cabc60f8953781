/*
 * Shows the account-deletion notice and lets the user confirm or cancel. On confirm it asks the
 * server to send a verification code to the phone saved at login. If the first response entry
 * reports success, it opens CaptchaActivity with that phone and type 2. Otherwise it shows the
 * server's error message. Cancel and back both close the screen.
 */
package com.daldelin.PatientPancreas.page.account;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityLogoutBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.VerifyCodeModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.login.CaptchaActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

// 注销账号
public class LogoutActivity extends BaseActivity<ActivityLogoutBinding> {
    /**
     * Fixed notice text that onStart shows in the tv view; the text is not loaded from resources.
     */
    String logoutNotice = "注销须知\n" +
            "在你申请注销胰腺健康账号之前，请你认真阅读、理解并同意《胰腺健康账号注销须知》（以下称“注销须知”）。【特别提示】在此善意提醒你，注销胰腺健康账号为不可恢复的操作，注销账号后你将无法再使用本胰腺健康账号或找回你问卷记录、收藏、问答的任何内容或信息（即使你使用相同的手机号码再次注册并使用胰腺健康）。建议你在注销前自行备份胰腺健康账号相关的所有信息，并请确认与本胰腺健康账号相关的所有服务均已进行妥善处理。注销成功后，我们将删除你的个人信息，或对其进行匿名化处理。请你知悉并理解，根据相关法律法规规定相关日志记录胰腺健康将保留不少于6个月的时间。\n" +
            "1. 我们对你注销胰腺健康账号的决定深表遗憾。如果你仍执意注销账号，你的账号需同时满足以下条件：\n" +
            "1.1 账号财产已结清，没有未完成和/或存在争议的服务：账号中没有虚拟财产权益；本账号及通过本账号接入的第三方中没有未完成和/或存在争议的服务。\n" +
            "1.2 账号权限解除： 账号已解除与其他产品、网站授权登录或绑定关系。\n" +
            "1.3 账号无任何纠纷，包括投诉举报或被投诉举报。\n" +
            "2. 在你的账号注销期间，如果你的账号涉及争议纠纷，包括但不限于：\n" +
            "2.1 投诉、举报、诉讼、仲裁、国家有权机关调查等，你知晓并理解，胰腺健康有权自行决定是否终止本账号的注销而无需另行得到你的同意。\n" +
            "3. 注销胰腺健康账号，你将无法再使用本胰腺健康账号，也将无法找回本胰腺健康账号中及与账号相关的任何内容或信息，包括但不限于：\n" +
            "3.1 本胰腺健康账号的个人资料和历史信息（包括但不限于头像、用户名、发布内容、问卷记录、收藏等）都将无法找回；\n" +
            "3.2 你将无法登录、使用本胰腺健康账号\n" +
            "你理解并同意，胰腺健康无法协助你重新恢复上述服务。\n" +
            "4. 注销本胰腺健康账号并不代表注销前的账号中的行为和相关责任得到豁免或减轻。\n";

    @Override
    protected void onStart() {
        super.onStart();
        binding.tv.setText(logoutNotice);
        // This reads the phone saved at login, with "" if it is absent.
        String phone = (String) SharedPreferencesUtil.getData("Phone", "");
        binding.tvEnsureLogout.setOnClickListener(view -> {
            // When CheckFastClick.isClickAllowed returns false the tap is dropped, so no code
            // request is sent for it.
            if (!CheckFastClick.isClickAllowed()) return;
            // Uses the phone value captured when onStart ran, not a fresh read at the moment of
            // the tap.
            RetrofitManager.getInstance().getVerifyCode(phone).observe(this, new Observer<VerifyCodeModel>() {
                @Override
                public void onChanged(VerifyCodeModel verifyCodeModel) {
                    if (verifyCodeModel != null){
                        Log.e("获取验证码 注销账号", JSONObject.toJSONString(verifyCodeModel));
                        // Only the first response entry decides the outcome; CaptchaActivity
                        // receives the phone so it can verify the code sent to that same number.
                        if (verifyCodeModel.getResponse().get(0).isResult()){
                            Intent intent = new Intent(LogoutActivity.this, CaptchaActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", 2);// 验证码类型 2是注销
                            startActivity(intent);
                        }else {
                            // Shows the error message supplied in the first response entry rather
                            // than a fixed text.
                            Toast.makeText(LogoutActivity.this,verifyCodeModel.getResponse().get(0).getError().getError_msg(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // A null model is only logged, so the user sees no message and stays on
                        // this screen.
                        Log.e("获取验证码 注销账号","-1");
                    }
                }
            });
        });
        binding.tvCancelLogout.setOnClickListener(view -> {
            finish();
        });
        binding.imgBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_logout;
    }
}
