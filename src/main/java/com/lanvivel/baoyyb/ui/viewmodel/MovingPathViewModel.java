package com.lanvivel.baoyyb.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvivel.baoyyb.net.LiveDataCallback;
import com.lanvivel.baoyyb.net.RetrofitClient;
import com.lanvivel.baoyyb.net.data.DataResponse;
import com.lanvivel.baoyyb.net.res.FriendLastLocationRes;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovingPathViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();
    /** The points of the asked day; empty when there are none or the server refused. */
    public final MutableLiveData<List<FriendLastLocationRes.LocationRecordBean>> address = new MutableLiveData<>();

    public void findRecentLocationRecord(String userName) {
        RetrofitClient.api().findRecentLocationRecord(userName).enqueue(new LiveDataCallback<>(findFriendLocationLiveData));
    }

    /** month is 1-based. */
    public void getPointsByDate(String userName, int year, int month, int day) {
        RetrofitClient.api().getPointsByDate(userName, year, month, day).enqueue(new Callback<DataResponse<List<FriendLastLocationRes.LocationRecordBean>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<FriendLastLocationRes.LocationRecordBean>>> call, Response<DataResponse<List<FriendLastLocationRes.LocationRecordBean>>> response) {
                DataResponse<List<FriendLastLocationRes.LocationRecordBean>> body = response.body();
                boolean found = body != null && body.isSuccess() && body.getData() != null;
                address.postValue(found ? body.getData() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<DataResponse<List<FriendLastLocationRes.LocationRecordBean>>> call, Throwable t) {
                address.postValue(new ArrayList<>());
            }
        });
    }
}
