/*
 * Retrofit interface for the app's server. Each method maps to one POST path, sends its arguments
 * as form fields and parses the reply into a DataResponse wrapping that path's own data type.
 * Calls come back unsent, and callers enqueue them, as the view models do with a LiveDataCallback.
 */
package com.lanvivel.baoyyb.net;

import com.lanvivel.baoyyb.net.data.DataResponse;
import com.lanvivel.baoyyb.net.res.CheckSendFriendRes;
import com.lanvivel.baoyyb.net.res.FriendLastLocationRes;
import com.lanvivel.baoyyb.net.res.IsCityFreeRes;
import com.lanvivel.baoyyb.net.res.LoginRes;
import com.lanvivel.baoyyb.net.res.QueryFriendRequestRes;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls; every one but login is sent with the login token in the "token" header.
 */
public interface Api {
    /**
     * FormUrlEncoded is required on every method that has Field parameters; Retrofit rejects Field
     * without it.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<DataResponse<LoginRes>> login(@Field("phone") String phone);

    /**
     * This method has no fields, so it has no FormUrlEncoded either, because Retrofit refuses that
     * annotation on a method without Field or FieldMap parameters.
     */
    @POST("user/logout")
    Call<DataResponse<Object>> logoutUser();

    /**
     * page and size are sent as given, and the friends come back under pageInfo.list.
     */
    @FormUrlEncoded
    @POST("friend/query")
    Call<DataResponse<QueryFriendRes>> queryFriend(@Field("page") int page, @Field("size") int size);

    @FormUrlEncoded
    @POST("friend/check")
    Call<DataResponse<CheckSendFriendRes>> checkSendFriendRequest(@Field("friendUsername") String friendUsername);

    @FormUrlEncoded
    @POST("friend/add")
    Call<DataResponse<Object>> addFriend(@Field("friendUsername") String friendUsername);

    @FormUrlEncoded
    @POST("friend/requests")
    Call<DataResponse<QueryFriendRequestRes>> queryFriendRequest(@Field("page") int page, @Field("size") int size);

    /**
     * The reply's data is a bare Boolean, which dealFriendLiveData passes on unchanged.
     */
    @FormUrlEncoded
    @POST("friend/deal")
    Call<DataResponse<Boolean>> dealFriendRequest(@Field("id") long id, @Field("agree") boolean agree);

    @FormUrlEncoded
    @POST("location/add")
    Call<DataResponse<Object>> addLocation(@Field("lat") String lat, @Field("lon") String lon, @Field("address") String address);

    @FormUrlEncoded
    @POST("location/recent")
    Call<DataResponse<FriendLastLocationRes>> findRecentLocationRecord(@Field("username") String username);

    /**
     * Unlike the other calls, the data here is a bare list of points rather than a wrapper object,
     * and each point has the same shape as the recent-location record.
     */
    @FormUrlEncoded
    @POST("location/day")
    Call<DataResponse<List<FriendLastLocationRes.LocationRecordBean>>> getPointsByDate(@Field("username") String username, @Field("year") int year, @Field("month") int month, @Field("day") int day);

    @FormUrlEncoded
    @POST("location/request")
    Call<DataResponse<Object>> requestFriendLocation(@Field("friendUsername") String friendUsername);

    @FormUrlEncoded
    @POST("location/deal")
    Call<DataResponse<Object>> dealFriendLocationRequest(@Field("friendUsername") String friendUsername, @Field("state") String state);

    /**
     * The reply's configAddress.isCharge tells whether the named city is charged.
     */
    @FormUrlEncoded
    @POST("city/free")
    Call<DataResponse<IsCityFreeRes>> isCityFree(@Field("city") String city);
}
