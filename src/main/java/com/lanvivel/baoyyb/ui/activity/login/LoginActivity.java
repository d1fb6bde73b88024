/*
 * Validation runs on the click and blocks the request for a bad number. The reply arrives through
 * MainViewModel's loginLiveData, and on success this screen finishes so that back does not return
 * to it.
 */
package com.lanvivel.baoyyb.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lanvivel.baoyyb.APPConfig;
import com.lanvivel.baoyyb.MainActivity;
import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseActivity;
import com.lanvivel.baoyyb.ui.viewmodel.MainViewModel;
import com.lanvivel.baoyyb.utils.ToastUtils;

import java.util.regex.Pattern;

/**
 * Logs in by phone number; the server's answer is saved, then the main screen opens.
 */
public class LoginActivity extends BaseActivity<MainViewModel> {
    /**
     * Accepts exactly 11 digits starting 13 to 19. For example, 13812345678 passes, while
     * 12812345678 or a 10-digit number fails.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");
    private EditText etPhone;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            // trim drops spaces around the number, so a pasted number with stray spaces still
            // matches.
            String phone = etPhone.getText().toString().trim();
            if (!phone_pattern.matcher(phone).matches()) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }
            viewModel.login(phone);
        });
    }

    @Override
    protected void initViewModel() {
        viewModel.loginLiveData.observe(this, res -> {
            if (res.isSuccess()) {
                // The user is saved before MainActivity starts, so that screen and every later
                // request already see the token.
                APPConfig.saveUser(res.getData());
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                ToastUtils.showToast(res.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
    }
}
