package com.daldelin.PatientPancreas.network;

import androidx.lifecycle.LiveData;

import com.daldelin.PatientPancreas.model.AddressModel;
import com.daldelin.PatientPancreas.model.ArticleAddBowLikeCollectModel;
import com.daldelin.PatientPancreas.model.ArticleAddCollectModel;
import com.daldelin.PatientPancreas.model.ArticleAddHisModel;
import com.daldelin.PatientPancreas.model.ArticleAddLikeModel;
import com.daldelin.PatientPancreas.model.ArticleAddRecommendModel;
import com.daldelin.PatientPancreas.model.ArticleAssortModel;
import com.daldelin.PatientPancreas.model.ArticleBowHistoryModel;
import com.daldelin.PatientPancreas.model.ArticleCollectListModel;
import com.daldelin.PatientPancreas.model.ArticleDeleteCollectModel;
import com.daldelin.PatientPancreas.model.ArticleDeleteLikeCollectModel;
import com.daldelin.PatientPancreas.model.ArticleDeleteLikeModel;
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

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 所有接口
 * Retrofit接口配置
 */
public interface ApiService {



    /**
     * 获取手机验证码
     */
    @POST("/sdd/api")
    LiveData<VerifyCodeModel> getVerifyCode(@Body RequestBody body);

    /**
     * 登录接口
     */
    @POST("/sdd/api")
    LiveData<LoginResultModel> login(@Body RequestBody body);

    /**
     * 设置密码
     */
    @POST("/sdd/api")
    LiveData<SetPwdModel> setPwd(@Body RequestBody body);

    /**
     * 首页轮播图
     */
    @POST("/sdd/api")
    LiveData<BannerModel> getHomeBanner(@Body RequestBody body);

    /**
     * 首页文章
     */
    @POST("/sdd/api")
    LiveData<ArticleRecommendModel> getHomeArticle(@Body RequestBody body);

    /**
     * 首页分类文章
     */
    @POST("/sdd/api")
    LiveData<ArticleAssortModel> getHomeAssortArticle(@Body RequestBody body);

    /**
     * 消息列表
     */
    @POST("/sdd/api")
    LiveData<MsgModel> getMsg(@Body RequestBody body);

    /**
     * 清除未读消息
     */
    @POST("/sdd/api")
    LiveData<MsgClearModel> clearMsgUnRead(@Body RequestBody body);

    /**
     * 文章搜索
     */
    @POST("/sdd/api")
    LiveData<ArticleSearchModel> getSearch(@Body RequestBody body);

    /**
     * 搜索过的历史记录
     */
    @POST("/sdd/api")
    LiveData<SearchHisModel> getSearchHis(@Body RequestBody body);
    /**
     * 删除搜索历史记录
     */
    @POST("/sdd/api")
    LiveData<DeleteHisModel> deleteSearchHis(@Body RequestBody body);

    /**
     * 文章收藏列表
     */
    @POST("/sdd/api")
    LiveData<ArticleCollectListModel> articleGetCollect(@Body RequestBody body);

    /**
     * 文章收藏
     */
    @POST("/sdd/api")
    LiveData<ArticleAddCollectModel> articleAddCollect(@Body RequestBody body);

    /**
     * 取消文章收藏
     */
    @POST("/sdd/api")
    LiveData<ArticleDeleteCollectModel> articleDeleteCollect(@Body RequestBody body);

    /**
     * 文章点赞
     */
    @POST("/sdd/api")
    LiveData<ArticleAddLikeModel> articleAddLike(@Body RequestBody body);
    /**
     * 取消文章点赞
     */
    @POST("/sdd/api")
    LiveData<ArticleDeleteLikeModel> articleDeleteLike(@Body RequestBody body);

    /**
     * 添加文章阅读历史记录
     */
    @POST("/sdd/api")
    LiveData<ArticleAddHisModel> articleAddHis(@Body RequestBody body);

    /**
     * 获取文章阅读历史记录
     */
    @POST("/sdd/api")
    LiveData<ArticleBowHistoryModel> getArticleHistory(@Body RequestBody body);

    /**
     * 文章推荐
     */
    @POST("/sdd/api")
    LiveData<ArticleAddRecommendModel> articleAddRecommend(@Body RequestBody body);
    /**
     * 上传用户头像
     */
    @POST("/sdd/api")
    LiveData<SetPwdModel> uploadHeadIcon(@Body RequestBody body);

    /**
     * 文章详情
     */
    @POST("/sdd/api")
    LiveData<SingleArticleModel> getArticleDetail(@Body RequestBody body);

    /**
     * 首页文章带状态的查询（根据用户来判断点赞收藏等的状态）
     */
    @POST("/sdd/api")
    LiveData<ArticleRecommendWithStateModel> getArticleWithState(@Body RequestBody body);

    /**
     * 文章添加浏览、点赞或收藏
     */
    @POST("/sdd/api")
    LiveData<ArticleAddBowLikeCollectModel> addArticleRecord(@Body RequestBody body);

    /**
     * 删除文章点赞或者收藏
     */
    @POST("/sdd/api")
    LiveData<ArticleDeleteLikeCollectModel> deleteArticleLikeCollect(@Body RequestBody body);

    /**
     * 获取文章收藏或者浏览的列表
     */
    @POST("/sdd/api")
    LiveData<ArticleListModel> getArticleCollectOrBow(@Body RequestBody body);

    /**
     * 获取用户评论的文章
     */
    @POST("/sdd/api")
    LiveData<CommendModel> getArticleCommend(@Body RequestBody body);

    /**
     * 删除用户
     */
    @POST("/sdd/api")
    LiveData<SetPwdModel> deleteUser(@Body RequestBody body);

    /**
     * 问卷调查提交
     */
    @POST("/sdd/api")
    LiveData<SubmitResultModel> submitQue(@Body RequestBody body);

    /**
     * 获取地址信息
     */
    @POST("/sdd/api")
    LiveData<AddressModel> getAddress(@Body RequestBody body);

    /**
     * 编辑地址信息
     */
    @POST("/sdd/api")
    LiveData<EditAddressModel> editAddress(@Body RequestBody body);

    /**
     * 获取评估记录
     */
    @POST("/sdd/api")
    LiveData<EvaHistoryModel> getEvaHistory(@Body RequestBody body);

    /**
     * 反馈
     */
    @POST("/sdd/api")
    LiveData<FeedBackModel> feedBack(@Body RequestBody body);

    /**
     * 获取阿里oss存储sts
     */
    @POST("/sdd/api")
    Call<OssStsModel> getOssSts(@Body RequestBody body);

    /**
     * 文章管理
     */
    @POST("/sdd/api")
    Call<Object> articleManager(@Body RequestBody body);

    /**
     * 打开问卷
     */
    @POST("/sdd/api")
    Call<Object> openQue(@Body RequestBody body);

}
