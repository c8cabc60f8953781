/*
 * Wraps the Alibaba Cloud OSS client as one shared instance built from the endpoint and bucket
 * string resources. Credentials are fetched on demand from the backend's STS call rather than kept
 * in the app. Upload keys are built per user from the stored Uid. upload sends a file
 * asynchronously and only logs the outcome, and getOssTotalPath turns a key into the URL that
 * image loading uses.
 */
package com.daldelin.PatientPancreas.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.daldelin.PatientPancreas.R;
import com.daldelin.PatientPancreas.model.OssStsModel;
import com.daldelin.PatientPancreas.network.RetrofitManager;

/**
 * 阿里oss上传：sts临时凭证向后台获取（oss/get_sts），文件按用户uid分目录存放
 */
public class OssManagerWithSts {

    private static OssManagerWithSts instance;

    private final String endpoint;
    private final String bucket;
    private final OSS oss;

    public OssManagerWithSts(Context context) {
        endpoint = context.getString(R.string.oss_endpoint);
        bucket = context.getString(R.string.oss_bucket);
        // The SDK calls this provider whenever it needs credentials. No token is fetched when the
        // client is built.
        oss = new OSSClient(context.getApplicationContext(), endpoint, new OSSFederationCredentialProvider() {
            /**
             * oss sdk 在自己的工作线程里调用，这里同步请求后台
             */
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                try {
                    // The chain takes the first response's record and its first data item. A
                    // failed call, a null body or an empty list along the way throws, and the
                    // exception is turned into a ClientException, so the OSS request that needed
                    // the token fails.
                    OssStsModel.ResponseBean.RecordBean.DataBean sts = RetrofitManager.getInstance().getOssSts().execute()
                            .body().getResponse().get(0).getRecord().getData().get(0);
                    return new OSSFederationToken(sts.getAccess_key_id(), sts.getAccess_key_secret(),
                            sts.getSecurity_token(), sts.getExpiration());
                } catch (Exception e) {
                    throw new ClientException("获取sts失败", e);
                }
            }
        });
    }

    /**
     * Creation is synchronized and lazy, so the context is only read on the first call. Contexts
     * passed later are ignored.
     */
    public static synchronized OssManagerWithSts getInstance(Context context) {
        if (instance == null) {
            instance = new OssManagerWithSts(context);
        }
        return instance;
    }

    /**
     * 用户的文件名：uid/时间戳_序号.jpg，例如 "12/1718000000000_0.jpg"
     */
    public String getObjectKey(int index) {
        // Uid is read with a String default, so it must have been stored as a String, as login
        // does. If it was never stored, the key starts with "/".
        String uid = (String) SharedPreferencesUtil.getData("Uid", "");
        // The index separates several files named in the same millisecond: with index 0 and 1 the
        // names end in "_0.jpg" and "_1.jpg".
        return uid + "/" + System.currentTimeMillis() + "_" + index + ".jpg";
    }

    /**
     * 异步上传本地文件，调用后立即返回，上传在 oss sdk 的线程里完成
     */
    public void upload(String key, String path) {
        PutObjectRequest request = new PutObjectRequest(bucket, key, path);
        // The call returns at once. Success or failure is only logged, so callers get no signal
        // from this method.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("oss上传成功", request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.e("oss上传失败", request.getObjectKey() + " " + clientException + " " + serviceException);
            }
        });
    }

    /**
     * 文件的完整地址，Glide 用它加载
     */
    public String getOssTotalPath(String key) {
        // This is plain concatenation with '/' between the parts. Endpoint "E", bucket "B" and key
        // "12/x.jpg" give "E/B/12/x.jpg".
        return endpoint + "/" + bucket + "/" + key;
    }
}
