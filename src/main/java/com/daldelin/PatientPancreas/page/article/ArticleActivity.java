/*
 * Shows one article, chosen by the "articleId" intent extra, with its header fields, an embedded
 * web page for the body, a short comment preview, and like, collect and comment actions. onCreate
 * sends a one-time read record. onStart reads the saved token, wires the listeners and then loads
 * the article detail and the comment preview, so these steps run again each time the activity
 * starts again, such as after login. Like and collect state lives in likeId and collectId: a
 * non-empty id means the user already holds that record, so the next tap deletes it, and an empty
 * id means the tap adds one. The title text and the more-comments label double as load flags that
 * hold back actions until the matching request has succeeded, and like, collect or more-comments
 * taps without a token open a consent dialog that leads to login.
 */
package com.daldelin.PatientPancreas.page.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.ActivityArticleBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.ArticleAddBowLikeCollectModel;
import com.daldelin.PatientPancreas.model.ArticleAddRecommendModel;
import com.daldelin.PatientPancreas.model.ArticleDeleteLikeCollectModel;
import com.daldelin.PatientPancreas.model.CommendModel;
import com.daldelin.PatientPancreas.model.SingleArticleModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;
import com.daldelin.PatientPancreas.page.ProtocolActivity;
import com.daldelin.PatientPancreas.page.login.LoginActivity;
import com.daldelin.PatientPancreas.util.CheckFastClick;
import com.daldelin.PatientPancreas.util.DateUtil;
import com.daldelin.PatientPancreas.util.KeyboardChangeListener;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

/**
 * Views are reached through the inherited binding field, typed by ActivityArticleBinding.
 */
public class ArticleActivity extends BaseActivity<ActivityArticleBinding> {

    /**
     * Identifier of the shown article, taken from the intent in onCreate; the read record, detail,
     * comment, add-comment and add-like or add-collect requests all use it, as does the body page
     * URL.
     */
    private String articleId;
    /**
     * Holds the comment preview; it is attached to rvComm in onStart and filled by
     * getArticleCommend, which appends each returned batch to it.
     */
    private ArticleCommendAdapter adapter;
    /**
     * Login token re-read from preferences on every onStart; empty means like, collect and
     * more-comments taps open the login dialog instead of sending anything.
     */
    private String token;
    boolean isAgree;
    //喜欢的id
    private String likeId;
    //收藏ID
    private String collectId;
    /**
     * Body page address, built from articleId in getArticleDetail and loaded into webView once the
     * detail request succeeds.
     */
    private String webUrl;
    private InputMethodManager imm;

