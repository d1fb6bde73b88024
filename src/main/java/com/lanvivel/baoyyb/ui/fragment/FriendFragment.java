/*
 * Shows the user's friend list and lets them add a friend by phone number. initView registers with
 * EventBus, builds the adapter over the shared list and wires row clicks and the Enter key;
 * initData starts the first query, and its result arrives in the LiveData observers set up in
 * initViewModel. Each add or row action first checks a location permission and otherwise opens an
 * explaining dialog, which leads to a runtime request and, on refusal, to a dialog that opens the
 * app settings. A FriendUpdataEvent reloads the list, and a delete result removes the row at
 * dealPosition.
 */
package com.lanvivel.baoyyb.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivel.baoyyb.APPConfig;
import com.lanvivel.baoyyb.MainActivity;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseFragment;
import com.lanvivel.baoyyb.event.FriendUpdataEvent;
import com.lanvivel.baoyyb.event.LocationUpdateEvent;
import com.lanvivel.baoyyb.net.res.QueryFriendRes;
import com.lanvivel.baoyyb.ui.activity.login.StartActivity;
import com.lanvivel.baoyyb.ui.adapter.FriendAdapter;
import com.lanvivel.baoyyb.ui.viewmodel.FriendViewModel;
import com.lanvivel.baoyyb.utils.JumpUtils;
import com.lanvivel.baoyyb.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Backing list handed to the adapter in initView; observers change its contents in place, so
     * the adapter and this field keep pointing at the same list.
     */
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    private String mParam1;
    private String mParam2;
    private FriendAdapter adapter;
    /**
     * Set by the row click listener and read by the delete observer, so a successful delete
     * removes the row that was clicked last.
     */
    private int dealPosition;
    private String[] permissions;
    private CustomDialog customDialog;
    /**
     * Accepts exactly eleven digits: a 1, then a digit from 2 to 9, then nine more digits. For
     * example, 13800000000 matches, while 11800000000 and any ten-digit number fail.
     */
    private final Pattern phone_pattern = Pattern.compile("^(12|13|14|15|16|17|18|19)\\d{9}$");

    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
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
     * Results are not returned here; they reach the queryFriendLiveData observer in initViewModel.
     */
    public void query() {
        viewModel.queryFriend(0, 30);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; registering is needed for the two @Subscribe
        // methods below to receive events.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        adapter = new FriendAdapter(list, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
        // The lambda's adapter parameter shadows the field of the same name.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showApplyForPermissions();
            } else {
                // The position is recorded before the jump so that a later delete response knows
                // which row to drop.
                dealPosition = position;
                QueryFriendRes.PageInfoBean.ListBean listBean = list.get(position);
                listBean.setLocation(true);
                JumpUtils.goFriendPath(listBean);
            }
        });

        // 权限列表
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        etPhone.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
            ) {
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                } else {
                    addFriend();
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles Enter
            // itself.
            return false;
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_friend:
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showApplyForPermissions();
                } else {
                    addFriend();
                }
                break;

        }

    }

    /**
     * Reads the input and hides the keyboard, then branches three ways. An empty or badly formed
     * number shows a toast and clears the field. A valid number under the toll setting without VIP
     * opens payment. Otherwise the number goes to the host MainActivity. The cast assumes the host
     * is MainActivity, and requireNonNull throws if the fragment is detached.
     */
    private void addFriend() {
        String phone = etPhone.getText().toString();
        hideKeyboard(getActivity());
        if (!TextUtils.isEmpty(phone) && isPhone(phone)) {
            if (APPConfig.isToll() && !APPConfig.isVip()) {
                JumpUtils.goPay();
                return;
            }

            ((MainActivity) Objects.requireNonNull(getActivity())).addFriend(phone);
        } else {
            ToastUtils.showToast("您输入的手机号码不正确");
            etPhone.setText("");
        }
    }

    /**
     * Uses the decor view's window token, so it works whichever view holds focus.
     */
    public static void hideKeyboard(Activity context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                context.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * On grant, the host activity's onStart is called directly; on denial, the settings dialog is
     * shown instead. The cast assumes a MainActivity host.
     */
    private void getLocationPermissions(String... permissions) {
        RxPermissions permission = new RxPermissions(this);
        permission.request(permissions)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ((MainActivity) getActivity()).onStart();
                    } else {
                        showGoSettingDialog();
                    }
                });
    }

    private void showGoSettingDialog() {
        // style is a static setting, so this value also applies to dialogs shown after this one.
        DialogSettings.style = 0;
        SelectDialog.show(
                getActivity(),
                "权限申请",
                "使用本软件前需要开启定位权限，请去设置界面开启",
                "去开启",
                (dialog, which) -> {
                    Intent appDetailSettingIntent = StartActivity.getAppDetailSettingIntent(getActivity());
                    startActivity(appDetailSettingIntent);
                },
                "取消",
                (dialog, which) -> {
                }
        ).setCanCancel(true);
    }

    /**
     * matches() needs the whole string to fit the pattern, so input with spaces or a country
     * prefix such as +86 is rejected.
     */
    public boolean isPhone(String phone) {
        Matcher m = phone_pattern.matcher(phone);
        return m.matches();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(LocationUpdateEvent event) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendUpdataEvent(FriendUpdataEvent event) {
        // Reloads with the same arguments as query().
        if (event != null) {
            viewModel.queryFriend(0, 30);
        }

    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initViewModel() {
        // On success with a non-empty page, the empty view is hidden and the list contents are
        // replaced by the page in reverse order; for example, a server order of a, b, c is shown
        // as c, b, a. An empty page only swaps in the empty view. A failure shows the response
        // message.
        viewModel.queryFriendLiveData.observe(this, queryFriendResApiResponse -> {
            if (queryFriendResApiResponse.isSuccess()) {
                List<QueryFriendRes.PageInfoBean.ListBean> list = queryFriendResApiResponse.getData().getPageInfo().getList();
                if (list.size() != 0) {
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    this.list.clear();
                    // Reverses the response list in place before it is copied into the backing
                    // list.
                    Collections.reverse(list);
                    this.list.addAll(list);
                    adapter.setNewData(this.list);

                } else {
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(queryFriendResApiResponse.getMessage());
            }
        });

        viewModel.deleteFriendLiveData.observe(this, dataResponseApiResponse -> {
            if (dataResponseApiResponse.isSuccess()) {
                // Relies on dealPosition still naming the same row in list.
                list.remove(dealPosition);
                adapter.setNewData(list);
                if (list.size() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(dataResponseApiResponse.getMessage());
            }
        });

    }


    private void showApplyForPermissions() {
        // The dialog is kept in a field so that the button lambdas created inside it can dismiss
        // it.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView tvPrompt = v.findViewById(R.id.dialog_prompt);
            tvOk.setText("申请定位权限");
            tvPrompt.setText("使用软件本功能需要申请定位权限，为了将您的位置正确显示在地图上面，请授予定位权限，否则此功能不能使用");
            View iv_close = v.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
            tvOk.setOnClickListener(view -> {
                // The permission request starts before the dialog is dismissed.
                getLocationPermissions(permissions);
                customDialog.doDismiss();

            });
        });
    }




    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
