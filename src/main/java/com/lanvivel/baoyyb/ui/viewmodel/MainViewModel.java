/*
 * Sends the main screen's account, friend, city and location requests through the shared Retrofit
 * API, each as a separate asynchronous enqueue. Every call hands its answer to a new
 * LiveDataCallback bound to one LiveData field, so screens observe the field instead of waiting on
 * the call. The four public fields each belong to one request kind: login, the friend-request
 * check, adding a friend, and the city charge. The three location calls all feed the one private
 * field, so no caller can observe their results.
 */
package com.lanvivel.baoyyb.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvivel.baoyyb.net.LiveDataCallback;
import com.lanvivel.baoyyb.net.RetrofitClient;
import com.lanvivel.baoyyb.net.data.DataResponse;
import com.lanvivel.baoyyb.net.res.CheckSendFriendRes;
import com.lanvivel.baoyyb.net.res.IsCityFreeRes;
import com.lanvivel.baoyyb.net.res.LoginRes;

public class MainViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckSendFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Object>> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();
    /**
     * Shared by addLocation, requestFriendLocation and dealFriendLocationRequest; private, with no
     * getter.
     */
    private final MutableLiveData<DataResponse<Object>> ignored = new MutableLiveData<>();

    public void login(String phone) {
        RetrofitClient.api().login(phone).enqueue(new LiveDataCallback<>(loginLiveData));
    }

    public void checkSendFriendRequest(String friendName) {
        RetrofitClient.api().checkSendFriendRequest(friendName).enqueue(new LiveDataCallback<>(checkSendFriendLiveData));
    }

    public void addFriend(String friendName) {
        RetrofitClient.api().addFriend(friendName).enqueue(new LiveDataCallback<>(addFriendLiveData));
    }

    public void isCityFree(String city) {
        RetrofitClient.api().isCityFree(city).enqueue(new LiveDataCallback<>(cityFreeLiveData));
    }

    /** Uploads where the user is now; nothing shows the answer. */
    public void addLocation(String lat, String lon, String address) {
        RetrofitClient.api().addLocation(lat, lon, address).enqueue(new LiveDataCallback<>(ignored));
    }

    /** Asks the friend, by a push, to let this user see their location. */
    public void requestFriendLocation(String friendName) {
        RetrofitClient.api().requestFriendLocation(friendName).enqueue(new LiveDataCallback<>(ignored));
    }

    /** Answers a friend's ask: state "0" agrees, "1" refuses. */
    public void dealFriendLocationRequest(String friendName, String state) {
        RetrofitClient.api().dealFriendLocationRequest(friendName, state).enqueue(new LiveDataCallback<>(ignored));
    }
}