    @Override
    protected int getLayout() {
        return R.layout.activity_article;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the starting intent lacks the extra.
        articleId = getIntent().getStringExtra("articleId");
        Log.e("article---",articleId);
        adapter = new ArticleCommendAdapter(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Record type 1 is sent once per creation, unlike the loads in onStart, so a restart does
        // not repeat it; the reply is only logged, and the screen ignores a failure.
        RetrofitManager.getInstance().addArticleRecord(1, articleId).observe(this, new Observer<ArticleAddBowLikeCollectModel>() {
            @Override
            public void onChanged(ArticleAddBowLikeCollectModel articleAddBowLikeCollectModel) {
                if (articleAddBowLikeCollectModel != null) {
                    Log.e("文章阅读", JSONObject.toJSONString(articleAddBowLikeCollectModel) + "  ");
                }
            }
        });
    }

    /**
     * Fetches the article and fills the header, the body page and the starting like and collect
     * icons. On success the title becomes non-empty, which the like, collect and add-comment paths
     * check before sending anything.
     */
    private void getArticleDetail() {
        RetrofitManager.getInstance().getArticleDetail(articleId).observe(this, new Observer<SingleArticleModel>() {
            @Override
            public void onChanged(SingleArticleModel singleArticleModel) {
                // A null model or an empty response list both end here with the failure toast; on
                // a first load this leaves the title empty, so the actions stay inactive.
                if (singleArticleModel == null || singleArticleModel.getResponse().isEmpty()) {
                    Toast.makeText(ArticleActivity.this, "文章详情获取失败 0", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("文章详情", JSONObject.toJSONString(singleArticleModel));
                    // Only the first response entry is read. An empty list shows the failure toast;
                    // a record with no data is taken as no record.
                    if (singleArticleModel.getResponse().get(0).isResult()) {
                        if (singleArticleModel.getResponse().get(0).getRecord() != null && !singleArticleModel.getResponse().get(0).getRecord().getData().isEmpty()) {
                            SingleArticleModel.ResponseBean.RecordBean.DataBean singleArticle = singleArticleModel
                                    .getResponse().get(0).getRecord().getData().get(0);

                            binding.tvArticleTitle.setText(singleArticle.getTitle());
                            binding.tvArticleHos.setText(singleArticle.getHospital());
                            DateUtil dateUtil = new DateUtil();
                            // update_time must be a numeric string, since Long.parseLong throws
                            // NumberFormatException otherwise; DateUtil formats the number as
                            // year/month/day separated by slashes.
                            String time = dateUtil.getDateToString(Long.parseLong(singleArticle.getUpdate_time()), "yyyy/MM/dd");
                            binding.tvArticleDate.setText(time);
                            // The category gets a leading '#', so a category named news reads
                            // #news.
                            binding.tvArticleTip.setText("#" + singleArticle.getCategory());

                            // The body is a web page, so these settings let its scripts run, allow
                            // its network loads and DOM storage, and let file-scheme pages read
                            // other file URLs.
                            binding.webView.getSettings().setJavaScriptEnabled(true);
                            binding.webView.getSettings().setBlockNetworkLoads(false);
                            binding.webView.getSettings().setDomStorageEnabled(true);
                            binding.webView.getSettings().setAllowFileAccessFromFileURLs(true);
                            // articleId is appended as the uid query parameter without encoding,
                            // so the page receives it exactly as it was passed in the intent.
                            webUrl = "https://online.app.example/article/index.html?uid=" + articleId;
                            binding.webView.loadUrl(webUrl);
                            //喜欢状态
                            if (TextUtils.isEmpty(singleArticle.getEndorse_id())) {
                                binding.img1.setBackgroundResource(R.mipmap.like_black);
                            } else {
                                binding.img1.setBackgroundResource(R.mipmap.like_blue);
                                // A stored endorse id marks the article as already liked; keeping
                                // it lets the next tap on img1 delete this record instead of
                                // adding another.
                                likeId = singleArticle.getEndorse_id();
                            }
                            if (TextUtils.isEmpty(singleArticle.getFavorites_id())) {
                                binding.img2.setBackgroundResource(R.mipmap.collect_black);
                            } else {
                                binding.img2.setBackgroundResource(R.mipmap.collect_blue);
                                // A stored favorites id marks the article as collected, so the
                                // next tap on img2 deletes this record.
                                collectId = singleArticle.getFavorites_id();
                            }
                        }
                    } else {
                        // When the first entry's result flag is false, its error object's message
                        // is appended to the toast text.
                        Toast.makeText(ArticleActivity.this, "文章详情" + singleArticleModel.getResponse().get(0).getError().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Loads the comment preview and sets tvMoreCommend, whose text is the only signal
     * llCommendMore uses to decide whether the full list may open. It runs from onStart and again
     * after each comment is added.
     */
    private void getArticleCommend() {
        RetrofitManager.getInstance().getArticleCommend(articleId, 1, 2).observe(this, new Observer<CommendModel>() {
            @Override
            public void onChanged(CommendModel commendModel) {
                if (commendModel == null) {
                    binding.tvMoreCommend.setText("请添加评论");
                } else {
                    // An empty response list or a missing record both count as no comments and
                    // keep the prompt text, which later blocks opening the full list.
                    if (commendModel.getResponse().size() == 0 || commendModel.getResponse().get(0).getRecord() == null) {
                        binding.tvMoreCommend.setText("请添加评论");
                    } else {
                        Log.e("评论", JSONObject.toJSONString(commendModel));
                        // Records are appended, not replaced, on every successful reply; the
                        // adapter decides how they are shown.
                        adapter.addItem(commendModel.getResponse().get(0).getRecord().getData());
                        // llCommendMore compares against this exact label, so changing it here
                        // means changing that comparison too.
                        binding.tvMoreCommend.setText("查看更多评论");
                    }
                }
            }
        });
    }

    /**
     * Sends the text of etComm as a new comment on this article. Callers check for non-blank text
     * first; this method only checks that the detail has loaded, using the non-empty title as that
     * flag.
     */
    private void addCommend() {
        if (binding.tvArticleTitle.getText().toString().equals("")) {
            return;
        } else {
            RetrofitManager.getInstance().articleAddCommend(String.valueOf(articleId), binding.etComm.getText().toString()).observe(this, new Observer<ArticleAddRecommendModel>() {
                @Override
                public void onChanged(ArticleAddRecommendModel articleAddRecommendModel) {
                    if (articleAddRecommendModel != null) {
                        Log.e("文章评论", "---" + JSONObject.toJSONString(articleAddRecommendModel));
                        // Only the first response entry is read, and its result flag alone decides
                        // success.
                        if (articleAddRecommendModel.getResponse().get(0).isResult()) {
                            Toast.makeText(ArticleActivity.this, "评论添加成功", Toast.LENGTH_SHORT).show();
                            // Clearing the field means a following tap finds blank text and is
                            // stopped by the callers' check.
                            binding.etComm.setText("");
                            // Reloads the preview so the new comment can appear among the
                            // adapter's items.
                            getArticleCommend();
                        } else {
                            Toast.makeText(ArticleActivity.this, "评论添加失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e("文章评论", "null  ");
                        Toast.makeText(ArticleActivity.this, "评论添加失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start rather than once, so a token saved by the login screen takes effect
        // when the user comes back here.
        token = (String) SharedPreferencesUtil.getData("Token", "");
        isAgree = (boolean) SharedPreferencesUtil.getData("if_agree", false);
        binding.rvComm.setAdapter(adapter);
        binding.imgBack.setOnClickListener(v -> finish());
        // img1 toggles the like: a known likeId deletes that record, and otherwise a new like is
        // added with record type 3. The tap is dropped when fast-clicked, asks for login without a
        // token, and does nothing until the title has loaded.
        binding.img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes on only when CheckFastClick.isClickAllowed() returns true, so a
                // false result marks a repeated tap and is dropped. Without this, quick taps could
                // send several add or delete requests before the first reply sets likeId.
                if (!CheckFastClick.isClickAllowed()) {
                    return;
                } else {
                    if (TextUtils.isEmpty(token)) {
                        initLoginDialog();
                    } else {
                        // An empty title means the detail request has not succeeded yet, so there
                        // is no known state to toggle from.
                        if (binding.tvArticleTitle.getText().toString().equals("")) {
                            return;
                        } else {
                            // likeId is filled from the detail reply or the add reply and reset to
                            // an empty string after a delete, so TextUtils.isEmpty covers both the
                            // never-set null and the cleared value.
                            if (!TextUtils.isEmpty(likeId)) {
                                RetrofitManager.getInstance().deleteArticleLikeCollect(likeId).observe(ArticleActivity.this, new Observer<ArticleDeleteLikeCollectModel>() {
                                    @Override
                                    public void onChanged(ArticleDeleteLikeCollectModel articleDeleteLikeCollectModel) {
                                        if (articleDeleteLikeCollectModel == null) {
                                            Toast.makeText(ArticleActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (articleDeleteLikeCollectModel.getResponse().get(0).isResult()) {
                                                // Clearing the id sends the next tap to the add
                                                // branch.
                                                likeId = "";
                                                binding.img1.setBackgroundResource(R.mipmap.like_black);
                                                Toast.makeText(ArticleActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(ArticleActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Same request as the read record in onCreate, with type 3 for a
                                // like.
                                RetrofitManager.getInstance().addArticleRecord(3, articleId).observe(ArticleActivity.this, new Observer<ArticleAddBowLikeCollectModel>() {
                                    @Override
                                    public void onChanged(ArticleAddBowLikeCollectModel articleAddBowLikeCollectModel) {
                                        if (articleAddBowLikeCollectModel == null) {
                                            Toast.makeText(ArticleActivity.this, "添加点赞失败", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e("点赞添加", JSONObject.toJSONString(articleAddBowLikeCollectModel));
                                            if (articleAddBowLikeCollectModel.getResponse().get(0).isResult()) {
                                                // The uid of the created record becomes likeId, so
                                                // the next tap deletes exactly this like.
                                                likeId = articleAddBowLikeCollectModel.getResponse().get(0).getRecord().getData().get(0).getUid();
                                                binding.img1.setBackgroundResource(R.mipmap.like_blue);
                                                Toast.makeText(ArticleActivity.this, "添加点赞成功", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(ArticleActivity.this, "添加点赞失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        // img2 mirrors img1 for favorites, using collectId and record type 2, with the same
        // fast-click, token and title checks.
        binding.img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckFastClick.isClickAllowed()) {
                    return;
                } else {
                    if (TextUtils.isEmpty(token)) {
                        initLoginDialog();
                    } else {
                        if (binding.tvArticleTitle.getText().toString().equals("")) {
                            return;
                        } else {
                            if (!TextUtils.isEmpty(collectId)) {
                                RetrofitManager.getInstance().deleteArticleLikeCollect(collectId).observe(ArticleActivity.this, new Observer<ArticleDeleteLikeCollectModel>() {

                                    @Override
                                    public void onChanged(ArticleDeleteLikeCollectModel articleDeleteLikeCollectModel) {
                                        if (articleDeleteLikeCollectModel == null) {
                                            Toast.makeText(ArticleActivity.this, "取消收藏失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e("收藏 取消", collectId + "    " + JSONObject.toJSONString(articleDeleteLikeCollectModel));
                                            if (articleDeleteLikeCollectModel.getResponse().get(0).isResult()) {
                                                Toast.makeText(ArticleActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                                binding.img2.setBackgroundResource(R.mipmap.collect_black);
                                                // Reset after the icon change so the next tap adds a
                                                // new favorite.
                                                collectId = "";
                                            } else {
                                                Toast.makeText(ArticleActivity.this, "取消收藏失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            } else {
                                RetrofitManager.getInstance().addArticleRecord(2, articleId).observe(ArticleActivity.this, new Observer<ArticleAddBowLikeCollectModel>() {
                                    @Override
                                    public void onChanged(ArticleAddBowLikeCollectModel articleAddBowLikeCollectModel) {
                                        // Besides null, an empty response list counts as a failure
                                        // here instead of being read.
                                        if (articleAddBowLikeCollectModel == null || articleAddBowLikeCollectModel.getResponse().size() == 0) {
                                            Toast.makeText(ArticleActivity.this, "文章收藏失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e("收藏 添加  articleId", articleId + "   " + JSONObject.toJSONString(articleAddBowLikeCollectModel));
                                            if (articleAddBowLikeCollectModel.getResponse().get(0).isResult()) {
                                                Toast.makeText(ArticleActivity.this, "文章收藏成功", Toast.LENGTH_SHORT).show();
                                                binding.img2.setBackgroundResource(R.mipmap.collect_blue);
                                                // The created record's uid is kept, so the following
                                                // tap deletes this favorite.
                                                collectId = articleAddBowLikeCollectModel.getResponse().get(0).getRecord().getData().get(0).getUid();
                                            } else {
                                                Toast.makeText(ArticleActivity.this, "文章收藏失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

            }
        });
        //软键盘完成键监听
        binding.etComm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the Done action sends; other editor actions fall through untouched.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // trim() makes whitespace-only text count as empty, so three spaces show the
                    // prompt toast instead of posting.
                    if (binding.etComm.getText().toString().trim().length() > 0) {
                        addCommend();
                    } else {
                        Toast.makeText(ArticleActivity.this, "请输入评论", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false reports the action as unhandled, leaving the TextView's default
                // handling of it in place.
                return false;
            }
        });
        // Both loads run after the listeners are set and on every start, so a return to this
        // screen refreshes the header and requests the preview again.
        getArticleDetail();
        getArticleCommend();
        // Opens the full comment list for this article, but only for a user with a token and only
        // when the preview load has set the more-comments label.
        binding.llCommendMore.setOnClickListener(v -> {
            if (!CheckFastClick.isClickAllowed()) {
                return;
            } else {
                if (TextUtils.isEmpty(token)) {
                    initLoginDialog();
                } else {
                    // Any other label, such as the add-comment prompt or the layout's starting
                    // text, means no comments were loaded, so the tap is ignored.
                    if (!binding.tvMoreCommend.getText().toString().equals("查看更多评论")) {
                        return;
                    }
                    Intent intent = new Intent(this, ArticleCommendActivity.class);
                    intent.putExtra("articleId", articleId);
                    startActivity(intent);
                }
            }

        });
        binding.tvSubmit.setOnClickListener(v -> {
            // Same check as the Done key: any text with at least one non-whitespace character is
            // sent.
            if (binding.etComm.getText().toString().trim().length() > 0) {
                addCommend();
            } else {
                Toast.makeText(ArticleActivity.this, "请输入不少于5个字的评论", Toast.LENGTH_SHORT).show();
            }
        });
        // While the soft keyboard is up, the like, collect and divider views are hidden and the
        // submit button is shown; hiding the keyboard restores the first set.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                Log.e("input", "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
                if (isShow) {
                    binding.img1.setVisibility(View.GONE);
                    binding.img2.setVisibility(View.GONE);
                    binding.tvDivider1.setVisibility(View.GONE);
                    binding.tvSubmit.setVisibility(View.VISIBLE);
                } else {
                    binding.img1.setVisibility(View.VISIBLE);
                    binding.img2.setVisibility(View.VISIBLE);
                    binding.tvDivider1.setVisibility(View.VISIBLE);
                    binding.tvSubmit.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Consent dialog shown in place of a request when no token is stored. It links the two
     * agreement pages inside its text; only the agree button saves if_agree and opens
     * LoginActivity, while the back button just closes it.
     */
    private void initLoginDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_protocal, null, false);
        TextView tvContent = v.findViewById(R.id.tvContent);
        TextView tvBack = v.findViewById(R.id.tvBack);
        TextView tvAgree = v.findViewById(R.id.tvAgree);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Outside taps do not close it, leaving its buttons or the system back key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_trans));
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("我们非常重视您的个人信息和隐私保护，为了更好地保障您的合法权益，在您使用我们的产品前，请您阅读并同意《用户服务协议》与《隐私政策》内的所有条款。");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ArticleActivity.this, ProtocolActivity.class);
                // The type extra tells the two spans' targets apart: 0 here, 1 for the second
                // span.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ArticleActivity.this, ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        // The offsets count characters of the text above: 50 to 58 covers the eight characters of
        // the first bracketed title, brackets included, and 59 to 65 the six of the second,
        // skipping the joining character at 58. Any edit to the text must move these numbers.
        span.setSpan(clickableSpan1, 50, 58, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(clickableSpan2, 59, 65, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(span);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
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
                // The consent flag is stored before login opens, and the dialog is dismissed first
                // so it is not left over the screen on return.
                SharedPreferencesUtil.putData("if_agree", true);
                Intent intent = new Intent(ArticleActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // The width is 80% of the screen; for example, a 1080-pixel-wide display gives (int)(1080
        // * 0.8) = 864, applied to the dialog's window after show().
        lp.width = (int) (dm.widthPixels * 0.8);
        alertDialog.getWindow().setAttributes(lp);
    }
}
