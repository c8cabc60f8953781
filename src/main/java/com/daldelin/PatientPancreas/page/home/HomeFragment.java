/*
 * Builds the home screen: a banner of three local images, a search entry, message and llQue
 * entries, and a tab strip whose selection swaps the article list shown below it. onCreate obtains
 * the view model and fills the banner data once. onStart runs on every return to the screen: it
 * adds the seven tabs only if none exist, wires the listeners and then loads the list for the
 * selected tab through changeType. The message and llQue entries open their screens only when a
 * stored Token is non-empty; otherwise they show a consent dialog whose Agree button records
 * if_agree and opens the login screen.
 */
package com.daldelin.PatientPancreas.page.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.daldelin.FragmentHomeBinding;
import com.daldelin.PatientPancreas.BaseFragment;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.BannerModel;
import com.daldelin.PatientPancreas.model.ImageModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.ProtocolActivity;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.page.msg.MessageActivity;
import com.daldelin.PatientPancreas.page.que.QueEnterActivity;
import com.daldelin.PatientPancreas.page.search.SearchActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    private List<ImageModel> imageModelList;
    private HomeBannerAdapter homeBannerAdapter;

    /**
     * Scoped to this fragment and handed to every article fragment that changeType creates, so
     * those fragments share its LiveData and paging settings.
     */
    private HomeViewModel homeViewModel;


    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private ArticleRecommendFragment articleRecommendFragment;
    private ArticleAssortFragment articleAssortFragment;

    /**
     * Replaces whatever sits in the viewPager container with a new fragment: 0 gives the recommend
     * list, and any other value gives the assort list for that id, so tapping 胰腺知识 passes 2. A
     * fresh instance is built on every call, so earlier list state is not reused. fragmentManager
     * must already be set; onStart sets it before making its own call.
     */
    private void changeType(int assortId) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (assortId == 0) {
            fragmentTransaction.replace(R.id.viewPager, new ArticleRecommendFragment(homeViewModel)).commit();
        } else {
            fragmentTransaction.replace(R.id.viewPager, new ArticleAssortFragment(homeViewModel, assortId)).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate so it exists before onStart builds the article fragments that
        // receive it.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        imageModelList = new ArrayList<>();
        // Each banner entry pairs an id string with a local mipmap image and a caption; the list
        // is fixed here and passed to HomeBannerAdapter in onStart.
        imageModelList.add(new ImageModel("100101440", R.mipmap.banner1, "人体胰腺位置"));
        imageModelList.add(new ImageModel("100101918", R.mipmap.banner2, "胰腺有什么作用"));
        imageModelList.add(new ImageModel("100101386", R.mipmap.banner3, "营养食谱推荐"));
    }

    boolean isAgree;

    @Override
    public void onStart() {
        super.onStart();
        isAgree = (boolean) SharedPreferencesUtil.getData("if_agree", false);
        //初始化tabs
        if (binding.tabLayout.getTabCount() == 0) {
            // The count check keeps repeated onStart calls from adding the tabs twice. Order
            // matters: each tab's position equals the assortId its listener case passes, from 推荐
            // at 0 to 健康生活 at 6, and the changeType call at the end of onStart relies on this.
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("推荐"));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("疾病防治"));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("胰腺知识"));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("就医指南"));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("预后指导"));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("随访宣教"));
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText("健康生活"));
        }

        // The fast-click check gates every tap; a tap passes only when isClickAllowed returns true.
        binding.imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isClickAllowed()) {
                    // An empty Token, which is also the default when none is stored, counts as
                    // signed out and shows the consent dialog instead.
                    if (!SharedPreferencesUtil.getData("Token", "").equals("")) {
                        startActivity(new Intent(getActivity(), MessageActivity.class));
                    } else {
                        initLoginDialog();
                    }
                }

            }
        });

        binding.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckFastClick.isClickAllowed()) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Matching is done on the tab's visible text, so each case label must equal the text given
        // at addTab; a renamed tab would fall through the switch and change nothing. The listener
        // is attached after the tabs exist, so the automatic selection of the first added tab does
        // not reach it.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("----", tab.getText().toString());
                switch (tab.getText().toString()) {
                    case "疾病防治":
                        changeType(1);
                        break;
                    case "胰腺知识":
                        changeType(2);
                        break;
                    case "就医指南":
                        changeType(3);
                        break;
                    case "预后指导":
                        changeType(4);
                        break;
                    case "随访宣教":
                        changeType(5);
                        break;
                    case "健康生活":
                        changeType(6);
                        break;
                    case "推荐":
                        changeType(0);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is rebuilt and the banner restarted on every onStart, using the three
        // entries built in onCreate.
        homeBannerAdapter = new HomeBannerAdapter(imageModelList, getActivity());
        binding.banner.setAdapter(homeBannerAdapter);
        binding.banner.start();


        RetrofitManager.getInstance().getHomeBanner().observe(this, new Observer<BannerModel>() {
            @Override
            public void onChanged(BannerModel bannerModel) {

            }
        });

        binding.llQue.setOnClickListener(v -> {
            if (CheckFastClick.isClickAllowed()) {
                if (!SharedPreferencesUtil.getData("Token", "").equals("")) {
                    startActivity(new Intent(getActivity(), QueEnterActivity.class));
                } else {
                    initLoginDialog();
                }
            }
        });
        // Must be set before the changeType call below. The parent manager is used, so the
        // replaced fragments live there and not in this fragment's child manager.
        fragmentManager = getParentFragmentManager();


//这里判断是否需要刷新
        if ((boolean) SharedPreferencesUtil.getData("SHOW_ARTICLE_RECOMMEND_HOME", false)) {
            // When SHOW_ARTICLE_RECOMMEND_HOME is true, the first tab (推荐) is selected, so the
            // call below loads the recommend list.
            binding.tabLayout.getTabAt(0).select();
        }


        // Loads the list for the current tab directly, since returning to the screen fires no
        // tab-selected event; for example, a selected position of 3 (就医指南) calls changeType(3).
        changeType(binding.tabLayout.getSelectedTabPosition());


    }


    /**
     * Builds the consent dialog from dialog_protocal. It is shown before its window is styled and
     * sized, and a tap outside does not close it. Back only dismisses it; Agree dismisses it,
     * stores if_agree as true and opens LoginActivity.
     */
    private void initLoginDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_protocal, null, false);
        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        TextView tvBack = dialogView.findViewById(R.id.tvBack);
        TextView tvAgree = dialogView.findViewById(R.id.tvAgree);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_trans));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我们非常重视您的个人信息和隐私保护，为了更好地保障您的合法权益，在您使用我们的产品前，请您阅读并同意《用户服务协议》与《隐私政策》内的所有条款。");
        //为不同字符设置链接，首先是设置开始点和结束点，然后计算字数
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Both links open ProtocolActivity and differ only in the type extra, which is 0
                // here and 1 for the second link.
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };


        // The offsets are fixed indices into the text above: 《用户服务协议》 runs from index 50 to 57 and
        // 《隐私政策》 from 59 to 64, with exclusive ends at 58 and 65. Any change to the wording means
        // recounting them.
        spannableStringBuilder.setSpan(clickableSpan1, 50, 58, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 59, 65, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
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
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width; for example, 1080 pixels gives 864, and the
        // int cast drops any fraction.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);

        alertDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }
}
