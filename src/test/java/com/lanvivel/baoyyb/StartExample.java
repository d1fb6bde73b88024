/*
 * A runnable example, not a check: it launches StartActivity under Robolectric against a running
 * server, builds the screen that activity starts, and prints that screen's visible texts. Given
 * the phone system property, it also fills the phone field, clicks login, waits for that screen to
 * finish, and prints the screen that follows.
 */
package com.lanvivel.baoyyb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivel.baoyyb.ui.activity.login.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches StartActivity against the running stub server and prints what the
 * screen shows; with -Dphone=… it logs in there and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        Activity login = print();
        String phone = System.getProperty("phone");
        // Without -Dphone the example stops after the first screen.
        if (phone == null) return;
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_login).performClick();
        // At most 100 rounds of 50 ms (about 5 s): sleeping lets the answer arrive, and idling the
        // main looper runs the posted callbacks; the loop ends early once the screen finishes.
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print();
    }

    /** Opens the screen the app started last and prints its texts. */
    private static Activity print() throws ClassNotFoundException {
        // null means nothing was started, which the message puts down to a server that is not
        // running.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new IllegalStateException("no screen opened: is the stub server running?");
        // The class comes from the intent's component, and the intent is passed on so its extras
        // reach the screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName());
        texts(screen.getWindow().getDecorView());
        return screen;
    }

    private static void texts(View view) {
        // A view that is not VISIBLE is skipped with all of its children, so only texts a user
        // could see are printed, depth-first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
