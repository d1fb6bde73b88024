/*
 * Lists incoming friend requests and lets the user accept one after a confirmation dialog or
 * refuse it directly. Both actions go to dealFriendRequest, and the reply in dealFriendLiveData
 * removes the tapped row by id. queryFriendRequestLiveData replaces the list with the server page
 * in reversed order. A ViewMessageEvent reloads the page while the fragment is registered, from
 * initView until onDestroy.
 */
package com.lanvivel.baoyyb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvivel.baoyyb.R;
import com.lanvivel.baoyyb.base.BaseFragment;
import com.lanvivel.baoyyb.event.ViewMessageEvent;
import com.lanvivel.baoyyb.net.res.QueryFriendRequestRes;
import com.lanvivel.baoyyb.ui.adapter.MessageAdapter;
import com.lanvivel.baoyyb.ui.viewmodel.FriendViewModel;
import com.lanvivel.baoyyb.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MessageFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private MessageAdapter adapter;
    /**
     * The adapter's backing list: the query observer clears and refills it, and the deal observer
     * removes rows from it.
     */
    private List<QueryFriendRequestRes.PageInfoBean.ListBean> list;
    private int dealPosition;
    private String dealId;
    private CustomDialog customDialog;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    private String mParam1;
    private String mParam2;

    public MessageFragment() {
        // Required empty public constructor
    }

    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

    }
    /**
     * Requests the friend-request page with the fixed arguments 0 and 30; onMessageEvent repeats
     * the call.
     */
    public void query(){
        viewModel.queryFriendRequest(0, 30);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The adapter is built on the same list object that the observers later change and pass
        // back through setNewData.
        adapter = new MessageAdapter(list, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Remembered so a later successful dealFriendRequest removes this row, found by its id
            // as the list may be reloaded before the reply; a second action before the reply
            // overwrites it.
            dealPosition = position;
            dealId = list.get(position).getId();
            // The id must be a numeric string, otherwise Long.parseLong throws
            // NumberFormatException.
            long requestId = Long.parseLong(list.get(position).getId());
            switch (view.getId()) {
                //同意
                case R.id.tv_comfirm:
                    // Accepting goes through the confirmation dialog, while refusing below is sent
                    // at once.
                    showComfirmPromptDialog(requestId);
                    break;
                //拒绝
                case R.id.tv_refuse:
                    viewModel.dealFriendRequest(requestId, false);
                    break;
                default:
                    break;
            }
        });
        query();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ViewMessageEvent event) {
        if (event != null) {
            viewModel.queryFriendRequest(0, 30);
        }
    }

    /**
     * customDialog is kept so the buttons can dismiss it; confirm dismisses first, then accepts
     * with dealFriendRequest(requestid, true).
     */
    private void showComfirmPromptDialog(long requestid) {
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_logout, (dialog, v) -> {
            TextView tv_prompt = v.findViewById(R.id.tv_prompt);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            tv_cancel.setText("取消");
            tv_prompt.setText("添加好友后，TA可以查看你的最后一次位置和历史轨迹。");
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> customDialog.doDismiss());
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
                viewModel.dealFriendRequest(requestid, true);
            });

        });
    }

    @Override
    protected void initViewModel() {

        // The local list shadows the field, hence this.list. An empty page switches to the empty
        // view but leaves the field and the adapter contents as they were.
        viewModel.queryFriendRequestLiveData.observe(this, listDataResponse -> {
            if (listDataResponse.isSuccess()) {
                List<QueryFriendRequestRes.PageInfoBean.ListBean> list = listDataResponse.getData().getPageInfo().getList();
                if (list.size()==0){
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
                else {
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    this.list.clear();
                    // Reverses the response list in place before copying; for example, server
                    // order a, b, c is shown as c, b, a.
                    Collections.reverse(list);
                    this.list.addAll(list);
                    adapter.setNewData(this.list);
                }


            } else {
                // On failure only the server message is toasted, and the view keeps its previous
                // rows.
                ToastUtils.showToast(listDataResponse.getMessage());
            }
        });
        viewModel.dealFriendLiveData.observe(this, booleanDataResponse -> {
            if (booleanDataResponse.isSuccess()) {
                // Removes the row with dealId, wherever a reload since the tap has put it.
                for (dealPosition = 0; dealPosition < list.size(); dealPosition++) {
                    if (list.get(dealPosition).getId().equals(dealId)) {
                        list.remove(dealPosition);
                        break;
                    }
                }
                // If no row matched dealId, the loop ends with dealPosition equal to the size and
                // nothing is removed, yet the adapter is still refreshed.
                adapter.setNewData(list);
                // Only the now-empty case changes visibility, since a non-empty list is already
                // showing.
                if (list.size()==0){
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }

            } else {
                // The row stays in place when the server reports failure.
                ToastUtils.showToast(booleanDataResponse.getMessage());
            }
        });

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_message;
    }





    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event delivery that initView registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
