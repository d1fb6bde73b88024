/*
 * Runs the account page: it shows the stored user name and app version, and sends taps on six rows
 * to dialogs or other screens. The support row opens a bottom dialog that copies the
 * `APPConfig.getQQ()` value to the clipboard. The privacy and agreement rows open web pages, and
 * the feedback row opens feedback. Logout clears `APPConfig`, removes the push alias and restarts
 * at `LoginActivity`. Account deletion needs two confirmations before `viewModel.logoutUser()`,
 * and `initViewModel` handles its result. The fragment is registered on EventBus from `onCreate`
 * to `onDestroy`, where it stores the latest `AddressEvent` address.
 */
package com.lanvivel.baoyyb.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanvivel.baoyyb.APPConfig;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseFragment;
import com.lanvivel.baoyyb.event.AddressEvent;
import com.lanvivel.baoyyb.ui.activity.login.LoginActivity;
import com.lanvivel.baoyyb.ui.viewmodel.FriendViewModel;
import com.lanvivel.baoyyb.utils.AppInfoUtils;
import com.lanvivel.baoyyb.utils.JumpUtils;
import com.lanvivel.baoyyb.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic argument makes `viewModel` a `FriendViewModel`, which supplies `logoutUser()` and
 * `logoutUserLiveData` below.
 */
public class MineFragment extends BaseFragment<FriendViewModel> {

    /**
     * Bundle keys shared by `newInstance`, which writes them, and `onCreate`, which reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.yinsi)
    LinearLayout yinsi;
    @BindView(R.id.xieyi)
    LinearLayout xieyi;
    @BindView(R.id.tv_appverion)
    AppCompatTextView tvAppverion;
    private String mParam1;
    private String mParam2;

    /**
     * Holds the most recently shown `CustomDialog`. Listeners read this field when clicked, not
     * when created, so they always dismiss the latest dialog.
     */
    private CustomDialog customDialog;
    /**
     * Last address received, from either `onAddressEvent` or `setAddress`; a later call overwrites
     * an earlier one.
     */
    private String address;


    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Puts both strings into the arguments bundle rather than fields, because Android restores
     * fragment arguments when it recreates the fragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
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
        // Paired with `unregister` in `onDestroy`, so the bus stops holding and calling this
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
        // Arguments are null when the fragment was built without `newInstance`; both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * One handler serves all six ids. Each id must also be wired in `MineFragment_ViewBinding`, or
     * tapping it does nothing.
     */
    @OnClick({R.id.del_user,R.id.kefu, R.id.yinsi, R.id.xieyi, R.id.feedback, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.kefu:
                showBottomKefuDialog();
                break;
            case R.id.del_user:
                showLogoutUserDialog();
                break;
            case R.id.yinsi:
                // The first argument picks the page: 1 for the `yinsi` row, 0 for the `xieyi` row.
                JumpUtils.goWeb(1, false);
                break;
            case R.id.xieyi:
                JumpUtils.goWeb(0, false);
                break;
            case R.id.feedback:
                JumpUtils.goFeedback();
                break;
            case R.id.logout:
                showLogoutDailog();
                break;
        }
    }

    /**
     * 底部联系客服弹框
     */
    public void showBottomKefuDialog() {
        // Uses a plain `Dialog` so its window attributes can be changed before `show()`.
        Dialog kefuDialog = new Dialog(getContext());
        kefuDialog.setContentView(R.layout.dialog_show_kefu);
        Window window = kefuDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //从底部弹出
        attributes.gravity = Gravity.BOTTOM;
        // Height wraps the content and width spans the screen; together with bottom gravity this
        // makes a full-width sheet.
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        TextView tv_copy = kefuDialog.findViewById(R.id.tv_copy);
        TextView tv_kefu = kefuDialog.findViewById(R.id.tv_kefu);
        tv_kefu.setText("专属客服："+ APPConfig.getQQ());
        kefuDialog.findViewById(R.id.iv_close).setOnClickListener((view) -> kefuDialog.dismiss());
        tv_copy.setOnClickListener((view) -> {
            // Needs the fragment to still be attached, since it goes through `getActivity()`. The
            // application context is used to reach the clipboard.
            ClipboardManager cm = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is empty; the copied text is the same value shown in `tv_kefu`.
            ClipData mClipData = ClipData.newPlainText("", APPConfig.getQQ());
            cm.setPrimaryClip(mClipData);
            ToastUtils.showToast("复制成功");
            kefuDialog.dismiss();
        });

        // Clears the window background so that only the layout's own drawing is visible around the
        // content.
        window.setBackgroundDrawable(null);
        kefuDialog.show();
    }


