package com.lanvivel.baoyyb.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvivel.baoyyb.APPConfig;
import com.lanvivel.baoyyb.MainActivity;

/**
 * The launcher: a saved user goes to the main screen, anyone else to the login.
 */
public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean saved = !TextUtils.isEmpty(APPConfig.getUserName());
        startActivity(new Intent(this, saved ? MainActivity.class : LoginActivity.class));
        finish();
    }

    /** This app's page in the system settings, where the user can grant permissions. */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
