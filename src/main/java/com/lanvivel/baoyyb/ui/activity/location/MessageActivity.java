/*
 * Hosts a MessageFragment in the activity's content frame. initView applies the toolbar background
 * and installs the fragment, and the back icon closes the activity. initData and initViewModel do
 * nothing.
 */
package com.lanvivel.baoyyb.ui.activity.location;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseActivity;
import com.lanvivel.baoyyb.ui.fragment.MessageFragment;
import com.lanvivel.baoyyb.ui.viewmodel.MovingPathViewModel;

public class MessageActivity extends BaseActivity<MovingPathViewModel> {



    /**
     * Created along with each activity instance, so a recreated activity builds and installs a
     * fresh fragment.
     */
    final MessageFragment messageFragment = MessageFragment.newInstance("","");
    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int layoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        updataToolbarBac();

        // The fragment goes under the tag "friend"; replacing drops the instance the fragment
        // manager restores after recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content,messageFragment,"friend")
                .commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }


    /**
     * Bound only to the back icon, so it takes no view argument.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
