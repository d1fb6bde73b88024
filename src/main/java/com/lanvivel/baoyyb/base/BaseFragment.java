/*
 * Builds a fragment's view and ViewModel together inside onCreateView. The subclass supplies the
 * layout id and names its ViewModel as the type argument. Its three init hooks run after the views
 * are bound and the ViewModel exists, so they may use both.
 */
package com.lanvivel.baoyyb.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

/**
 * Inflates layoutId(), binds the views, makes the ViewModel of the type argument, then runs
 * initView, initViewModel and initData.
 */
public abstract class BaseFragment<VM extends ViewModel> extends Fragment {
    protected VM viewModel;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The ViewModel is scoped to this fragment, not the activity. Its class is read from the
        // subclass's generic superclass, so the subclass must extend BaseFragment<X> directly.
        viewModel = new ViewModelProvider(this).get(BaseActivity.viewModelClass(getClass()));
        initView(view, savedInstanceState);
        initViewModel();
        initData();
        return view;
    }

    protected abstract int layoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
