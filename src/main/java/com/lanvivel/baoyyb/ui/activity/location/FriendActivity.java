package com.lanvivel.baoyyb.ui.activity.location;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseActivity;
import com.lanvivel.baoyyb.ui.fragment.FriendFragment;
import com.lanvivel.baoyyb.ui.viewmodel.MovingPathViewModel;

/**
 * Hosts a FriendFragment inside the content frame; the MovingPathViewModel type parameter is not
 * used by any code here.
 */
public class FriendActivity extends BaseActivity<MovingPathViewModel> {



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

        // Adds the fragment on every initView call, including after recreation, so a restored
        // instance under the "friend" tag can end up alongside a new one.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content,friendFragment,"friend")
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
