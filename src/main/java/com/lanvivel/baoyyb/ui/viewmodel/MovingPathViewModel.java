/*
 * Loads a user's latest location and one day's track points through the Retrofit API.
 * findRecentLocationRecord fills the public findFriendLocationLiveData directly. getPointsByDate
 * fills the private pointsLiveData, which screens see only through address.
 */
package com.lanvivel.baoyyb.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lanvivel.baoyyb.net.LiveDataCallback;
import com.lanvivel.baoyyb.net.RetrofitClient;
import com.lanvivel.baoyyb.net.data.DataResponse;
import com.lanvivel.baoyyb.net.res.FriendLastLocationRes;

import java.util.ArrayList;
import java.util.List;

public class MovingPathViewModel extends ViewModel {
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();
    /**
     * Kept private so observers get the mapped list from address, never a raw response or null
     * data.
     */
    private final MutableLiveData<DataResponse<List<FriendLastLocationRes.LocationRecordBean>>> pointsLiveData = new MutableLiveData<>();
    /** The points of the asked day; empty when there are none or the server refused. */
    public final LiveData<List<FriendLastLocationRes.LocationRecordBean>> address = Transformations.map(pointsLiveData,
            body -> body.isSuccess() && body.getData() != null ? body.getData() : new ArrayList<>());

    public void findRecentLocationRecord(String userName) {
        RetrofitClient.api().findRecentLocationRecord(userName).enqueue(new LiveDataCallback<>(findFriendLocationLiveData));
    }

    /** month is 1-based. */
    public void getPointsByDate(String userName, int year, int month, int day) {
        // The three date parts go to the API as separate ints rather than a formatted string.
        RetrofitClient.api().getPointsByDate(userName, year, month, day).enqueue(new LiveDataCallback<>(pointsLiveData));
    }
}
