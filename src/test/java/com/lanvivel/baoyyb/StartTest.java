/*
 * Checks which screen the app opens and how screens hold their fragments. With no saved login, the
 * app is expected to open the login screen. On the main screen, each tab shows only its own
 * fragment, and after recreation there are still four fragments with the friend tab shown. The
 * standalone friend and message screens each hold one tagged fragment, also after recreation, and
 * the back icon finishes the message screen.
 */
package com.lanvivel.baoyyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lanvivel.baoyyb.ui.activity.location.FriendActivity;
import com.lanvivel.baoyyb.ui.activity.location.MessageActivity;
import com.lanvivel.baoyyb.ui.activity.login.LoginActivity;
import com.lanvivel.baoyyb.ui.fragment.FriendFragment;
import com.lanvivel.baoyyb.ui.fragment.MessageFragment;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void newUserIsAskedToLogIn() {
        startApp(LoginActivity.class);
    }

    @Test
    public void savedUserSeesFourTabsEachShowingItsFragment() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        int[] tabs = {R.id.rb_main_home, R.id.rb_main_friend, R.id.rb_main_message, R.id.rb_main_wo};
        Fragment[] fragments = {main.homeFragment, main.friendFragment, main.messageFragment, main.mineFragment};
        // Tabs are clicked from last to first, so home, shown at start, is checked last, after it
        // has been hidden. Each round idles the looper for the fragment transaction; then only
        // fragment i is shown and all four stay added.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < fragments.length; j++) {
                assertTrue(fragments[j].isAdded());
                assertTrue(fragments[j].isHidden() == (i != j));
            }
        }
        // With the friend tab chosen before recreating, the restored screen must show it and hold
        // four fragments, not a second set.
        click(main.findViewById(R.id.rb_main_friend));
        main = recreateLast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.fm.getFragments().size());
        assertTrue(main.friendFragment.isVisible());
        assertTrue(main.homeFragment.isHidden() && main.messageFragment.isHidden() && main.mineFragment.isHidden());
    }

    @Test
    public void standaloneListsShowTheirFragmentAndBackCloses() throws Exception {
        loginAs(ME);
        FriendActivity friends = launch(FriendActivity.class, null);
        assertTrue(friends.getSupportFragmentManager().findFragmentByTag("friend") instanceof FriendFragment);
        friends = recreateLast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, friends.getSupportFragmentManager().getFragments().size());
        MessageActivity messages = launch(MessageActivity.class, null);
        // MessageActivity also uses the tag "friend" for its fragment.
        assertTrue(messages.getSupportFragmentManager().findFragmentByTag("friend") instanceof MessageFragment);
        messages = recreateLast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.getSupportFragmentManager().getFragments().size());
        // Only the message screen is checked for back: the back icon finishes it.
        assertFalse(messages.isFinishing());
        click(messages.findViewById(R.id.iv_back));
        assertTrue(messages.isFinishing());
    }
}
