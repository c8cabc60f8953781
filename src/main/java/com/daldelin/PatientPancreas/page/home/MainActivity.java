/*
 * Hosts the bottom-bar navigation and runs setup that applies across the app. onCreate binds the
 * bottom bar to the nav host and jumps to the home destination when the launching intent carries
 * login set to "login". It also shows the consent dialog only on the first launch, tracked by
 * SHOW_PROTOCOL. onNewIntent repeats the login check for intents delivered to the running
 * instance. Each onStart with a stored Token fetches the address list and caches the first
 * address's id, province, city and district in preferences, and activity results are forwarded by
 * class name to a SettingFragment inside the nav host.
 */
package com.daldelin.PatientPancreas.page.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityMainBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.AddressModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.ProtocolActivity;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    private NavController navController;
    private NavHostFragment navHostFragment;
    private boolean showProtocol;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The nav host must be found before navController can be taken from it; a missing
        // fragmentContainer would make the next line throw.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController(
                binding.bottomBar, navController);
        // Only the exact string "login" triggers navigation; a missing extra gives null, which the
        // check below skips.
        login = getIntent().getStringExtra("login");
        if (login != null) {
            if (login.equals("login")) {
                navController.navigate(R.id.home);
            }
        }

        // The flag is set to true right after the dialog is shown, before the user chooses, so
        // closing it with Back still keeps it from appearing on later launches.
        showProtocol = (boolean) SharedPreferencesUtil.getData("SHOW_PROTOCOL", false);
        if (!showProtocol) {
            initLoginDialog();
            SharedPreferencesUtil.putData("SHOW_PROTOCOL", true);
        }

    }


    private String login;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same handling as in onCreate, for an intent delivered to this existing instance;
        // navController is already set by this point.
        login = intent.getStringExtra("login");
        if (login != null) {
            Log.e("--------------", login);
            if (login.equals("login")) {
                navController.navigate(R.id.home);
            }
        }
    }

    private String token;

    @Override
    protected void onStart() {
        super.onStart();
        // An empty Token, which is the default, skips the address fetch entirely.
        token = (String) SharedPreferencesUtil.getData("Token", "");
        if (!TextUtils.isEmpty(token)) {
            // A new observer is registered on every onStart and is bound to this activity's
            // lifecycle.
            RetrofitManager.getInstance().getAddress().observe(this, new Observer<AddressModel>() {
                @Override
                public void onChanged(AddressModel addressModel) {
                    // A null result is only logged, and the stored address stays as it was.
                    if (addressModel == null) {

                        Log.e("---------地址", "null");

                    } else {
                        Log.e("---------地址", JSONObject.toJSONString(addressModel));
                        // An empty response, a false result flag or a missing or empty record all
                        // leave any previously stored address unchanged.
                        if (addressModel.getResponse().size() == 0) {

                        } else if (!addressModel.getResponse().get(0).isResult()) {

                        } else if (addressModel.getResponse().get(0).getRecord() == null || addressModel.getResponse().get(0).getRecord().getData().isEmpty()) {

                        } else {

                            Log.e("---------地址", JSONObject.toJSONString(addressModel));

                            // Both branches store the first entry, so with several addresses the
                            // first one wins.
                            if (addressModel.getResponse().get(0).getRecord().getData().size() == 1) {

                                // The uid is stored as text via String.valueOf, while province,
                                // city and district are stored as returned.
                                SharedPreferencesUtil.putData("ADDRESS_ID", String.valueOf(addressModel.getResponse().get(0).getRecord().getData().get(0).getUid()));
                                SharedPreferencesUtil.putData("ADDRESS_PROVINCE", addressModel.getResponse().get(0).getRecord().getData().get(0).getProvince());
                                SharedPreferencesUtil.putData("ADDRESS_CITY", addressModel.getResponse().get(0).getRecord().getData().get(0).getCity());
                                SharedPreferencesUtil.putData("ADDRESS_DISTRICT", addressModel.getResponse().get(0).getRecord().getData().get(0).getDistrict());
                            } else {
                                SharedPreferencesUtil.putData("ADDRESS_ID", String.valueOf(addressModel.getResponse().get(0).getRecord().getData().get(0).getUid()));
                                SharedPreferencesUtil.putData("ADDRESS_PROVINCE", addressModel.getResponse().get(0).getRecord().getData().get(0).getProvince());
                                SharedPreferencesUtil.putData("ADDRESS_CITY", addressModel.getResponse().get(0).getRecord().getData().get(0).getCity());
                                SharedPreferencesUtil.putData("ADDRESS_DISTRICT", addressModel.getResponse().get(0).getRecord().getData().get(0).getDistrict());

                            }
                        }
                    }
                }
            });
        }


    }


    @Override
    protected int getLayout() {
        return R.layout.activity_main;

    }

    /**
     * Results reach only those child fragments of the nav host whose simple class name is exactly
     * SettingFragment, so renaming that class would silently stop the forwarding. The size check
     * looks at the activity's own fragments, which include the nav host.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSupportFragmentManager().getFragments().size() > 0) {
            navHostFragment.getChildFragmentManager().getFragments().forEach(item -> {
                if (item.getClass().getSimpleName().equals("SettingFragment")) {
                    item.onActivityResult(requestCode, resultCode, data);
                }
            });
        }

    }

    /**
     * Same consent dialog as in HomeFragment, built with this activity as context. It is shown
     * before its window is styled and sized, and an outside tap does not close it. Back dismisses
     * it; Agree dismisses it, stores if_agree and opens LoginActivity.
     */
    private void initLoginDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_protocal, null, false);
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        TextView tvBack = dialogView.findViewById(R.id.tvBack);
        TextView tvAgree = dialogView.findViewById(R.id.tvAgree);
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_trans));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我们非常重视您的个人信息和隐私保护，为了更好地保障您的合法权益，在您使用我们的产品前，请您阅读并同意《用户服务协议》与《隐私政策》内的所有条款。");
        //为不同字符设置链接，首先是设置开始点和结束点，然后计算字数
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The type extra is the only difference between the two links: 0 here and 1 for
                // the privacy link.
                Intent intent = new Intent(MainActivity.this, ProtocolActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(MainActivity.this, ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };


        // Hard-coded offsets into the text above: 50 to 58 covers 《用户服务协议》 and 59 to 65 covers
        // 《隐私政策》, with exclusive ends. Changing the wording means recounting them.
        spannableStringBuilder.setSpan(clickableSpan1, 50, 58, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 59, 65, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableStringBuilder);
        // Needed so taps on the text reach the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SharedPreferencesUtil.putData("if_agree", true);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // 80% of the screen width; for example, 720 pixels gives 576.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);

        alertDialog.getWindow().setAttributes(layoutParams);
    }
}
