/*
 * Screen where a user enters a phone number and a new password twice, then requests a verification
 * code and moves on to CaptchaActivity. All wiring happens in onStart: two watchers strip
 * non-letter, non-digit characters as the user types, and two flags toggle masking of each
 * password field. On confirm, the input is checked in a fixed order: fields filled, phone matches
 * the stored one, passwords equal, password matches the pattern. Only then is getVerifyCode
 * called, and a successful first response opens CaptchaActivity with the phone, type 1 and the
 * password.
 */
package com.daldelin.PatientPancreas.page.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivitySetPwdBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.VerifyCodeModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.login.CaptchaActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPwdActivity extends BaseActivity<ActivitySetPwdBinding> {
    /**
     * Phone saved under "Phone" in SharedPreferencesUtil; an empty string means none is stored,
     * and then any typed phone is accepted.
     */
    private String phoneCache;
    // 8-20 letters and digits, not only digits and not only letters
    private Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");
    /**
     * Tracks what the next tap on the first eye icon does: true means reveal, false means mask.
     * Starting from false, the first tap masks the field and sets it to true, and the second tap
     * reveals it and sets it back to false.
     */
    private boolean hidePwd1 = false;
    private boolean hidePwd2 = false;
    /**
     * Kept in fields so the next onStart can remove the watchers it added before adding new ones.
     */
    private TextWatcher pwdWatcher, pwdEnsureWatcher;
    @Override
    protected int getLayout() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

        binding.imgBack.setOnClickListener(v -> finish());
        // Reloaded on every onStart, so a phone saved while this screen was in the background is
        // picked up on return. Listeners are also re-added each time; the click setters replace
        // the old ones, and the text watchers of an earlier start are removed first.
        phoneCache = (String) SharedPreferencesUtil.getData("Phone","");
        Log.e("phone",phoneCache);

        // Changing the input type moves the cursor, so the selection is set back to the end of the
        // text before the flag is flipped.
        binding.imgPwdHideOrShow1.setOnClickListener(v -> {
            if (hidePwd1){
                binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else {
                binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.etPwd.setSelection(binding.etPwd.getText().toString().length());
            hidePwd1 = !hidePwd1;
        });

        binding.imgPwdHideOrShow2.setOnClickListener(v -> {
            if (hidePwd2){
                binding.etPwdEnsure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else {
                binding.etPwdEnsure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            binding.etPwdEnsure.setSelection(binding.etPwdEnsure.getText().toString().length());
            hidePwd2 = !hidePwd2;
        });

        binding.btnEnsure.setOnClickListener(v -> {
            // Ignores taps that CheckFastClick rejects, so a quick double tap sends at most one
            // request.
            if (!CheckFastClick.isClickAllowed()) return;
            // Returns without a message when any field is blank after trimming, so a phone or
            // password of only spaces is rejected.
            if (binding.etPhone.getText().toString().trim().length() == 0 || binding.etPwd.getText().toString().trim().length() == 0
                    || binding.etPwdEnsure.getText().toString().trim().length() == 0){
                return;
            }

            // Compares the untrimmed typed phone exactly, so " 138..." with a leading space fails
            // even if the digits match.
            if (!phoneCache.equals("") && !phoneCache.equals(binding.etPhone.getText().toString())){
                Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                return;
            }

            // Compares the raw texts of both password fields, which the watchers below have
            // already reduced to letters and digits.
            if (!binding.etPwd.getText().toString().equals(binding.etPwdEnsure.getText().toString())){
                Toast.makeText(this,"两次输入不一致",Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, "abc12345" passes, while "12345678" (digits only) and "abc123" (six
            // characters) fail.
            if (!pattern.matcher(binding.etPwd.getText().toString()).matches()){
                Toast.makeText(this,"密码为8~12位，必须包含字母和数字",Toast.LENGTH_SHORT).show();
                return;
            }

            // A new observer is attached on every tap; the fast-tap guard above keeps a double tap
            // from opening CaptchaActivity twice.
            RetrofitManager.getInstance().getVerifyCode(binding.etPhone.getText().toString()).observe(this, new Observer<VerifyCodeModel>() {
                @Override
                public void onChanged(VerifyCodeModel verifyCodeModel) {
                    if (verifyCodeModel != null){
                        Log.e("获取验证码 修改密码", JSONObject.toJSONString(verifyCodeModel));
                        // Success is read only from the first element of the response list.
                        if (verifyCodeModel.getResponse().get(0).isResult()){
                            Intent intent = new Intent(SetPwdActivity.this, CaptchaActivity.class);
                            intent.putExtra("phone",binding.etPhone.getText().toString());
                            // Type 1 and the password are passed so CaptchaActivity can finish
                            // setting the password once the code is entered.
                            intent.putExtra("type",1);
                            intent.putExtra("pwd",binding.etPwdEnsure.getText().toString());
                            startActivity(intent);
                        }else {
                            Toast.makeText(SetPwdActivity.this,verifyCodeModel.getResponse().get(0).getError().getError_msg(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Log.e("获取验证码 修改密码","-1");
                    }
                }
            });
        });

        // strip everything except letters and digits while typing
        binding.etPwd.removeTextChangedListener(pwdWatcher);
        binding.etPwd.addTextChangedListener(pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Drops every character outside a-z, A-Z and 0-9, for example "ab c1!" becomes "abc1"
            // with the cursor at 4. The setText call fires this watcher again, but then the text
            // is already clean, so the if is skipped and the loop ends.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = binding.etPwd.getText().toString();
                Pattern pattern1 = Pattern.compile("[^a-zA-Z0-9]");
                Matcher matcher1 = pattern1.matcher(input);
                String lettersAndDigits = matcher1.replaceAll("");
                if (!input.equals(lettersAndDigits)){
                    binding.etPwd.setText(lettersAndDigits.trim());
                    binding.etPwd.setSelection(lettersAndDigits.trim().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etPwdEnsure.removeTextChangedListener(pwdEnsureWatcher);
        binding.etPwdEnsure.addTextChangedListener(pwdEnsureWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Applies the same filtering as the first password watcher, so both fields hold only
            // letters and digits when they are compared.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = binding.etPwdEnsure.getText().toString();
                Pattern pattern1 = Pattern.compile("[^a-zA-Z0-9]");
                Matcher matcher1 = pattern1.matcher(input);
                String lettersAndDigits = matcher1.replaceAll("");
                if (!input.equals(lettersAndDigits)){
                    binding.etPwdEnsure.setText(lettersAndDigits.trim());
                    binding.etPwdEnsure.setSelection(lettersAndDigits.trim().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
