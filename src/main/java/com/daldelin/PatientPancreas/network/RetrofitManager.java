/*
 * Central entry point for the backend calls. getInstance lazily builds one Retrofit client. Each
 * public method either packs its arguments into an SddOperation named by module and action or
 * takes a prebuilt JSONObject, turns that into a JSON RequestBody and hands it to the matching
 * ApiService method. Most methods return LiveData, so the request only starts once something
 * observes it. openQue enqueues at once and ignores the reply, and getOssSts returns a raw Call
 * that the caller runs itself.
 */
package com.daldelin.PatientPancreas.network;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.AddressModel;
import com.daldelin.PatientPancreas.model.ArticleAddBowLikeCollectModel;
import com.daldelin.PatientPancreas.model.ArticleAddRecommendModel;
import com.daldelin.PatientPancreas.model.ArticleAssortModel;
import com.daldelin.PatientPancreas.model.ArticleDeleteLikeCollectModel;
import com.daldelin.PatientPancreas.model.ArticleListModel;
import com.daldelin.PatientPancreas.model.ArticleRecommendModel;
import com.daldelin.PatientPancreas.model.ArticleRecommendWithStateModel;
import com.daldelin.PatientPancreas.model.ArticleSearchModel;
import com.daldelin.PatientPancreas.model.BannerModel;
import com.daldelin.PatientPancreas.model.CommendModel;
import com.daldelin.PatientPancreas.model.DeleteHisModel;
import com.daldelin.PatientPancreas.model.EditAddressModel;
import com.daldelin.PatientPancreas.model.EvaHistoryModel;
import com.daldelin.PatientPancreas.model.FeedBackModel;
import com.daldelin.PatientPancreas.model.LoginResultModel;
import com.daldelin.PatientPancreas.model.MsgClearModel;
import com.daldelin.PatientPancreas.model.MsgModel;
import com.daldelin.PatientPancreas.model.OssStsModel;
import com.daldelin.PatientPancreas.model.SearchHisModel;
import com.daldelin.PatientPancreas.model.SetPwdModel;
import com.daldelin.PatientPancreas.model.SingleArticleModel;
import com.daldelin.PatientPancreas.model.SubmitResultModel;
import com.daldelin.PatientPancreas.model.VerifyCodeModel;
import com.daldelin.PatientPancreas.network.networkmodel.SddOperation;
import com.daldelin.PatientPancreas.network.networkmodel.SddRequest;
import com.daldelin.PatientPancreas.util.SharedPreferencesUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：每个接口组装一条 SddOperation，签名后发往后台
 */
public class RetrofitManager {

    /**
     * Every request body is sent with this JSON media type in UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * 分页接口每页条数，与页面里按 10 条判断是否还有下一页一致
     */
    private static final int PAGE_NUM = 10;

    /**
     * Singleton slot, filled on the first getInstance call and kept for the rest of the process.
     */
    private static RetrofitManager instance;

    private final ApiService apiService;

