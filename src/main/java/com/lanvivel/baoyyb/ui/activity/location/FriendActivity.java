/*
 * Hosts a FriendFragment in the activity's content frame, with MovingPathViewModel as its view
 * model type. initView applies the toolbar background and puts the fragment into the frame.
 * initData and initViewModel do nothing.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseActivity;
import com.lanvivel.baoyyb.ui.fragment.FriendFragment;
import com.lanvivel.baoyyb.ui.viewmodel.MovingPathViewModel;

public class FriendActivity extends BaseActivity<MovingPathViewModel> {



    /**
     * Created along with the activity, so each new activity instance builds a fresh fragment,
     * including one recreated after a configuration change, and initView then installs it.
     */
    final FriendFragment friendFragment = FriendFragment.newInstance("","");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int layoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();

        // Replaces, so after recreation the instance the fragment manager restores gives way to
        // this one instead of staying beside it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,friendFragment,"friend")
                .commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }



    @BindView(R.id.content)
    FrameLayout content;
}
