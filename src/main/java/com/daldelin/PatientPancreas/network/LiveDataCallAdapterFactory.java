/*
 * Adapts ApiService methods that return LiveData: Retrofit calls get for each method, and for
 * LiveData return types adapt wraps the Call in a LiveData that enqueues it once and posts the
 * outcome.
 */
package com.daldelin.PatientPancreas.network;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 把 Retrofit 的 Call 转成 LiveData：第一次有活跃观察者时发起请求，
 * 失败或非 2xx 的应答给出 null。
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit fall back to another adapter, for example its built-in one
        // for the plain Call that getOssSts returns.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // For LiveData<LoginResultModel>, bodyType is LoginResultModel, the type the Gson
        // converter parses the body into.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, LiveData<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<Object> adapt(final Call<Object> call) {
                return new LiveData<Object>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        // Only the first activation enqueues; later activations keep the value
                        // already posted, and a Retrofit Call cannot be executed twice anyway.
                        if (!started.compareAndSet(false, true)) {
                            return;
                        }
                        call.enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                // postValue works from any thread; an error status and a network
                                // failure both yield null.
                                postValue(response.isSuccessful() ? response.body() : null);
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                postValue(null);
                            }
                        });
                    }
                };
            }
        };
    }
}
