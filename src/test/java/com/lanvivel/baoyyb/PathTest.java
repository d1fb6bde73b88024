/*
 * Drives the path features with Robolectric against the server: the home tab's day path, which
 * sits behind the pay page until the vip flag is set; the friend and my-path screens, which show
 * the last place, the day's list and the map-app chooser; the refusal for a non-friend; and the
 * ranges of the custom DatePickerDialog's wheels. Locations reach the server through upload. Days
 * are chosen by confirming the picker's shown day with pickShownDay. Lists and texts fill
 * asynchronously, so the tests await them.
 */
package com.lanvivel.baoyyb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivel.baoyyb.ui.activity.location.FriendPathActivity;
import com.lanvivel.baoyyb.ui.activity.location.MyPathActivity;
import com.lanvivel.baoyyb.ui.customerview.mypicker.DatePickerDialog;
import com.lanvivel.baoyyb.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A day's path on the home tab and on the path screens, the date picker, and the map apps. */
public class PathTest extends AppTest {
    /** Picks the day the date picker shows (today). */
    private static void pickShownDay() {
        // The latest alert dialog must be the date picker that the preceding click opened;
        // confirming keeps its preset day.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private void upload(String phone, String lat, String address) throws Exception {
        // Longitude is fixed at 116.40, so two uploads differ only in latitude and address.
        call(tokenOf(phone), "location/add", "lat", lat, "lon", "116.40", "address", address);
    }

    @Test
    public void homePathIsBehindThePaywallThenShowsTheDayOrTheEmptyView() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        View select = main.homeFragment.getView().findViewById(R.id.ll_select_data);
        click(select);
        pickShownDay();
        // Without vip, the confirmed date leads to the pay page instead of a path query.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("page/pay"));

        // The saved vip flag set here lets the next pick query the path.
        SPUtils.setParam("vip", true);
        click(select);
        pickShownDay();
        View empty = main.homeFragment.getView().findViewById(R.id.ll_empty_data);
        // Nothing is uploaded yet, so the day is empty: the empty view shows and a toast says no
        // path was found.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("未找到行动轨迹", ShadowToast.getTextOfLatestToast());

        upload(ME, "39.90", "东城区");
        upload(ME, "39.91", "西城区");
        click(select);
        pickShownDay();
        RecyclerView list = list(main.homeFragment);
        // After two uploads today the list holds both, and the empty view is hidden again.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void tappingAFriendShowsTheirLastPlaceAndPath() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        befriend(ME, FRIEND);
        upload(FRIEND, "39.90", "东城区");
        upload(FRIEND, "39.91", "西城区");
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        click(main.findViewById(R.id.rb_main_friend));
        RecyclerView friends = list(main.friendFragment);
        await(() -> friends.findViewHolderForAdapterPosition(0) != null);
        // Clears earlier starts, so the next started intent is the one that tapping the row opens.
        shadowOf(app).clearNextStartedActivities();
        click(friends.findViewHolderForAdapterPosition(0).itemView);
        FriendPathActivity path = follow(FriendPathActivity.class);
        assertPlaceAndPath(path);
    }

    @Test
    public void myPathScreenTakesTheUserFromItsExtra() throws Exception {
        loginAs(ME);
        upload(ME, "39.90", "东城区");
        upload(ME, "39.91", "西城区");
        // The screen takes its user from the friendUsername field of the listBean JSON extra; here
        // that is the logged-in user.
        Intent intent = new Intent(app, MyPathActivity.class).putExtra("listBean", "{\"friendUsername\":\"" + ME + "\"}");
        assertPlaceAndPath(launch(MyPathActivity.class, intent));
    }

    /**
     * Shared by both path screens. The place shown is the latest upload (西城区). The time text has
     * 16 characters, which fits a form such as yyyy-MM-dd HH:mm. The day's list has both uploads.
     * The chooser's first item gives a toast while no map app is installed, and once one is, it
     * starts a direction URI to the last point.
     */
    private void assertPlaceAndPath(Activity path) throws Exception {
        TextView address = path.findViewById(R.id.tv_ta_address);
        await(() -> "西城区".equals(address.getText().toString()));
        assertEquals(16, ((TextView) path.findViewById(R.id.tv_ta_time)).getText().length());
        click(path.findViewById(R.id.ll_select_data));
        pickShownDay();
        RecyclerView list = path.findViewById(R.id.rv_path);
        await(() -> list.getAdapter().getItemCount() == 2);

        click(path.findViewById(R.id.tv_gps));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("未安装地图", ShadowToast.getTextOfLatestToast());
        // Registers a package under Baidu Map's name in the shadow package manager, so the app's
        // install check passes on the retry.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        click(path.findViewById(R.id.tv_gps));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        // The destination is the last upload: latitude 39.91, and the uploaded 116.40 appears as
        // 116.4.
        assertTrue(map.getDataString(), map.getDataString().startsWith("baidumap://map/direction?destination=latlng:39.91,116.4|"));
    }

    @Test
    public void aStrangersPathIsRefusedWithTheServersMessage() throws Exception {
        // FRIEND is given a token but never befriended, so the server refuses the path and the
        // screen shows its message as a toast.
        tokenOf(FRIEND);
        loginAs(ME);
        Intent intent = new Intent(app, FriendPathActivity.class).putExtra("listBean", "{\"friendUsername\":\"" + FRIEND + "\"}");
        launch(FriendPathActivity.class, intent);
        await(() -> "对方不是您的好友".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Collects every NumberPicker below view depth-first, in child order; the date dialog's wheels
     * come out as year, month, day, and the test relies on that order.
     */
    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickers(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void datePickerTakesIndexesGivesMonthFromOneAndStopsAtTheMax() {
        // A one-element array, so the anonymous listener can store the picked dates.
        int[][] picked = new int[1][];
        // The selections are indexes: month 2 and day 4 confirm as 2025-03-05, as the first
        // assertion shows; the maximum is 2026, month 3, day 10.
        Dialog dialog = new DatePickerDialog.Builder(app).setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                picked[0] = dates;
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(2025).setSelectMonth(2).setSelectDay(4).setMaxYear(2026).setMaxMonth(3).setMaxDay(10).create();
        dialog.show();
        List<NumberPicker> wheels = pickers(dialog.getWindow().getDecorView(), new ArrayList<>());
        NumberPicker year = wheels.get(0);
        NumberPicker month = wheels.get(1);
        NumberPicker day = wheels.get(2);
        // In 2025, below the max year, the month wheel spans all 12 months and March's day wheel
        // 31 days.
        assertEquals(12, month.getMaxValue());
        assertEquals(31, day.getMaxValue());
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        assertArrayEquals(new int[]{2025, 3, 5}, picked[0]);

        // setValue does not call the value-change listener, so the change is replayed through the
        // shadow's listener below.
        year.setValue(2026);
        month.setValue(3);
        // the wheels' listeners run as a user's turn would
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 2025, 2026);
        // In the max year the months stop at the max month 3, and with March chosen the days stop
        // at the max day 10.
        assertEquals(3, month.getMaxValue());
        assertEquals(10, day.getMaxValue());
        month.setValue(2);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 3, 2);
        // February 2026 is not a leap year, so its wheel ends at 28.
        assertEquals(28, day.getMaxValue());
    }
}
