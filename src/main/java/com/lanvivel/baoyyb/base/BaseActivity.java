package com.lanvivel.baoyyb.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvivel.baoyyb.R;

import java.lang.reflect.ParameterizedType;

/**
 * Sets the content view from layoutId(), binds the views, makes the screen's ViewModel (the type
 * argument), injects the ARouter extras, then runs initView, initViewModel and initData.
 */
public abstract class BaseActivity<VM extends ViewModel> extends AppCompatActivity {
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ButterKnife.bind(this);
        viewModel = new ViewModelProvider(this).get(viewModelClass(getClass()));
        ARouter.getInstance().inject(this);
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    /** The ViewModel class given as the type argument of the screen's base class. */
    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> Class<VM> viewModelClass(Class<?> screen) {
        return (Class<VM>) ((ParameterizedType) screen.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /** Colours the status bar like the screen's title bar. */
    protected void updataToolbarBac() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();
}
