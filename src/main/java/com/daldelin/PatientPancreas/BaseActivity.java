package com.daldelin.PatientPancreas;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Sets the layout named by getLayout() through data binding and registers the activity with
 * PancreasApplication while it lives.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B binding;

    protected abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayout());
        ((PancreasApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ((PancreasApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    /**
     * @param color status bar colour such as "#ffffff"
     */
    protected void setStatus(String color) {
        getWindow().setStatusBarColor(Color.parseColor(color));
    }
}
