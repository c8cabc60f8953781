/*
 * Runs the screen where a user enters a verification code sent to a phone number. onCreate reads
 * the phone, mode and optional new password from the intent; onStart wires the listeners; onResume
 * and onPause start and stop the resend countdown. Each typed character is mirrored into six
 * display boxes, and a complete code goes to the server as a login, a password change or an
 * account deletion, depending on the mode. Each server call returns LiveData observed with this
 * activity as owner. A successful result either saves user data to shared preferences and opens
 * the home screen, or returns to the login page; failures show a toast.
 */
package com.daldelin.PatientPancreas.page.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityCaptchaBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.PancreasApplication;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.LoginResultModel;
import com.daldelin.PatientPancreas.model.SetPwdModel;
import com.daldelin.PatientPancreas.model.VerifyCodeModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.page.home.MainActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CaptchaActivity extends BaseActivity<ActivityCaptchaBinding> {


    private String phone;
    /**
     * Mode from the intent extra "type", 0 when absent; submitCode acts only on 0, 1 and 2 and
     * ignores any other value.
     */
    private int type;
    /**
     * Only setPwd sends this value, so in the other modes it can be null without effect.
     */
    private String pwd;
    private InputMethodManager inputMethodManager;
    private Timer timer;
    /**
     * Seconds left before a resend is allowed; decremented on the timer thread and set back to 60
     * by every timerStart.
     */
    private int cutDown = 60;
    /**
     * Written by the timer thread and read by the resend click on the UI thread. It stays null
     * until the first tick, so an early click does nothing; only the bare label without seconds
     * allows a resend.
     */
    private String hintStr;
    /**
     * The code watcher of the latest onStart; the one of an earlier start is removed first, so six
     * digits submit once.
     */
    private TextWatcher captchaWatcher;

    @Override
    protected int getLayout() {
        return R.layout.activity_captcha;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
        pwd = getIntent().getStringExtra("pwd");
        setStatus("#ffffff");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    /**
     * Counts down from 60 once per second. Ticks 1 to 59 show 59S down to 1S; tick 60 finds
     * cutDown at 1, sets the bare label and cancels the timer, so a resend is possible 60 seconds
     * after the start.
     */
    private void timerStart() {
        timer = new Timer();
        cutDown = 60;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (cutDown > 1) {
                    cutDown--;
                    hintStr = "重新获取" + cutDown + "S";
                } else {
                    hintStr = "重新获取";
                    timer.cancel();
                }
                // TimerTask runs on the timer's own thread, so the view update is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvReGet.setText(hintStr);
                    }
                });
            }
        };
        // The first tick fires one second after scheduling, then one fires every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground restarts the full 60-second countdown, because timerStart
        // resets cutDown.
        timerStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the screen is not in the foreground, so no label updates are
        // posted then.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Expects a phone of at least seven characters; for 12345678901 the hint shows
        // 123****8901.
        binding.tvHint.setText("验证码已发送至 +86 " + phone.substring(0, 3) + "****" + phone.substring(7));
        binding.etCaptcha.removeTextChangedListener(captchaWatcher);
        binding.etCaptcha.addTextChangedListener(captchaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入--------", "输入" + s.toString());
                // Every change redraws the boxes; reaching exactly six characters submits at once.
                // Longer text matches no refreshCode case and is not auto-submitted.
                if (s.toString().length() > 0) {
                    refreshCode(s.toString());
                    if (s.toString().length() == 6) {
                        submitCode();
                    }
                } else {
                    refreshCode("");
                }
            }
        });

        binding.etCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done action submits whatever has been typed, even fewer than six
                // characters.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitCode();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        inputMethodManager.showSoftInput(binding.etCaptcha, InputMethodManager.SHOW_FORCED);

        binding.etCaptcha.requestFocus();

        binding.tvReGet.setOnClickListener(v -> {
            // Only the bare label, set when the countdown ends, lets a click request a new code.
            if ("重新获取".equals(hintStr)) {
                getCaptcha();
            }
        });
    }

    /**
     * Asks the server to send a new code. On success the countdown restarts, but the bare label
     * stays until the first tick a second later.
     */
    private void getCaptcha() {
        RetrofitManager.getInstance().getVerifyCode(phone).observe(this, new Observer<VerifyCodeModel>() {
            @Override
            public void onChanged(VerifyCodeModel verifyCodeModel) {
                Log.e("verify", JSONObject.toJSONString(verifyCodeModel));
                // A null model is the failure case here, so it shows a toast and stops before the
                // response list is read.
                if (verifyCodeModel == null) {
                    Toast.makeText(CaptchaActivity.this,"获取失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first response entry decides success.
                boolean result = verifyCodeModel.getResponse().get(0).isResult();
                if (result) {
                    timerStart();
                } else {
                    Toast.makeText(CaptchaActivity.this,"获取失败",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Reached from the six-character watcher and from the Done key. Each branch reads the current
     * field text itself.
     */
    private void submitCode() {
        if (type == 0) {
            //登录
            doLogin();
        } else if (type == 1) {
            //重置密码
            setPwd();
        } else if (type == 2) {
            //注销当前用户
            deleteUser();
        }
    }

    /**
     * Sends a user/login operation with the phone and typed code. On success it stores the session
     * in shared preferences, opens MainActivity and closes every activity through the application.
     * On failure it shows the server's error message, or a generic toast when none is given.
     */
    private void doLogin() {
        SddOperation sddOperation = new SddOperation("user", "login");
        sddOperation.add("phone", phone);
        sddOperation.add("check_code", binding.etCaptcha.getText().toString());
        SddRequest sddRequest = new SddRequest();
        sddRequest.setOperation(sddOperation);
        RetrofitManager.getInstance().login(sddRequest.toJsonObject()).observe(this, new Observer<LoginResultModel>() {
            @Override
            public void onChanged(LoginResultModel loginResultModel) {
                if (loginResultModel == null) {
                    Toast.makeText(CaptchaActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    Log.e("验证码登录", JSONObject.toJSONString(loginResultModel));
                }
                boolean result = loginResultModel.getResponse().get(0).isResult();
                if (result) {
                    // User and Token are written here and again below, so their final values come
                    // from the same record either way.
                    SharedPreferencesUtil.putData("User", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getUser());
                    SharedPreferencesUtil.putData("Token", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getToken());
                    // A record with a uid is treated as an existing profile and its uid and start
                    // and end values are stored; the uid is stored as a string.
                    if (loginResultModel.getResponse().get(0).getRecord().getData().get(0).getUid() != null) {
                        SharedPreferencesUtil.putData("Uid", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getUid() + "");
                        SharedPreferencesUtil.putData("Start", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getStart());
                        SharedPreferencesUtil.putData("End", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getEnd());
                    } else {
                        // Without a uid, the login name is set on the server to the masked phone;
                        // the reply is only logged, and navigation below does not wait for it.
                        RetrofitManager.getInstance().editLogin("用户"+phone.substring(0,3)+"****"+phone.substring(7)).observe(CaptchaActivity.this, new Observer<SetPwdModel>() {
                            @Override
                            public void onChanged(SetPwdModel setPwdModel) {
                                if (setPwdModel != null) {
                                    Log.e("修改用户名", JSONObject.toJSONString(setPwdModel));
                                }
                            }
                        });

                    }
                    // Birth, nick and sex are stored together only when a birth value exists.
                    if (loginResultModel.getResponse().get(0).getRecord().getData().get(0).getBirth() != null) {
                        SharedPreferencesUtil.putData("Birth", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getBirth());
                        SharedPreferencesUtil.putData("Nick", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getNick());
                        SharedPreferencesUtil.putData("Sex", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getSex());
                    }
                    // The nick is always stored: the server's nick when present, otherwise the
                    // masked phone, for example 123****8901. This overrides the value written just
                    // above.
                    if (loginResultModel.getResponse().get(0).getRecord().getData().get(0).getNick() != null) {
                        SharedPreferencesUtil.putData("Nick", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getNick());
                    } else {
                        SharedPreferencesUtil.putData("Nick", "用户"+phone.substring(0,3)+"****"+phone.substring(7));
                    }
                    SharedPreferencesUtil.putData("User", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getUser());
                    // The phone comes from the intent, not from the server record.
                    SharedPreferencesUtil.putData("Phone", phone);
                    SharedPreferencesUtil.putData("Token", loginResultModel.getResponse().get(0).getRecord().getData().get(0).getToken());
                    Intent intent = new Intent(CaptchaActivity.this, MainActivity.class);
                    // The "login" extra tells MainActivity it was reached from a login.
                    intent.putExtra("login", "login");
                    startActivity(intent);
                    ((PancreasApplication) getApplication()).finishAll();
                } else {
                    // Uses the server's message when an error object is present; otherwise it
                    // falls back to the generic failure text.
                    if (loginResultModel.getResponse().get(0).getError() != null) {
                        Toast.makeText(CaptchaActivity.this,loginResultModel.getResponse().get(0).getError().getError_msg(),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CaptchaActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Sends a user/change_login operation with the phone, code and new password. Unlike the other
     * calls, it builds the body with getRequestJson.
     */
    private void setPwd() {
        SddOperation sddOperation = new SddOperation("user", "change_login");
        sddOperation.add("phone", phone);
        sddOperation.add("check_code", binding.etCaptcha.getText().toString());
        sddOperation.add("new_password", pwd);
        SddRequest sddRequest = new SddRequest();
        sddRequest.setOperation(sddOperation);
        RetrofitManager.getInstance().setPwd(sddRequest.getRequestJson()).observe(this, new Observer<SetPwdModel>() {
            @Override
            public void onChanged(SetPwdModel setPwdModel) {
                if (setPwdModel != null) {
                    Log.e("设置密码", JSON.toJSONString(setPwdModel));
                    boolean result = setPwdModel.getResponse().get(0).isResult();
                    if (result) {
                        // On success only this activity finishes and the login page opens. The
                        // failure branch reads the error object without the null check that login
                        // uses.
                        Intent intent = new Intent(CaptchaActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(CaptchaActivity.this,setPwdModel.getResponse().get(0).getError().getError_msg(),Toast.LENGTH_SHORT).show();
                    }

                }else {
                    // A null model is only logged; the user sees no message.
                    Log.e("设置密码1","----------");
                }
            }
        });
    }

    /**
     * Sends a user/delete operation with the phone and code. A null model or a false result shows
     * nothing.
     */
    private void deleteUser() {
        SddOperation sddOperation = new SddOperation("user", "delete");
        sddOperation.add("phone", phone);
        sddOperation.add("check_code", binding.etCaptcha.getText().toString());
        SddRequest sddRequest = new SddRequest();
        sddRequest.setOperation(sddOperation);
        RetrofitManager.getInstance().deleteUser(sddRequest.toJsonObject()).observe(this, new Observer<SetPwdModel>() {
            @Override
            public void onChanged(SetPwdModel setPwdModel) {
                if (setPwdModel != null) {
                    boolean result = setPwdModel.getResponse().get(0).isResult();
                    if (result) {
                        // Clears every stored preference, which includes the user and token saved
                        // by login, before the home screen opens with the same extra that login
                        // uses.
                        SharedPreferencesUtil.clearSharedPreference();
                        Intent intent = new Intent(CaptchaActivity.this, MainActivity.class);
                        intent.putExtra("login", "login");
                        startActivity(intent);
                        ((PancreasApplication) getApplication()).finishAll();
                    }
                }


            }
        });
    }


    /**
     * Puts one character in each of the first n boxes for a code of length n and clears the rest;
     * for example, "482" fills boxes 0 to 2 with 4, 8 and 2 and empties 3 to 5. The last filled
     * box uses substring from its index, which is one character for that length. Lengths above six
     * hit no case and leave the boxes unchanged.
     */
    public void refreshCode(String code) {
        switch (code.length()) {
            case 0:
                binding.tvCaptcha0.setText("");
                binding.tvCaptcha1.setText("");
                binding.tvCaptcha2.setText("");
                binding.tvCaptcha3.setText("");
                binding.tvCaptcha4.setText("");
                binding.tvCaptcha5.setText("");
                break;
            case 1:
                binding.tvCaptcha0.setText(code.substring(0, 1));
                binding.tvCaptcha1.setText("");
                binding.tvCaptcha2.setText("");
                binding.tvCaptcha3.setText("");
                binding.tvCaptcha4.setText("");
                binding.tvCaptcha5.setText("");
                break;
            case 2:
                binding.tvCaptcha0.setText(code.substring(0, 1));
                binding.tvCaptcha1.setText(code.substring(1, 2));
                binding.tvCaptcha2.setText("");
                binding.tvCaptcha3.setText("");
                binding.tvCaptcha4.setText("");
                binding.tvCaptcha5.setText("");

                break;
            case 3:
                binding.tvCaptcha0.setText(code.substring(0, 1));
                binding.tvCaptcha1.setText(code.substring(1, 2));
                binding.tvCaptcha2.setText(code.substring(2));
                binding.tvCaptcha3.setText("");
                binding.tvCaptcha4.setText("");
                binding.tvCaptcha5.setText("");
                break;
            case 4:
                binding.tvCaptcha0.setText(code.substring(0, 1));
                binding.tvCaptcha1.setText(code.substring(1, 2));
                binding.tvCaptcha2.setText(code.substring(2, 3));
                binding.tvCaptcha3.setText(code.substring(3));
                binding.tvCaptcha4.setText("");
                binding.tvCaptcha5.setText("");
                break;
            case 5:
                binding.tvCaptcha0.setText(code.substring(0, 1));
                binding.tvCaptcha1.setText(code.substring(1, 2));
                binding.tvCaptcha2.setText(code.substring(2, 3));
                binding.tvCaptcha3.setText(code.substring(3, 4));
                binding.tvCaptcha4.setText(code.substring(4));
                binding.tvCaptcha5.setText("");
                break;
            case 6:
                binding.tvCaptcha0.setText(code.substring(0, 1));
                binding.tvCaptcha1.setText(code.substring(1, 2));
                binding.tvCaptcha2.setText(code.substring(2, 3));
                binding.tvCaptcha3.setText(code.substring(3, 4));
                binding.tvCaptcha4.setText(code.substring(4, 5));
                binding.tvCaptcha5.setText(code.substring(5));
                break;
        }

    }

}
