/*
 * Shows the chosen day's movement path and the latest known address. The date picker writes the
 * shared year, month and date fields, and loadPath sends them to the view model. The points come
 * back through the address LiveData observed in initViewModel, which switches between the list and
 * an empty-state view. Date picking and the location link first check a location permission; when
 * it is missing they lead to a request dialog and, on denial, a settings dialog. EventBus events
 * refresh the address line and re-run the friend query between initView and onDestroy.
 */
package com.lanvivel.baoyyb.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivel.baoyyb.APPConfig;
import com.lanvivel.baoyyb.App;
import com.lanvivel.baoyyb.MainActivity;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseFragment;
import com.lanvivel.baoyyb.event.FriendUpdataEvent;
import com.lanvivel.baoyyb.event.LocationUpdateEvent;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;
import com.lanvivel.baoyyb.ui.activity.login.StartActivity;
import com.lanvivel.baoyyb.ui.adapter.PathAdapter;
import com.lanvivel.baoyyb.ui.customerview.mypicker.DatePickerDialog;
import com.lanvivel.baoyyb.ui.customerview.mypicker.DateUtil;
import com.lanvivel.baoyyb.ui.viewmodel.FriendViewModel;
import com.lanvivel.baoyyb.utils.JumpUtils;
import com.lanvivel.baoyyb.utils.TimestampUtil;
import com.lanvivel.baoyyb.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<FriendViewModel> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private PathAdapter pathAdapter;
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    private int dealPosition;
    private CustomDialog customDialog;
    private String[] permissions;
    /**
     * Accepts a whole string of exactly 11 digits whose first two are 13, 15, 16, 17, 18 or 19; a
     * 10- or 12-digit string fails.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_time)
    TextView tvAddressTime;
    @BindView(R.id.tv_view_location)
    TextView tvViewLocation;
    @BindView(R.id.tv_data)
    TextView tvData;
    /**
     * The currently selected day, shared by the click handler, the picker callback and loadPath;
     * month is 1-based because initView sets it from Calendar.MONTH + 1.
     */
    private int month;
    private int date;
    private int year;
    private Dialog dateDialog;

    @BindView(R.id.tv_empty_path)
    TextView tvEmptyPath;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }


    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Asks the view model for friends with the fixed arguments 0 and 30; onFriendUpdataEvent
     * repeats the same call.
     */
    public void query() {
        viewModel.queryFriend(0, 30);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the subscriber methods below receive events
        // only between the two.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        // The adapter starts empty; the address observer in initViewModel fills it with
        // setNewData.
        pathAdapter = new PathAdapter(new ArrayList<>(), context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(pathAdapter);
        permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month used everywhere else;
        // for example, a raw 2 becomes 3.
        month = calendar.get(Calendar.MONTH) + 1;
        date = calendar.get(Calendar.DAY_OF_MONTH);
        year = calendar.get(Calendar.YEAR);

        tvData.setText(TimestampUtil.getCurrentDay());

    }

    public void loadPath() {

        // Sends the user name with the shared year, 1-based month and day; the reply arrives
        // asynchronously through viewModel.address.
        viewModel.getPointsByDate(APPConfig.getUserName(), year, month, date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initData() {
        query();

    }

    @OnClick({R.id.ll_select_data, R.id.tv_view_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_data:
                // Without the coarse location permission the click ends here and the permission
                // prompt is shown instead.
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }

                // Pads the year to four digits and the month and day to two, so month 3 becomes
                // 03, then parses the string into the year, month, day list that showDateDialog
                // expects.
                String format = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, date);
                showDateDialog(DateUtil.getDateForString(format));
                break;
            case R.id.tv_view_location:
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The text comes from the App singleton's momentAddress, not from the event, so the event only
     * signals a change; the handler also hides the location link and shows
     * TimestampUtil.getCurrentDate().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(LocationUpdateEvent event) {
        if (event != null) {
            tvAddress.setText(App.getIntance().momentAddress);
            tvViewLocation.setVisibility(View.GONE);
            tvAddressTime.setText(TimestampUtil.getCurrentDate());
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewModel() {
        // Observed with the fragment as lifecycle owner. An empty point list hides the list, shows
        // the empty view and toasts; a non-empty one replaces the adapter data wholesale.
        viewModel.address.observe(this, points -> {
            if (points.size() == 0) {
                recyclerview.setVisibility(View.GONE);
                llEmptyData.setVisibility(View.VISIBLE);
                tvEmptyPath.setText("未找到行动轨迹");
                ToastUtils.showToast("未找到行动轨迹");
            } else {
                llEmptyData.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                pathAdapter.setNewData(points);
            }

        });

    }

    /**
     * RxPermissions emits one boolean that is true only if every requested permission is granted.
     * On success this calls onStart on the host directly, so the host must be a MainActivity or
     * the cast throws.
     */
    private void getLocationPermissions(String... permissions) {
        new RxPermissions(this)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        ((MainActivity) getActivity()).onStart();
                    } else {
                        showGoSettingDialog();
                    }
                });

    }

    /**
     * 申请权限的弹窗
     */
    private void showGoSettingDialog() {
        // Sets the dialog library's static style field before showing; the value stays set for
        // later dialogs.
        DialogSettings.style = 0;
        // The positive button opens this app's system detail settings; the cancel listener is
        // empty, and setCanCancel(true) lets the dialog be dismissed.
        SelectDialog.show(getActivity(), "权限申请", "使用本软件前需要开启定位权限，请去设置界面开启", "去开启", (dialog, which) -> {
            Intent intent = StartActivity.getAppDetailSettingIntent(getActivity());
            startActivity(intent);
        }, "取消", (dialog, which) -> {
        }).setCanCancel(true);

    }

    /**
     * Uses matches(), so the entire input must fit the pattern; a null argument throws from
     * Pattern.matcher.
     */
    public boolean isPhone(String phone) {
        Matcher m = phone_pattern.matcher(phone);
        return m.matches();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendUpdataEvent(FriendUpdataEvent event) {
        if (event != null) {
            viewModel.queryFriend(0, 30);
        }
    }

    /**
     * The dialog is kept in customDialog so its close and OK handlers can dismiss it; OK requests
     * the permissions array and then dismisses.
     */
    private void showApplyForPermissions() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tv_ok = v.findViewById(R.id.tv_ok);
            TextView dialog_prompt = v.findViewById(R.id.dialog_prompt);
            tv_ok.setText("申请定位权限");
            dialog_prompt.setText("使用软件本功能需要申请定位权限，为了将您的位置正确显示在地图上面，请授予定位权限，否则此功能不能使用");
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            tv_ok.setOnClickListener(v1 -> {
                getLocationPermissions(permissions);
                customDialog.doDismiss();
            });
        });
    }

    /**
     * The list holds year, 1-based month and day, while the picker takes month and day as 0-based
     * indexes, hence the minus ones below. The parameter and the callback array both shadow the
     * date field, so the field is reached as HomeFragment.this.date.
     */
    private void showDateDialog(List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(context);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // When APPConfig.isToll() is true and isVip() is false, the user is sent to
                // payment and the selection is dropped, leaving the shared fields and the label
                // unchanged.
                if (APPConfig.isToll() && !APPConfig.isVip()) {
                    JumpUtils.goPay();
                    return;
                }
                year = date[0];
                month = date[1];
                HomeFragment.this.date = date[2];
                // The four branches zero-pad a month or day below 10, because a string plus the
                // int 0 appends the digit 0; for example, month 3 and day 12 give 年03月12日 after
                // the year.
                if (month < 10 && HomeFragment.this.date < 10) {
                    tvData.setText(year + "年" + 0 + month + "月" + 0 + HomeFragment.this.date + "日");
                } else if (month < 10 && HomeFragment.this.date >= 10) {
                    tvData.setText(year + "年" + 0 + month + "月" + HomeFragment.this.date + "日");
                } else if (month >= 10 && HomeFragment.this.date < 10) {
                    tvData.setText(year + "年" + month + "月" + 0 + HomeFragment.this.date + "日");
                } else {
                    tvData.setText(year + "年" + month + "月" + HomeFragment.this.date + "日");
                }
                // Reloads the path for the newly stored day.
                loadPath();

            }

            @Override
            public void onCancel() {

            }

        }).setSelectYear(date.get(0))
                .setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);

        // Caps the picker at today's year, month and day, so a future day cannot be chosen.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();

    }

    /**
     * Only defers to the base class; nothing is reloaded on resume here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

}
