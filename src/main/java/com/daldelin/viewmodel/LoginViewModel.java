/*
 * Keeps state for a phone-number login screen: an observable page index for the view, and two
 * methods that build a JSON request body and hand it to NetworkManager, returning its LiveData for
 * the view to observe.
 */
package com.daldelin.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.daldelin.PatientPancreas.network1.BaseResponse;
import com.daldelin.PatientPancreas.network1.Login;
import com.daldelin.PatientPancreas.network1.NetworkManager;

/**
 * 登录和注册页面
 */
public class LoginViewModel extends ViewModel {
    /**
     * Starts at 0; it is returned as MutableLiveData, so the view can set the page itself.
     */
    private MutableLiveData<Integer> pageIndex = new MutableLiveData<>(0);
    private LiveData<BaseResponse<Integer>> getCaptchaResult = new MutableLiveData<>();
    private LiveData<BaseResponse<Login>> getLoginResult = new MutableLiveData<>();

    public MutableLiveData<Integer> getPageIndex() {
        return pageIndex;
    }

    /**
     * Each call builds a new body holding only the key phone.
     */
    public LiveData<BaseResponse<Integer>> getGetCaptchaResult(String phone) {
        JSONObject jo = new JSONObject();
        jo.put("phone", phone);
        return NetworkManager.init().getCaptcha(jo);
    }

    /**
     * Sends phone and vcode unchecked, so null or empty values go into the body as given.
     */
    public LiveData<BaseResponse<Login>> getGetLoginResult(String phone, String vcode) {
        JSONObject jo = new JSONObject();
        jo.put("phone", phone);
        jo.put("vcode", vcode);
        return NetworkManager.init().login(jo);
    }
}
