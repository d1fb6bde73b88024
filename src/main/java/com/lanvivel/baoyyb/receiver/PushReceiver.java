/*
 * Turns custom messages from JPush into EventBus events. Only the message-received action is
 * handled, and its title and message extras are posted as an AddFriendEvent.
 */
package com.lanvivel.baoyyb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.lanvivel.baoyyb.event.AddFriendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the push service's messages and hands each to the screens as an AddFriendEvent.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions the push service broadcasts, such as notifications or registration, fall
        // through and are ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Either extra may be null if the push lacked it.
            EventBus.getDefault().post(new AddFriendEvent(intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_MESSAGE)));
        }
    }
}
