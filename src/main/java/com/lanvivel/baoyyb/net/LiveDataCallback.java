/*
 * Bridges a Retrofit call to a LiveData, so observers get a DataResponse on every outcome, whether
 * the server answered or the call failed.
 */
package com.lanvivel.baoyyb.net;

import androidx.lifecycle.MutableLiveData;

import com.lanvivel.baoyyb.net.data.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the server's answer, or a failure with a message to show, to a LiveData.
 */
public class LiveDataCallback<T> implements Callback<DataResponse<T>> {
    private final MutableLiveData<DataResponse<T>> liveData;

    public LiveDataCallback(MutableLiveData<DataResponse<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<DataResponse<T>> call, Response<DataResponse<T>> response) {
        DataResponse<T> body = response.body();
        // A null body, as with a non-2xx status, becomes a response coded with that status. For
        // example, a 500 posts code 500 and a server-error message.
        liveData.postValue(body != null ? body : new DataResponse<>(response.code(), "服务器错误：" + response.code(), null));
    }

    @Override
    public void onFailure(Call<DataResponse<T>> call, Throwable t) {
        // Code -1 can never equal 200, so observers see a failure carrying the network-error text.
        liveData.postValue(new DataResponse<>(-1, "网络连接失败，请稍后重试", null));
    }
}
