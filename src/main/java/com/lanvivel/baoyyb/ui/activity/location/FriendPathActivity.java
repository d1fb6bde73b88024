/*
 * Shows one friend's last known location and their movement path for a chosen day, with the friend
 * taken from the injected listBean. initData asks the view model for the friend's most recent
 * location record. The observer in initViewModel shows the address and a trimmed update time and
 * keeps the coordinates for the map chooser. The selected day lives in year, month and date;
 * picking a day rewrites the date label and calls loadPath, and its result arrives through the
 * address LiveData to fill the path list or show the empty view. The GPS button offers three map
 * apps and opens the chosen one.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.mapapi.model.LatLng;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseActivity;
import com.lanvivel.baoyyb.net.data.DataResponse;
import com.lanvivel.baoyyb.net.res.FriendLastLocationRes;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;
import com.lanvivel.baoyyb.ui.adapter.PathAdapter;
import com.lanvivel.baoyyb.ui.customerview.mypicker.DatePickerDialog;
import com.lanvivel.baoyyb.ui.customerview.mypicker.DateUtil;
import com.lanvivel.baoyyb.ui.viewmodel.MovingPathViewModel;
import com.lanvivel.baoyyb.utils.OpenOtherMapHelp;
import com.lanvivel.baoyyb.utils.TimestampUtil;
import com.lanvivel.baoyyb.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FriendPathActivity extends BaseActivity<MovingPathViewModel> {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;

    @BindView(R.id.tv_data)
    TextView tvData;

    /**
     * The selected day, with month 1-based (January is 1). The date dialog rewrites all three, and
     * loadPath sends them unchanged to getPointsByDate.
     */
    private int year;
    private int month;
    private int date;

    /**
     * Holds the last date dialog shown; each tap on the date selector builds a new one.
     */
    private Dialog dateDialog;

    private PathAdapter pathAdapter;

    @BindView(R.id.rv_path)
    RecyclerView mPathRecycle;

    @BindView(R.id.ll_location)
    LinearLayout mLocationLayout;
    @BindView(R.id.tv_ta_address)
    TextView mTaAddressTv;


    /**
     * Default to 0 until a location response arrives; showMapList gives no destination before that.
     */
    private double latitude;//纬度
    private double longitude;

    @BindView(R.id.tv_ta_time)
    TextView tvTatime;
    /**
     * Assigned by showNoLocationDailog; that dialog's close icon and OK button read this field to
     * dismiss it.
     */
    private CustomDialog customDialog;

    @BindView(R.id.tv_empty_path)
    TextView tvEmptyPath;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;


    /**
     * Filled through the ARouter injector from the listBean intent extra. initData and loadPath
     * both read getFriendUsername from it.
     */
    @Autowired
    QueryFriendRes.PageInfoBean.ListBean listBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_view_path;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();

        final Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and the plus one stores 3, matching the
        // 1-based month the date dialog and the label use.
        month = ca.get(Calendar.MONTH) + 1;
        date = ca.get(Calendar.DATE);

        // Until a day is picked, the label text comes from TimestampUtil, not from the three
        // fields.
        tvData.setText(TimestampUtil.getCurrentDay());

        //路径
        pathAdapter = new PathAdapter(new ArrayList<>(), this);
        mPathRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; the address observer swaps in each new list through
        // setNewData.
        mPathRecycle.setAdapter(pathAdapter);
    }

    @Override
    protected void initData() {

        // The answer comes back through findFriendLocationLiveData, which initViewModel observes.
        viewModel.findRecentLocationRecord(listBean.getFriendUsername());//查看好友位置

        loadFriendLocation();

    }

    @Override
    protected void initViewModel() {
        viewModel.findFriendLocationLiveData.observe(this, new Observer<DataResponse<FriendLastLocationRes>>() {
            @Override
            public void onChanged(DataResponse<FriendLastLocationRes> friendLastLocationResDataResponse) {
                if (friendLastLocationResDataResponse.isSuccess()){
                    FriendLastLocationRes.LocationRecordBean data = friendLastLocationResDataResponse.getData().getLocationRecord();
                    String lat = data.getLat();
                    String lon = data.getLon();

                    mTaAddressTv.setText(data.getAddress());

                    // Double.valueOf throws on a null or non-numeric string. The coordinates
                    // change only on success, so after a failed call the map chooser keeps the
                    // earlier values.
                    longitude = Double.valueOf(lon);
                    latitude = Double.valueOf(lat);

                    String updateTime = data.getUpdateTime();

                    if(!TextUtils.isEmpty(updateTime)){
                        // Cuts the last three characters from anything longer than ten. For
                        // example, a 19-character yyyy-MM-dd HH:mm:ss value becomes yyyy-MM-dd
                        // HH:mm, while a 10-character yyyy-MM-dd is kept whole.
                        if(updateTime.length() > 10){
                            updateTime  = updateTime.substring(0,updateTime.length() - 3);
                        }

                        tvTatime.setText(updateTime);
                    }

                }else {

                    // On failure only the server message is shown; the labels and coordinates keep
                    // what they had.
                    ToastUtils.showToast(friendLastLocationResDataResponse.getMessage());

                }
            }
        });


        //动态改变地址集合
        viewModel.address.observe(this, strings -> {
            // Each emission decides which view is shown. An empty list shows the empty-state view
            // and a toast; any other list hides that view and replaces the adapter's data.
            if (strings.size() == 0){
                mPathRecycle.setVisibility(View.GONE);
                llEmptyData.setVisibility(View.VISIBLE);

                tvEmptyPath.setText("未找到行动轨迹");
                ToastUtils.showToast("未找到行动轨迹");
            }else {
                llEmptyData.setVisibility(View.GONE);
                mPathRecycle.setVisibility(View.VISIBLE);
                pathAdapter.setNewData(strings);
            }

        });
    }

    private void showNoLocationDailog() {
        // Shows a single-button prompt built from dialog_defult_sing_config. The close and OK
        // listeners run on a later tap, after show has returned and customDialog has been
        // assigned.
        customDialog =  CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
                TextView tvOk = v.findViewById(R.id.tv_ok);
                TextView tvPrompt = v.findViewById(R.id.dialog_prompt);

                tvPrompt.setText("TA在该日没有轨迹信息");

                v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());

                tvOk.setOnClickListener(v12 -> customDialog.doDismiss());
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*******************************************************************
     ** 加载数据
     *******************************************************************/
    public void loadPath() {

        // Sends the friend's username and the currently selected day; the path comes back through
        // the address LiveData.
        viewModel.getPointsByDate(listBean.getFriendUsername(),year,month,date);

    }

    /**
     * list holds the year, the 1-based month and the day, as parsed by DateUtil.getDateForString.
     * The builder takes month and day counted from 0, which is why one is subtracted from each.
     * The upper limits come from today's date.
     */
    private void showDateDialog(List<Integer> list) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                year = date[0];
                // date[1] is stored unchanged, and both the label and loadPath treat month as
                // 1-based.
                month = date[1];
                FriendPathActivity.this.date = date[2];
                // Zero-pads month and day by hand. Month 3 with day 7 gives year-03-07, and month
                // 11 with day 25 gives year-11-25.
                if (month < 10 && FriendPathActivity.this.date < 10) {
                    tvData.setText(year+"-0"+month+"-0"+FriendPathActivity.this.date);
                }else if (month < 10 && FriendPathActivity.this.date >= 10) {
                    tvData.setText(year+"-0"+month+"-"+FriendPathActivity.this.date);
                }else if (month >= 10 && FriendPathActivity.this.date < 10) {
                    tvData.setText(year+"-"+month+"-0"+FriendPathActivity.this.date);
                }else {
                    tvData.setText(year+"-"+month+"-"+FriendPathActivity.this.date);
                }
                loadPath();
            }

            @Override
            public void onCancel() {
            }
        });
        builder.setSelectYear(list.get(0)).setSelectMonth(list.get(1) - 1).setSelectDay(list.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();

    }

    private void loadFriendLocation() {


    }





    @OnClick({R.id.iv_back, R.id.ll_select_data,R.id.tv_gps})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_data:
                // Formats the selection as yyyy-MM-dd, so month 3 and day 7 become ...-03-07.
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so DateUtil
                // can parse the string back into the list the dialog preselects.
                List<Integer> list = DateUtil.getDateForString(String.format(Locale.ENGLISH,"%04d-%02d-%02d",year,month,date));
                showDateDialog(list);
                break;
            case R.id.tv_gps:
                showMapList();
                break;
        }
    }

    /**
     * Lets the user pick one of three map apps and opens it at the stored coordinates.
     */
    private void showMapList() {

        // No endPoint until a location response has set the coordinates: the no-destination
        // branches below run then.
        LatLng endPoint = latitude == 0 && longitude == 0 ? null : new LatLng(latitude,longitude);

        String[] items = new String[]{"百度地图","高德地图","腾讯地图"};

        // Index i here names the same app as index i in items, because the chosen index is used in
        // both arrays; the two arrays must stay aligned.
        String[] pakcages = new String[]{"com.baidu.BaiduMap","com.autonavi.minimap","com.tencent.map"};



        new AlertDialog.Builder(FriendPathActivity.this)
                .setTitle("请选择地图")
                .setItems(items, (dialog, which) -> {


        // Checks first that the package is installed; each case then goes its own way. Case 0 does
        // nothing more when isBaiduAvilible is false, case 1 shows a toast, and case 2 opens the
        // app with no second check.
        if (isInstalled(pakcages[which])){
            switch (which){
                case 0:
                    if (OpenOtherMapHelp.isBaiduAvilible(this)){
                        if (endPoint != null) {
                            OpenOtherMapHelp.openBaiduMap(this,endPoint);
                        } else {
                            OpenOtherMapHelp.openBaiduMapNotDestination(this);
                        }

                        // Returns only from the click lambda, which here has the same effect as
                        // the break.
                        return;
                    }
                    break;
                case 1:
                    if (OpenOtherMapHelp.isAmapAvilible(this)){
                        if (endPoint != null) {
                            OpenOtherMapHelp.openAmapMap(this,endPoint);
                        } else {
                            OpenOtherMapHelp.openAmapMapNotDestination(this);
                        }
                    }else {
                        Toast.makeText(this,"未安装地图",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (endPoint != null) {
                        OpenOtherMapHelp.openTencentMap(this, endPoint, "");
                    } else {
                        OpenOtherMapHelp.openTencentMapNotDestination(this);
                    }
                    break;
            }



        }else {
            Toast.makeText(this,"未安装地图",Toast.LENGTH_SHORT).show();
        }

                }).create().show();


    }

    /**
     * Walks the full installed-package list looking for an exact package-name match and returns
     * false when the list is null. On Android 11 and later, that list holds only packages visible
     * to this app.
     */
    private boolean isInstalled(String pakcage){
        PackageManager manager = getPackageManager();
        List<PackageInfo> pInfo = manager.getInstalledPackages(0);
        if (pInfo!=null){
            for (PackageInfo info : pInfo) {
                if(info.packageName.equals(pakcage)){
                    return true;
                }
            }
        }

        return false;
    }
}
