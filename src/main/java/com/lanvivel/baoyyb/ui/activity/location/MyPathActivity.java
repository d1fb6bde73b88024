/*
 * Shows a friend's movement track for one chosen day, alongside the friend's latest known address
 * and time. The friend comes from listBean. MovingPathViewModel is asked first for that friend's
 * recent location, and its observers write the address, time and coordinates to the screen. The
 * selected day lives in year, month and date, starting at today. Picking a day in the date picker
 * rewrites those fields and calls loadPath, whose results switch the page between the track list
 * and an empty-state layout. The stored coordinates feed the map chooser, which hands off to an
 * installed map app.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseActivity;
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

/**
 * 行动轨迹页面
 */
public class MyPathActivity extends BaseActivity<MovingPathViewModel> {
    /**
     * Friend whose data the page shows, filled from the launching intent's "listBean" extra. It
     * must be non-null before initData or loadPath read its friend username.
     */
    QueryFriendRes.PageInfoBean.ListBean listBean;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;//返回
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.rv_path)
    RecyclerView mPathRecycle;
    @BindView(R.id.ll_location)
    LinearLayout mLocationLayout;
    @BindView(R.id.tv_ta_address)
    TextView mTaAddressTv;
    @BindView(R.id.tv_ta_time)
    TextView tvTatime;
    @BindView(R.id.tv_empty_path)
    TextView tvEmptyPath;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    /**
     * Selected day of month. Together with year and month (1–12, not Calendar's 0-based value) it
     * is the day loadPath queries and the default the picker opens on.
     */
    private int date;
    private int year;
    private int month;
    private PathAdapter pathAdapter;
    private Dialog dateDialog;
    private CustomDialog customDialog;
    /**
     * Coordinates of the friend's latest location, parsed from the response strings. Both stay 0.0
     * until a successful response arrives.
     */
    private double longitude;
    private double latitude;

    @Override
    protected int layoutId() {
        return R.layout.activity_view_path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives the 1–12 form that the query, the picker
        // default and the formatted date string all use.
        month = c.get(Calendar.MONTH) + 1;
        date = c.get(Calendar.DAY_OF_MONTH);
        tvData.setText(TimestampUtil.getCurrentDay());
        // Starts with an empty list; the address observer later replaces its data.
        pathAdapter = new PathAdapter(new ArrayList<>(), this);

        mPathRecycle.setLayoutManager(new LinearLayoutManager(this));
        mPathRecycle.setAdapter(pathAdapter);
    }

    @Override
    protected void initData() {
        // Only the latest location is requested here; a day's track is loaded through loadPath,
        // which in this class runs only after a date is picked.
        viewModel.findRecentLocationRecord(listBean.getFriendUsername());
        loadFriendLocation();
    }

    @Override
    protected void initViewModel() {
        // On success, copies the address, coordinates and time to the screen. On failure only the
        // server message is toasted, so earlier values stay in place.
        viewModel.findFriendLocationLiveData.observe(this, res -> {
                if (res.isSuccess()) {
                FriendLastLocationRes locationRes = res.getData();
                FriendLastLocationRes.LocationRecordBean bean = locationRes.getLocationRecord();
            String lat = bean.getLat();
            String lon = bean.getLon();
            mTaAddressTv.setText(bean.getAddress());
            // Double.valueOf throws on a null or non-numeric string, so the response must carry
            // parseable lat and lon values.
            longitude = Double.valueOf(lon);
            latitude = Double.valueOf(lat);
            String time = bean.getUpdateTime();
            if (!TextUtils.isEmpty(time)) {
                // Values longer than 10 characters lose their last three: a 19-character
                // "yyyy-MM-dd HH:mm:ss" value becomes "yyyy-MM-dd HH:mm". A value of 10 or fewer
                // characters is shown whole.
                if (time.length() > 10) {
                    time = time.substring(0, time.length() - 3);
                }
                tvTatime.setText(time);
            }
        }
            else {
                ToastUtils.showToast(res.getMessage());
            }

        });

        // An empty list hides the RecyclerView and shows the empty-state layout, with a message
        // and a toast. Otherwise the empty state is hidden and the list is shown again with the
        // adapter's data replaced.
        viewModel.address.observe(this, lists -> {
            if (lists.size()==0){
                mPathRecycle.setVisibility(View.GONE);
                llEmptyData.setVisibility(View.VISIBLE);
                tvEmptyPath.setText("未找到行动轨迹");
                ToastUtils.showToast("未找到行动轨迹");
            }else {
                llEmptyData.setVisibility(View.GONE);
                mPathRecycle.setVisibility(View.VISIBLE);
                pathAdapter.setNewData(lists);
            }

        });

    }

    private void showNoLocationDailog() {
        // The button lambdas read the customDialog field when tapped, which is after show has
        // returned and assigned it, so both buttons dismiss this dialog.
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, view) -> {
            TextView tv = view.findViewById(R.id.tv_ok);
            TextView dialog_prompt = view.findViewById(R.id.dialog_prompt);
            dialog_prompt.setText("TA在该日没有轨迹信息");

            view.findViewById(R.id.iv_close).setOnClickListener((v) -> customDialog.doDismiss());
            tv.setOnClickListener((v) -> customDialog.doDismiss());

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void loadPath() {
        // Sends the friend's username with the stored year, month (1–12) and day; the results
        // arrive through the address observer.
        viewModel.getPointsByDate(listBean.getFriendUsername(), year, month, date);
    }

    /**
     * currentDate is read by index as year, month and day. Month and day are each shifted down by
     * one before being given to the picker.
     */
    private void showDateDialog(List<Integer> currentDate) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] yearMonthDay) {
                year = yearMonthDay[0];
                month = yearMonthDay[1];
                date = yearMonthDay[2];
                // Zero-pads month and day to two digits, so month 3 and day 7 give "-03-07" after
                // the year, the same shape onViewClicked builds with %02d.
                if (month < 10 && date < 10) {
                    tvData.setText((year + "-0" + month + "-0" + date));
                } else if (month < 10 && date >= 10) {
                    tvData.setText((year + "-0" + month + "-" + date));
                } else if (month >= 10 && date < 10) {
                    tvData.setText((year + "-" + month + "-0" + date));
                } else {
                    tvData.setText((year + "-" + month + "-" + date));
                }
                // Runs after the fields are updated, so the query uses the picked day.
                loadPath();


            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(currentDate.get(0))//添加默认日期
                .setSelectMonth(currentDate.get(1) - 1)//月份从0开始
                .setSelectDay(currentDate.get(2) - 1);
        // The upper bound passed to the picker is today's year, month and day, taken from
        // DateUtil.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }


    @OnClick({R.id.iv_back, R.id.ll_select_data, R.id.tv_gps})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_data:
                // Locale.ENGLISH keeps ASCII digits whatever the device locale. The string
                // rebuilds the stored day so the picker opens on it.
                String currentTime = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date);
                List<Integer> list = DateUtil.getDateForString(currentTime);
                showDateDialog(list);
                break;
            case R.id.tv_gps:
                showMapList();
                break;
            default:
                break;
        }
    }

    /**
     * 显示地图列表
     */
    private void showMapList() {
        // Until a successful location response, latitude and longitude are still 0.0: no
        // destination then, and the NotDestination branches run.
        LatLng ll = latitude == 0 && longitude == 0 ? null : new LatLng(latitude, longitude);
        // Labels and package names share indices, so the tapped index i selects both the map to
        // open and the package to check.
        final String[] stringItems = {"百度地图", "高德地图", "腾讯地图"};
        String[] packString = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("请选择地图");
        alertBuilder.setItems(stringItems, (di, i) -> {
            // Every branch first needs the package installed. The Baidu and Amap branches then
            // also ask OpenOtherMapHelp, while the Tencent branch relies on this check alone.
            if (isInstalled(packString[i])) {
                switch (i) {
                    case 0:
                        if (OpenOtherMapHelp.isBaiduAvilible(this)) {
                            // A null ll, meaning no successful location yet, sends each branch to
                            // its NotDestination variant.
                            if (ll != null) {
                                OpenOtherMapHelp.openBaiduMap(this, ll);
                            } else {
                                OpenOtherMapHelp.openBaiduMapNotDestination(this);
                            }

                        }
                        break;
                    case 1:
                        if (OpenOtherMapHelp.isAmapAvilible(this)) {
                            if (ll != null) {
                                OpenOtherMapHelp.openAmapMap(this, ll);
                            } else {
                                OpenOtherMapHelp.openAmapMapNotDestination(this);
                            }
                        } else {
                            Toast.makeText(this, "未安装地图", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if (ll != null) {
                            OpenOtherMapHelp.openTencentMap(this, ll, "");
                        } else {
                            OpenOtherMapHelp.openTencentMapNotDestination(this);
                        }

                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(this, "未安装地图", Toast.LENGTH_SHORT).show();
            }

        });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();

    }

    /*
     * 方法：根据包名判断是否存在某个app
     * @param packname  ，包名
     * @return  true，存在，false ,不存在
     * */
    private boolean isInstalled(String packname) {
        //一个用来存放app的的包名的集合
        List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
        // Scans the installed packages for an exact name match. It returns at the first hit, and
        // returns false when the list is null, empty or has no match.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                //返回指定位置的包名信息
                PackageInfo pnf = pinfo.get(i);
                //取出集合中包名和参数相等的包名
                String name = pnf.packageName;
                if (name.equals(packname)) {
                    return true;
                }

            }
        }

        return false;
    }

    private void loadFriendLocation() {}
}
