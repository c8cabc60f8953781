/*
 * Signs a user in by phone number, either with a password or by requesting an SMS verification
 * code. Click listeners set up in onStart switch between the two modes by showing or hiding the
 * password row and relabelling the login button. After the agreement checkbox and the phone format
 * are checked, the button's current label decides whether login or getCaptcha runs. Both network
 * calls return results that are observed with this activity as owner. A successful password login
 * copies the returned user record into SharedPreferences before opening MainActivity, while a
 * successful code request passes the phone number on to CaptchaActivity.
 */
package com.daldelin.PatientPancreas.page.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityLoginBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.PancreasApplication;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.page.ProtocolActivity;
import com.daldelin.PatientPancreas.page.home.MainActivity;
import com.daldelin.PatientPancreas.util.AsteriskPasswordTransformationMethod;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Accepts exactly 11 characters: a leading 1, a second character other than 0, 1 or 2, then
     * nine digits; for example 13812345678 passes and 12812345678 fails. The match is anchored and
     * applied to the untrimmed text, so surrounding spaces make it fail even though the emptiness
     * check trims.
     */
    private Pattern pattern = Pattern.compile("^1[^012]\\d{9}$");
    /**
     * True while the password is shown masked; flipped by each tap on the eye icon after the input
     * type has been changed.
     */
    private boolean hidePwd = true;
    private TextWatcher passwordWatcher;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window rather than resizing it when the keyboard opens, so the focused field
        // stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setStatus("#ffffff");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The password row's visibility is what this toggle reads; the button label must change
        // with it because the login click handler reads the label, not the visibility.
        binding.tvLoginChange.setOnClickListener(v -> {
            if (binding.llPassword.getVisibility() == View.VISIBLE) {
                binding.tvLoginChange.setText("密码登录");
                binding.llPassword.setVisibility(View.GONE);
                binding.btnLogin.setText("获取短信验证码");
            } else {
                binding.tvLoginChange.setText("验证码登录");
                binding.llPassword.setVisibility(View.VISIBLE);
                binding.btnLogin.setText("登录");
            }
        });

        binding.btnLogin.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure: agreement checkbox, non-empty
            // phone, phone format, then, in password mode only, password length.
            if (!binding.checkbox.isChecked()) {
                Toast.makeText(this, "请阅读并同意用户服务协议和隐私政策", Toast.LENGTH_SHORT).show();
                return;
            }

            if (binding.etPhone.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!pattern.matcher(binding.etPhone.getText().toString()).matches()) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            // Mode is chosen by comparing the button text with the password-mode label; any other
            // label, including the SMS label, falls through to requesting a code.
            if (binding.btnLogin.getText().equals("登录")) {
                // A trimmed password shorter than 8 characters is refused before any request is
                // sent.
                if (binding.etPassword.getText().toString().trim().length() < 8) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                login();
            } else {
                getCaptcha();
            }
        });

        binding.tvPort1.setOnClickListener(
                v -> {
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    // ProtocolActivity receives type 0 from this link and type 1 from tvPort2.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
        );

        binding.tvPort2.setOnClickListener(
                v -> {
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
        );

        binding.etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        binding.imgPwd.setOnClickListener(v -> {
            if (hidePwd) {
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor to the end of the text after the input type change, then records
            // the new state.
            binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
            hidePwd = !hidePwd;
        });

        // Keep only letters and digits in the password field; the watcher of an earlier start is
        // replaced, not stacked.
        binding.etPassword.removeTextChangedListener(passwordWatcher);
        binding.etPassword.addTextChangedListener(passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and strips every character that is not an ASCII
                // letter or digit; for example, ab#c1 becomes abc1 with the cursor after position
                // 4. The setText call fires this method again, but the cleaned text then equals
                // itself, so it stops after one extra pass.
                String input = binding.etPassword.getText().toString();
                Pattern p = Pattern.compile("[^a-zA-Z0-9]");
                Matcher m = p.matcher(input);
                String lettersAndDigits = m.replaceAll("").trim();
                if (!input.equals(lettersAndDigits)) {
                    binding.etPassword.setText(lettersAndDigits);
                    binding.etPassword.setSelection(lettersAndDigits.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void getCaptcha() {
        // The phone text is sent as typed, and the result is observed with this activity as owner.
        RetrofitManager.getInstance().getVerifyCode(binding.etPhone.getText().toString()).observe(LoginActivity.this, verifyCodeModel -> {

            Log.e("verify", JSONObject.toJSONString(verifyCodeModel));
            // A null model counts as a failed request; otherwise the result flag of the first
            // response entry alone decides whether CaptchaActivity opens with the phone number.
            if (verifyCodeModel == null) {
                Toast.makeText(LoginActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            } else {
                if (verifyCodeModel.getResponse().get(0).isResult()) {
                    Intent intent = new Intent(LoginActivity.this, CaptchaActivity.class);
                    intent.putExtra("phone", binding.etPhone.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void login() {
        // Names the login operation of the user service and carries the phone and password as
        // typed; SddRequest wraps it and is turned into JSON by toJsonObject before posting.
        SddOperation sddOperation = new SddOperation("user", "login");
        sddOperation.add("phone", binding.etPhone.getText().toString());
        sddOperation.add("password", binding.etPassword.getText().toString());
        SddRequest sddRequest = new SddRequest();
        sddRequest.setOperation(sddOperation);
        RetrofitManager.getInstance().login(sddRequest.toJsonObject()).observe(LoginActivity.this, loginModel -> {
            // A null model is reported as a network problem, kept apart from a server refusal,
            // which is handled in the else branch.
            if (loginModel == null) {
                Toast.makeText(LoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                if (loginModel.getResponse().get(0).isResult()) {
                    // On success, every stored value comes from the first data record of the first
                    // response, except the phone, which is taken from the input field.
                    SharedPreferencesUtil.putData("Uid", loginModel.getResponse().get(0).getRecord().getData().get(0).getUid());
                    SharedPreferencesUtil.putData("User", loginModel.getResponse().get(0).getRecord().getData().get(0).getUser());
                    SharedPreferencesUtil.putData("Token", loginModel.getResponse().get(0).getRecord().getData().get(0).getToken());
                    SharedPreferencesUtil.putData("Start", loginModel.getResponse().get(0).getRecord().getData().get(0).getStart());
                    SharedPreferencesUtil.putData("End", loginModel.getResponse().get(0).getRecord().getData().get(0).getEnd());
                    SharedPreferencesUtil.putData("Phone", binding.etPhone.getText().toString());
                    if (loginModel.getResponse().get(0).getRecord().getData().get(0).getNick() != null) {
                        SharedPreferencesUtil.putData("Nick", loginModel.getResponse().get(0).getRecord().getData().get(0).getNick());
                    } else {
                        // Without a server nickname, one is built by masking the middle of the
                        // phone number: 13812345678 gives the prefix text followed by 138****5678.
                        // This relies on the 11-character format checked before the request.
                        SharedPreferencesUtil.putData("Nick", "用户" + binding.etPhone.getText().toString().substring(0, 3) + "****" + binding.etPhone.getText().toString().substring(7));
                    }
                    // Birth, Sex and Nick are written here only when a birth value exists, and
                    // icon only when present, so otherwise earlier values under those keys are not
                    // rewritten.
                    if (loginModel.getResponse().get(0).getRecord().getData().get(0).getBirth() != null) {
                        SharedPreferencesUtil.putData("Birth", loginModel.getResponse().get(0).getRecord().getData().get(0).getBirth());
                        if (loginModel.getResponse().get(0).getRecord().getData().get(0).getNick() != null)
                            SharedPreferencesUtil.putData("Nick", loginModel.getResponse().get(0).getRecord().getData().get(0).getNick());
                        SharedPreferencesUtil.putData("Sex", loginModel.getResponse().get(0).getRecord().getData().get(0).getSex());
                    }
                    if (loginModel.getResponse().get(0).getRecord().getData().get(0).getIcon() != null) {
                        SharedPreferencesUtil.putData("icon", loginModel.getResponse().get(0).getRecord().getData().get(0).getIcon());
                    }

                    // MainActivity receives a login extra, and the application's finishAll is
                    // called after it is started.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("login", "login");
                    startActivity(intent);
                    ((PancreasApplication) getApplication()).finishAll();
                } else {
                    // A server refusal shows the server's error message when one is attached,
                    // otherwise a generic failure text.
                    if (loginModel.getResponse().get(0).getError() != null) {
                        Toast.makeText(LoginActivity.this, loginModel.getResponse().get(0).getError().getError_msg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
