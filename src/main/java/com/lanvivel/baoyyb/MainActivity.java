/*
 * Main screen that hosts four tab fragments, tracks the device location and runs the friend and
 * location-sharing dialogs. On start, with coarse-location permission, it registers a listener on
 * a location service. The first valid fix is stored, uploaded through the view model, sent for a
 * city check and announced on the event bus, and then the service is stopped. View-model results
 * come back through live-data observers that write the shared "is_city_free" preference and open
 * dialogs. Friend events arrive on the main thread through the event bus subscription, which is
 * registered in initView and removed in onDestroy.
 */
package com.lanvivel.baoyyb;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.lanvivel.baoyyb.base.BaseActivity;
import com.lanvivel.baoyyb.bean.ReplyViewFriendBean;
import com.lanvivel.baoyyb.event.AddFriendEvent;
import com.lanvivel.baoyyb.event.FriendUpdataEvent;
import com.lanvivel.baoyyb.event.LocationUpdateEvent;
import com.lanvivel.baoyyb.event.ViewMessageEvent;
import com.lanvivel.baoyyb.net.res.IsCityFreeRes;
import com.lanvivel.baoyyb.service.LocationService;
import com.lanvivel.baoyyb.ui.fragment.FriendFragment;
import com.lanvivel.baoyyb.ui.fragment.HomeFragment;
import com.lanvivel.baoyyb.ui.fragment.MessageFragment;
import com.lanvivel.baoyyb.ui.fragment.MineFragment;
import com.lanvivel.baoyyb.ui.viewmodel.MainViewModel;
import com.lanvivel.baoyyb.utils.AppInfoUtils;
import com.lanvivel.baoyyb.utils.Constant;
import com.lanvivel.baoyyb.utils.JumpUtils;
import com.lanvivel.baoyyb.utils.LatngUtil;
import com.lanvivel.baoyyb.utils.LogUtils;
import com.lanvivel.baoyyb.utils.NetworkUtil;
import com.lanvivel.baoyyb.utils.SPUtils;
import com.lanvivel.baoyyb.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainViewModel> {
    /**
     * Taken from the application when it has one, otherwise created in startLocation; it stays
     * null until then, which is why onStop checks it.
     */
    private LocationService locationService;
    /**
     * Coordinates of the most recent valid fix, written by the location listener and sent by
     * uploadLocagion.
     */
    private double latitude;
    private double longitude;
    /**
     * Coordinates of the last upload; they start at zero and are overwritten on every upload.
     */
    private double lastUploadLatitude;
    private double lastUploadLongitude;
    /**
     * Holds only the city name; the province-plus-city string used for the free-city check is a
     * local inside the listener.
     */
    private String city;
    /**
     * Same text as the application-wide momentAddress, kept here to send with each upload.
     */
    private String address;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rg_main_menu)
    RadioGroup mMenuRg;
    /**
     * Shared by every dialog in this class; click handlers dismiss through this field, so they act
     * on whichever dialog was assigned to it last.
     */
    private CustomDialog customDialog;
    private boolean isFristLocation = true;
    /**
     * Created once with the activity; initData adds all four to the content container, and the tab
     * listener only hides and shows them.
     */
    final FriendFragment friendFragment = FriendFragment.newInstance("", "");
    final HomeFragment homeFragment = HomeFragment.newInstance("", "");
    final MessageFragment messageFragment = MessageFragment.newInstance("", "");
    final MineFragment mineFragment = MineFragment.newInstance("", "");
    /**
     * Must match the fragment that initData leaves visible, because the tab listener hides this
     * one before showing the chosen tab.
     */
    Fragment currentFragment = homeFragment;
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Cleared after the first help prompt, so the prompt appears at most once per activity
     * instance.
     */
    private boolean isUseHelpPrompt = true;
    /**
     * Receives fixes from the location service; only onReceiveLocation changes state, and the
     * diagnostic callback only builds text.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Server-error results are dropped here, before any field is touched.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // If either coordinate equals Double.MIN_VALUE, the result is treated as having no
                // position. Nothing is stored or uploaded, and the method returns after the
                // first-location channel check.
                if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                    if (isFristLocation) {
                        if (AppInfoUtils.metadata("UMENG_CHANNEL").contains("huawei")) {//华为渠道直接视为免费
                            SPUtils.setParam("is_city_free", true);
                        }
                    }
                    return;
                }
                // From here on the fix counts as valid; the fields, the app-wide address and the
                // city check are all updated from the same location object.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                city = location.getCity();
                // Parts are joined with no separators. Example: city A, district B, empty town,
                // street C, number 5 and description D give "ABC5(D)".
                App.getIntance().momentAddress = location.getCity() + location.getDistrict() + location.getTown() + location.getStreet() + location.getStreetNumber() + "(" + location.getLocationDescribe() + ")";
                address = App.getIntance().momentAddress;
                // Shadows the city field; the check receives the province followed by the city,
                // while the field keeps the city alone.
                String city = location.getProvince() + location.getCity();
                // The reply lands in cityFreeLiveData, whose observer rewrites "is_city_free" and
                // posts another LocationUpdateEvent.
                viewModel.isCityFree(city);
                // Lets subscribers reread the new coordinates and address right away, before the
                // city check answers.
                EventBus.getDefault().post(new LocationUpdateEvent());
                // Uploads the fields assigned just above, so latitude, longitude and address must
                // be set before this call.
                uploadLocagion();
                // Stopping after the first accepted fix means each start of tracking yields at
                // most one upload; the next fix comes only after onStart runs again.
                stopService();

                // The rest of the method only assembles a readable report of the fix for the log;
                // it changes no state.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                /**
                 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlongtitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nProvince : ");// 获取省份
                sb.append(location.getProvince());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nTown : ");// 获取城镇
                sb.append(location.getTown());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nStreetNumber : ");// 获取街道号码
                sb.append(location.getStreetNumber());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 获取当前位置的描述信息
                sb.append("\nPoi: ");// POI数据
                // Each point of interest adds one "poiName:..., poiTag:..." entry ending in a
                // newline; a null or empty list adds nothing after the "Poi: " label.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append("poiName:");
                        sb.append(poi.getName() + ", ");
                        sb.append("poiTag:");
                        sb.append(poi.getTags() + "\n");
                    }
                }
                if (location.getPoiRegion() != null) {
                    sb.append("PoiRegion: ");// 返回定位位置相对poi的位置关系
                    PoiRegion poiRegion = location.getPoiRegion();
                    sb.append("DerectionDesc:");
                    sb.append(poiRegion.getDerectionDesc() + "; ");
                    sb.append("Name:");
                    sb.append(poiRegion.getName() + "; ");
                    sb.append("Tags:");
                    sb.append(poiRegion.getTags() + "; ");
                    sb.append("\nSDK版本: ");
                }
                // The report is written to the log here, with the fields appended above.
                LogUtils.e("sb.toString():" + sb.toString());
                sb.append(locationService.getSDKVersion()); // 获取当前SDK的版本号
                // Type-specific details follow: speed, satellites, altitude and accuracy for
                // satellite fixes, altitude when present and operator for network fixes, and a
                // fixed description for the other listed types.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        /**
         * 回调定位诊断信息
         *
         * @param locType 当前定位类型
         * @param diagnosticType 诊断类型
         * @param diagnosticMessage 具体的诊断信息释义
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer sb = new StringBuffer(256);
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    sb.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
            }
        }
    };

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        JPushInterface.init(getApplicationContext());
        String aliasUserName = APPConfig.getUserName();
        // Seeds the free-city flag from the current network name before any location or server
        // answer arrives.
        wifiCheck();
        JPushInterface.setAlias(this, 2, aliasUserName);
        // replace drops the fragments that the manager restores after recreation
        fm.beginTransaction().replace(R.id.content, messageFragment, "messageFragment").hide(messageFragment).commit();
        // Each fragment gets its own tag; after these four transactions only homeFragment is
        // visible, which matches the initial currentFragment.
        fm.beginTransaction().add(R.id.content, mineFragment, "mineFragment").hide(mineFragment).commit();
        fm.beginTransaction().add(R.id.content, friendFragment, "friendFragment").show(friendFragment).hide(friendFragment).commit();
        fm.beginTransaction().add(R.id.content, homeFragment, "homeFragment").show(homeFragment).commit();
        // Switching tabs hides the current fragment and shows the chosen one, so each fragment
        // keeps its state instead of being recreated.
        mMenuRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_main_home:
                        fm.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                        currentFragment = homeFragment;
                        break;
                    case R.id.rb_main_friend:
                        fm.beginTransaction().hide(currentFragment).show(friendFragment).commit();
                        currentFragment = friendFragment;
                        // The friend tab reloads its data every time it is selected; the other
                        // tabs do not.
                        friendFragment.query();
                        break;
                    case R.id.rb_main_message:
                        fm.beginTransaction().hide(currentFragment).show(messageFragment).commit();
                        currentFragment = messageFragment;
                        break;
                    case R.id.rb_main_wo:
                        fm.beginTransaction().hide(currentFragment).show(mineFragment).commit();
                        currentFragment = mineFragment;
                        break;
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Answers the checkSendFriendRequest call made by addFriend; the check code decides
        // whether to send the request or to explain why not.
        viewModel.checkSendFriendLiveData.observe(this, res -> {
            if (res.isSuccess()) {
                int checkType = res.getData().getCheck();
                switch (checkType) {
                    // Relies on addFriendName having been stored by addFriend before the check was
                    // sent; any code other than 0, 1 or 2 does nothing.
                    case 2:
                        //可添加
                        viewModel.addFriend(addFriendName);
                        break;
                    case 1:
                        //已经是好友
                        showAddFriendResultDialog(1);
                        break;
                    case 0:
                        //未注册
                        showAddFriendResultDialog(0);
                        break;
                }
            } else {
                ToastUtils.showToast(res.getMessage());
            }
        });
        // A successful add shows the "request sent" variant (tag 2) of the result dialog; a
        // failure shows the server message as a toast.
        viewModel.addFriendLiveData.observe(this, res -> {
            if (res.isSuccess()) {
                showAddFriendResultDialog(2);
            } else {
                ToastUtils.showToast(res.getMessage());
            }
        });
        // The flag starts false. It becomes true if the server reports the city as not charged
        // ("0") or the current network name matches the fixed list below. A failed reply or a
        // missing config leaves the result to the network check alone.
        viewModel.cityFreeLiveData.observe(this, res -> {
            Boolean cityFree = false;
            if (res.isSuccess()) {
                IsCityFreeRes data = res.getData();
                IsCityFreeRes.ConfigAddressBean configAddress = data.getConfigAddress();
                if (configAddress != null) {
                    if ("0".equals(configAddress.getIsCharge())) {
                        cityFree = true;
                    }
                }
            }
            // Quotes are stripped because network names can be reported wrapped in double quotes;
            // for example, a reported name "\"abc\"" becomes "abc" before the comparisons.
            String ssid = NetworkUtil.getNetName(this).replaceAll("\"", "");
            if ("Huawei-Internet".equals(ssid)
                    || "Huawei-Internet-CCS".equals(ssid)) {
                cityFree = true;
            }
            if ("vivo-QC".equals(ssid)
                    || "vivo-free".equals(ssid)) {
                cityFree = true;
            }
            if ("OPPO".equals(ssid)
                    ||  "OPPO-TEST".equals(ssid)) {
                cityFree = true;
            }
            // Any name that contains this substring also counts, not only exact matches.
            if (ssid != null && ssid.contains("2I05")) {
                cityFree = true;
            }
            // Overwrites any earlier value, including one set by wifiCheck or by the channel rule,
            // then notifies subscribers and offers the help prompt.
            SPUtils.setParam("is_city_free", cityFree);
            EventBus.getDefault().post(new LocationUpdateEvent());
            showReadHelpDialog();
        });
    }

    /**
     * Shown only when the app does not charge, and only once per instance; the city-check observer
     * triggers it, so it appears after the first city answer.
     */
    public void showReadHelpDialog() {
        if (APPConfig.isToll() || !isUseHelpPrompt) return;
        customDialog = CustomDialog.show(MainActivity.this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tv_dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tvOk.setText("确定");
            tv_dialog_prompt.setText("本软件定位功能需要双方安装并且授权才能使用");
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            v.findViewById(R.id.tv_ok).setOnClickListener(v1 -> customDialog.doDismiss());
        });
        // Cleared after showing so later city answers skip the prompt.
        isUseHelpPrompt = false;
        // Not cancelable, so only the close icon or the OK button dismisses it.
        customDialog.setCanCancel(false);
    }

    /**
     * Runs on the main thread because it opens dialogs; the title selects the action, and every
     * listed title requires a non-empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent event) {
        if (event != null) {
            String title = event.getTitle();
            String message = event.getMessage();
            if (TextUtils.isEmpty(title)) return;
            switch (title) {
                case "TITLE_ADD_FRIEND":
                    if (TextUtils.isEmpty(message)) return;
                    showAddFriendRequestDialog();
                    break;
                case "TITLE_ACCEPT_FRIEND_REQUEST":
                    if (TextUtils.isEmpty(message)) return;
                    // The message has the form "name,code", where code "0" means accepted.
                    // Example: "13812345678,0" gives that name and accept true, "x,1" gives accept
                    // false, and text without a comma becomes the name with accept false.
                    String[] split = message.split(",");
                    boolean accept = false;
                    if (split.length == 2) {
                        if (split[1].equals("0")) {
                            accept = true;
                        } else {
                            accept = false;
                        }
                    }
                    showAddFriendResultDialog(split[0], accept);
                    break;
                case "TITLT_FRIEND_LOCATION_REQUEST":
                    if (TextUtils.isEmpty(message)) return;
                    showViewFriendLocationDialog(message);
                    break;
                case "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST":
                    if (TextUtils.isEmpty(message)) return;
                    // Uses the same "name,code" format as the friend-request reply; an accepted
                    // reply is also recorded in Constant.agreeList.
                    String[] split1 = message.split(",");
                    boolean accept1 = false;
                    if (split1.length == 2) {
                        accept1 = split1[1].equals("0");
                    }
                    showFriendDealDialog(split1[0], accept1);
                    if (accept1) {
                        ReplyViewFriendBean replyViewFriendBean = new ReplyViewFriendBean(split1[0], accept1);
                        // Only accepted replies are kept; a rejection only shows the dialog.
                        Constant.agreeList.add(replyViewFriendBean);
                    }
                    break;
                default:
            }
        }
    }

    /*** 好友请求查看我的位置，同意或忽略*/
    private void showViewFriendLocationDialog(final String friendName) {
        // Closes any open dialog first, so the new request replaces it on screen.
        if (customDialog != null)
            customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_friend_view_location, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_add_friend_result);
            TextView tvComfirm = v.findViewById(R.id.tv_comfirm);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvPrompt.setText("您的好友" + friendName + "请求查看您的位置");
            tvComfirm.setText("同意查看");
            tvCancel.setText("忽略");
            // Ignore sends code "1" and agree sends "0", the same codes the reply events use for
            // rejected and accepted.
            v.findViewById(R.id.tv_cancel).setOnClickListener(v12 -> {
                viewModel.dealFriendLocationRequest(friendName, "1");
                customDialog.doDismiss();
            });
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                viewModel.dealFriendLocationRequest(friendName, "0");
                customDialog.doDismiss();
            });
        });
    }

    /*** 申请查看好友位置*/
    public void showAskForFriendDialog(final String friendName) {
        // Tapping the confirm button sends the location request for this friend through the view
        // model and closes the dialog; the layout is shared with showFriendDealDialog.
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            tv_name.setText(friendName);
            tv_prompt.setText("申请查看好友历史轨迹和最后位置");
            tv_comfirm.setText("立即申请");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                viewModel.requestFriendLocation(friendName);
                customDialog.doDismiss();
            });
        });
    }

    /**
     * 好友对位置查看申请的处理结果
     */
    private void showFriendDealDialog(final String friendName, boolean agree) {
        if (customDialog != null)
            customDialog.doDismiss();
        // Reuses the request layout only as a notice, with one button that just dismisses.
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tv_name = v.findViewById(R.id.tv_name);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            String prompt = agree ? "同意" : "拒绝";
            prompt += "了您的位置查看申请";
            tv_name.setText(friendName);
            tv_prompt.setText(prompt);
            tv_comfirm.setText("知道了");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();

            });
        });
    }

    /**
     * Written by addFriend and read by the check observer, so it carries the name between the two
     * asynchronous steps.
     */
    private String addFriendName;

    /**
     * Checks run in order: a valid phone number, not the user's own name, then paid access when
     * the app charges. Only then is the name stored and the check sent. Example: "13812345678" for
     * another user, with no charging, reaches checkSendFriendRequest; "12345" gets the
     * invalid-number toast.
     */
    public void addFriend(String friendName) {
        if (!TextUtils.isEmpty(friendName) && isPhone(friendName)) {
            if (friendName.equals(APPConfig.getUserName())) {
                ToastUtils.showToast("不能添加自己好友");
                return;
            }
            if (APPConfig.isToll() && !APPConfig.isVip()) {
                JumpUtils.goPay();
                return;
            }
            this.addFriendName = friendName;
            viewModel.checkSendFriendRequest(friendName);
        } else {
            ToastUtils.showToast("请输入正确的手机号码");
        }
    }

    /*** 交互提示弹窗  收到新的好友添加申请*/
    private void showAddFriendRequestDialog() {
        // Replaces any open dialog and posts ViewMessageEvent, so other screens can refresh before
        // the prompt shows.
        if (customDialog != null)
            customDialog.doDismiss();
        EventBus.getDefault().post(new ViewMessageEvent());
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tv_dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tvOk.setText("立即查看");
            tv_dialog_prompt.setText("您有一条新的添加申请");
            /**点击确定或关闭 */
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            tvOk.setOnClickListener(v12 -> {
                // Checking the message button fires the tab listener, which switches to the
                // message fragment.
                mMenuRg.check(R.id.rb_main_message);
                customDialog.doDismiss();
            });
        });
    }

    /*** 交互提示弹窗  xx(phone)同意/拒绝 添加申请*/
    private void showAddFriendResultDialog(String friendName, boolean flag) {
        // Builds the accept or reject notice; on accept, FriendUpdataEvent is posted while the
        // dialog view is built so that friend lists can reload.
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tv_dialog_title = v.findViewById(R.id.dialog_title);
            TextView tv_dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tv_dialog_title.setText("消息通知");
            String prompt = flag ? "同意" : "拒绝";
            tv_dialog_prompt.setText(friendName + prompt + "您的好友添加申请");
            if (flag) {
                EventBus.getDefault().post(new FriendUpdataEvent());
            }
            /**点击确定或关闭 */
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            tvOk.setOnClickListener(v12 -> customDialog.doDismiss());
        });
    }

    /**
     * 查询结果
     *
     * @param resultTag 2 成功 1 已添加 0 未注册
     */
    private void showAddFriendResultDialog(int resultTag) {
        if (customDialog != null)
            customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tv_dialog_title = v.findViewById(R.id.dialog_title);
            TextView tv_dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tv_dialog_title.setText("添加提示");
            String text;
            // Any tag other than 2 or 1 shows the not-registered text, not only 0.
            if (resultTag == 2) {
                text = "您的好友请求已经发送成功";
            } else if (resultTag == 1) {
                text = "对方已经是您的好友";
            } else {
                text = "对方还未注册本软件";
            }
            tv_dialog_prompt.setText(text);

            /**点击确定或关闭 */
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            tvOk.setOnClickListener(v12 -> customDialog.doDismiss());
        });
    }

    private void wifiCheck() {
        // Uses the same network-name rules as the city-check observer, but this only ever sets the
        // flag to true and never clears it.
        String ssid = NetworkUtil.getNetName(this).replaceAll("\"", "");

        if ("Huawei-Internet".equals(ssid)
                || "Huawei-Internet-CCS".equals(ssid)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("vivo-QC".equals(ssid)
                || "vivo-free".equals(ssid)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("OPPO".equals(ssid)
                ||  "OPPO-TEST".equals(ssid)) {
            SPUtils.setParam("is_city_free", true);
        }

        if (ssid != null && ssid.contains("2I05")) {
            SPUtils.setParam("is_city_free", true);
        }

    }

    /**
     * Stores the current time under "savetime" and the current fix as the last uploaded position,
     * then sends the coordinates with the address.
     */
    private void uploadLocagion() {
        //获取系统保存的数据
        long saveTime = (long) SPUtils.getParam("savetime", 0L);
        long nowTime = System.currentTimeMillis();
        /** 现在的坐标 距离上次标记坐标 lng 经度  lat 纬度*/
        LatngUtil.getDistance(lastUploadLongitude, lastUploadLatitude, longitude, latitude);
        SPUtils.setParam("savetime", nowTime);
        lastUploadLatitude = latitude;
        lastUploadLongitude = longitude;
        // Coordinates go out as their decimal string form; for example, 30.5 becomes "30.5".
        viewModel.addLocation(String.valueOf(latitude), String.valueOf(longitude), address);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initView, so the bus stops delivering
        // events to this activity once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permission is checked on every start; without coarse-location permission no tracking
        // starts and the fields keep their previous values.
        int checkResult = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    public void startLocation() {
        // Prefers the application's shared service; a new service is created only when the
        // application has none.
        locationService = App.getIntance().locationService;
        if (locationService == null) {
            locationService = new LocationService(this);
        }
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.registerListener(mListener);
        locationService.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart registers again
        if (locationService != null) stopService();
    }

    /**
     * Needs locationService to be set, which startLocation ensures before any fix arrives; both
     * the listener and onStop call this.
     */
    private void stopService() {
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so this activity, its fragments
        // and its bus registration survive a back press.
        moveTaskToBack(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more digits.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");

    /**
     * The whole string must match. Example: "13812345678" passes, "12812345678" fails on its
     * second digit, and "1381234567" has only ten digits.
     */
    public boolean isPhone(String phone) {
        Matcher m = phone_pattern.matcher(phone);
        return m.matches();
    }


    /**
     * Hides the soft keyboard using the window's root view token; it does nothing when the input
     * method manager reports itself inactive.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