    /**
     * @Describe 联系客服
     */
    private void showKefuDialog() {

        // `CustomDialog` passes the inflated root `v` to this lambda, which wires the close and
        // copy buttons on it.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_show_kefu, (dialog1, v) -> {

            TextView tv_copy = v.findViewById(R.id.tv_copy);
            TextView tv_kefu = v.findViewById(R.id.tv_kefu);
            tv_kefu.setText("联系客服："+ APPConfig.getQQ());
            v.findViewById(R.id.iv_close).setOnClickListener((v1) -> customDialog.doDismiss());
            tv_copy.setOnClickListener((v2) -> {
                ClipboardManager cm = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", APPConfig.getQQ());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast("联系客服已复制");
                customDialog.doDismiss();
            });
        });
    }

    /**
     * 视图上滑效果
     */
    public static void slideToUp(View view) {
        // Y goes from 1.0 to 0.0 of the view's own height. For example, a 200px-tall view starts
        // 200px lower and slides up to its laid-out place.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // Two seconds long. `fillAfter` keeps the view at the end position once the animation
        // finishes.
        slide.setDuration(2000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * @Describe 退出登录dialog
     */
    private void showLogoutDailog() {

        // The dialog only asks for confirmation; nothing is cleared until `tv_comfirm` is tapped.
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_logout, (dialog1, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener((v1) -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener((v2) -> {
                // Local `APPConfig` state is cleared first, so the login screen opened below
                // starts from the cleared state.
                APPConfig.clear();
                // The 2 is the sequence number JPush passes back in its alias callback.
                JPushInterface.deleteAlias(getContext(), 2);
                customDialog.doDismiss();
                //跳转到登录
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // `NEW_TASK | CLEAR_TASK` replaces the whole task, so pressing back on the login
                // screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Also finishes the host activity explicitly after starting login.
                getActivity().finish();
            });
        });
    }

    /**
     * @Describe 注销用户
     */
    private void showLogoutUserDialog() {
        // First of two steps; it reuses the `dialog_logout` layout and replaces its title, prompt
        // and button texts.
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog1, v) -> {
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            dialog_title.setText("注销提示");
            tv_comfirm.setText("下一步");
            tv_cancel.setText("取消");
            tv_prompt.setText("注销账户会立即删除您账号下所有相关信息，是否进行下一步？");
            v.findViewById(R.id.tv_cancel).setOnClickListener((v1) -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener((v2) -> {
                // Dismiss must come before `showConfirmLogoutDialog()`, because that call
                // reassigns `customDialog` to the new dialog.
                customDialog.doDismiss();
                showConfirmLogoutDialog();
            });
        });
    }

    /**
     * Second step; only its confirm button reaches `viewModel.logoutUser()`.
     */
    private void showConfirmLogoutDialog() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog1, v) -> {
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_comfirm = v.findViewById(R.id.tv_comfirm);
            TextView dialog_title = v.findViewById(R.id.dialog_title);
            dialog_title.setText("确定注销");
            tv_comfirm.setText("确认");
            tv_cancel.setText("取消");
            tv_prompt.setText("注销账户会立即删除您的所有的信息，并且账号信息不可找回，您是否确认注销？");
            v.findViewById(R.id.tv_cancel).setOnClickListener((v1) -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener((v2) -> {
                customDialog.doDismiss();
                // The server result comes back through `logoutUserLiveData`, which is observed in
                // `initViewModel`.
                viewModel.logoutUser();
            });
        });
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The `tv_phone` view shows `APPConfig.getUserName()`.
        tvPhone.setText(APPConfig.getUserName());

        // For example, a version name of "1.2.0" shows as "版本：V1.2.0".
        tvAppverion.setText("版本：V" + AppInfoUtils.getAppVersionName());
    }


    @Override
    protected void initViewModel() {
        // The observer is tied to this fragment's lifecycle. On success it clears config and
        // restarts at login; on failure it shows the response message.
        viewModel.logoutUserLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                APPConfig.clear();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // `CLEAR_TASK` removes every activity in the current task, including the host of
                // this fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                ToastUtils.showToast("注销成功");
            }else {
                ToastUtils.showToast(response.getMessage());
            }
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the `register` in `onCreate`; after this, `onAddressEvent` is no longer
        // delivered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A null event leaves the previous address unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent addressEvent) {
        if (addressEvent != null) {
            address = addressEvent.getAddress();
        }
    }

    /**
     * Writes the same field that `onAddressEvent` sets; whichever runs last wins.
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