    private RetrofitManager() {
        // Reads the base URL from a string resource through the context held by
        // SharedPreferencesUtil, so that context must already be set when getInstance first runs.
        String baseUrl = SharedPreferencesUtil.getContext().getString(R.string.base_url);
        // LiveDataCallAdapterFactory handles the LiveData return types, Retrofit's built-in
        // adapter handles plain Call, and Gson maps each reply body into the model classes by
        // field name.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * synchronized so that two threads calling at once cannot each build a client; the lock is
     * taken on every call, not just the first.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    private RequestBody toBody(JSONObject json) {
        // Serializes with fastjson's toJSONString, while replies are parsed with Gson, so the two
        // libraries only meet at the JSON text.
        return RequestBody.create(JSON_TYPE, json.toJSONString());
    }

    private RequestBody toBody(SddOperation operation) {
        // Wraps the single operation in an SddRequest and sends whatever getRequestJson builds for
        // it.
        SddRequest request = new SddRequest();
        request.setOperation(operation);
        return toBody(request.getRequestJson());
    }

    // ---------------- 用户 ----------------

    public LiveData<VerifyCodeModel> getVerifyCode(String phone) {
        SddOperation operation = new SddOperation("user", "get_check_code");
        operation.add("phone", phone);
        return apiService.getVerifyCode(toBody(operation));
    }

    /**
     * The caller builds the whole JSONObject, so unlike the SddOperation methods nothing is added
     * here; the object must already have the request shape the backend expects.
     */
    public LiveData<LoginResultModel> login(JSONObject request) {
        return apiService.login(toBody(request));
    }

    /**
     * 重置密码或更换手机号（user/change_login）
     */
    public LiveData<SetPwdModel> setPwd(JSONObject request) {
        return apiService.setPwd(toBody(request));
    }

    /**
     * Also sent as a caller-built JSONObject and answered with the shared SetPwdModel result.
     */
    public LiveData<SetPwdModel> deleteUser(JSONObject request) {
        return apiService.deleteUser(toBody(request));
    }

    /**
     * 设置昵称
     */
    public LiveData<SetPwdModel> editLogin(String nick) {
        SddOperation operation = new SddOperation("user", "change_info");
        operation.add("nick", nick);
        // Goes through apiService.setPwd, the same endpoint method that setPwd uses, carrying only
        // nick in change_info.
        return apiService.setPwd(toBody(operation));
    }

    /**
     * 编辑个人信息，nick 为 null 时不修改昵称
     */
    public LiveData<SetPwdModel> editInfo(String birth, String nick, String sex) {
        SddOperation operation = new SddOperation("user", "change_info");
        operation.add("birth", birth);
        // Skipping a null nick leaves the nickname out of the request; birth and sex have no such
        // guard and are always added.
        if (nick != null) {
            operation.add("nick", nick);
        }
        operation.add("sex", sex);
        return apiService.setPwd(toBody(operation));
    }

    /**
     * 保存头像的 oss key
     */
    public LiveData<SetPwdModel> uploadHeadIcon(String icon) {
        SddOperation operation = new SddOperation("user", "change_info");
        operation.add("icon", icon);
        // Same change_info action as editInfo, but routed through the separate uploadHeadIcon
        // endpoint method.
        return apiService.uploadHeadIcon(toBody(operation));
    }

    public LiveData<AddressModel> getAddress() {
        return apiService.getAddress(toBody(new SddOperation("user", "query_address")));
    }

    /**
     * 新建或修改地址（user/create_address、user/change_address）
     */
    public LiveData<EditAddressModel> editAddress(JSONObject request) {
        return apiService.editAddress(toBody(request));
    }

    // ---------------- 文章 ----------------

    public LiveData<BannerModel> getHomeBanner() {
        return apiService.getHomeBanner(toBody(new SddOperation("article", "query_banner")));
    }

    /**
     * 推荐文章（article/query_article_index）
     */
    public LiveData<ArticleRecommendModel> getHomeArticle(JSONObject request) {
        return apiService.getHomeArticle(toBody(request));
    }

    /**
     * 分类文章（article/query_article_list）
     */
    public LiveData<ArticleAssortModel> getHomeAssortArticle(JSONObject request) {
        return apiService.getHomeAssortArticle(toBody(request));
    }

    public LiveData<SingleArticleModel> getArticleDetail(String articleId) {
        SddOperation operation = new SddOperation("article", "query_article");
        operation.add("article_id", articleId);
        return apiService.getArticleDetail(toBody(operation));
    }

    /**
     * 文章评论，page、num 为 -1 时取全部
     */
    public LiveData<CommendModel> getArticleCommend(String articleId, int page, int num) {
        SddOperation operation = new SddOperation("article", "query_comment");
        operation.add("article_id", articleId);
        operation.add("page", page);
        operation.add("num", num);
        return apiService.getArticleCommend(toBody(operation));
    }

    public LiveData<ArticleAddRecommendModel> articleAddCommend(String articleId, String content) {
        SddOperation operation = new SddOperation("article", "insert_comment");
        operation.add("article_id", articleId);
        operation.add("content", content);
        return apiService.articleAddRecommend(toBody(operation));
    }

    /**
     * 添加文章记录，type 1 浏览、2 收藏、3 点赞
     */
    public LiveData<ArticleAddBowLikeCollectModel> addArticleRecord(int type, String articleId) {
        SddOperation operation = new SddOperation("article", "add_article_record");
        // type is sent as given; values outside 1 to 3 are not checked here.
        operation.add("type", type);
        operation.add("article_id", articleId);
        return apiService.addArticleRecord(toBody(operation));
    }

    /**
     * 删除文章记录，多个记录 id 以逗号分隔
     */
    public LiveData<ArticleDeleteLikeCollectModel> deleteArticleLikeCollect(String uids) {
        SddOperation operation = new SddOperation("article", "delete_article_record");
        // The whole comma-separated string goes into one uid field, so "a1,b2" removes two records
        // in a single call.
        operation.add("uid", uids);
        return apiService.deleteArticleLikeCollect(toBody(operation));
    }

    /**
     * 浏览（1）或收藏（2）的文章列表
     */
    public LiveData<ArticleListModel> getArticleList(int type, int page) {
        SddOperation operation = new SddOperation("article", "query_article_record");
        operation.add("type", type);
        operation.add("page", page);
        // num is fixed at PAGE_NUM, so if pages count from 1, page 3 asks for rows 21 to 30.
        operation.add("num", PAGE_NUM);
        // Uses getArticleCollectOrBow for both type 1 and type 2; the reply is parsed into
        // ArticleListModel either way.
        return apiService.getArticleCollectOrBow(toBody(operation));
    }

    /**
     * 按风险等级推荐文章
     */
    public LiveData<ArticleRecommendWithStateModel> getArticleWithState(String riskLevel) {
        SddOperation operation = new SddOperation("article", "query_article_by_level");
        operation.add("risk_level", riskLevel);
        return apiService.getArticleWithState(toBody(operation));
    }

    public LiveData<ArticleSearchModel> getSearch(String search, int page) {
        SddOperation operation = new SddOperation("article", "search");
        // The search text is sent unchanged, and paging works as in getArticleList.
        operation.add("search", search);
        operation.add("page", page);
        operation.add("num", PAGE_NUM);
        return apiService.getSearch(toBody(operation));
    }

    public LiveData<SearchHisModel> getSearchHis() {
        return apiService.getSearchHis(toBody(new SddOperation("article", "query_search_history")));
    }

    public LiveData<DeleteHisModel> deleteSearchHis() {
        return apiService.deleteSearchHis(toBody(new SddOperation("article", "delete_search_history")));
    }

    // ---------------- 问卷、反馈、消息 ----------------

    /**
     * 记录打开问卷，不关心应答
     */
    public void openQue() {
        // Enqueued at once with empty callbacks, so the request starts without any observer, and
        // neither success nor failure reaches the caller.
        apiService.openQue(toBody(new SddOperation("questionnaire", "open"))).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    /**
     * oss 的 sts 临时凭证，同步调用：oss sdk 在自己的线程里取
     */
    public Call<OssStsModel> getOssSts() {
        // Returns the Call before it has run; the caller must call execute() on a background
        // thread, because Android does not allow a synchronous network call on the main thread.
        return apiService.getOssSts(toBody(new SddOperation("oss", "get_sts")));
    }

    public LiveData<SubmitResultModel> submitQue(JSONArray answers) {
        SddOperation operation = new SddOperation("questionnaire", "submit");
        // The answers array is embedded as a JSON array value under the single key answers.
        operation.add("answers", answers);
        return apiService.submitQue(toBody(operation));
    }

    public LiveData<EvaHistoryModel> getEvaHistory(int page) {
        SddOperation operation = new SddOperation("questionnaire", "query_history");
        operation.add("page", page);
        // Paged like getArticleList, with PAGE_NUM rows per request.
        operation.add("num", PAGE_NUM);
        return apiService.getEvaHistory(toBody(operation));
    }

    /**
     * 意见反馈（feedback/insert_feedback）
     */
    public LiveData<FeedBackModel> feedBack(JSONObject request) {
        return apiService.feedBack(toBody(request));
    }

    public LiveData<MsgModel> getMsg() {
        return apiService.getMsg(toBody(new SddOperation("message", "query_message")));
    }

    public LiveData<MsgClearModel> clearMsgUnRead() {
        return apiService.clearMsgUnRead(toBody(new SddOperation("message", "clear_unread")));
    }
}
