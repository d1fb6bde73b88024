package com.lanvivel.baoyyb.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.lanvivel.baoyyb.net.LiveDataCallback;
import com.lanvivel.baoyyb.net.RetrofitClient;
import com.lanvivel.baoyyb.net.data.DataResponse;
import com.lanvivel.baoyyb.net.res.QueryFriendRequestRes;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;

/**
 * Friends, friend requests and the account; a day's path (getPointsByDate, address) as on the path
 * screens.
 */
public class FriendViewModel extends MovingPathViewModel {
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    /** Observed by the friend list; nothing in the app asks for a deletion. */
    public final MutableLiveData<DataResponse<Object>> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRequestRes>> queryFriendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Boolean>> dealFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Object>> logoutUserLiveData = new MutableLiveData<>();

    public void queryFriend(int page, int size) {
        RetrofitClient.api().queryFriend(page, size).enqueue(new LiveDataCallback<>(queryFriendLiveData));
    }

    public void queryFriendRequest(int page, int size) {
        RetrofitClient.api().queryFriendRequest(page, size).enqueue(new LiveDataCallback<>(queryFriendRequestLiveData));
    }

    public void dealFriendRequest(long id, boolean agree) {
        RetrofitClient.api().dealFriendRequest(id, agree).enqueue(new LiveDataCallback<>(dealFriendLiveData));
    }

    /** Deletes the account at the server. */
    public void logoutUser() {
        RetrofitClient.api().logoutUser().enqueue(new LiveDataCallback<>(logoutUserLiveData));
    }
}
