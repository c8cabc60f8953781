/*
 * Exposes the settings fragment's avatar ImageView, two TextViews and the RecyclerView as typed,
 * non-null fields of a fragment_setting binding. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_setting. The bind overloads pass the same
 * id to the library's bind, which asks the mapper for the concrete binding. The shorter forms
 * supply DataBindingUtil.getDefaultComponent(). A subclass locates the views and passes them in
 * once.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of fragment_setting: the avatar, the user name, the profile link and
 * the shortcut grid.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final RecyclerView rvFun;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvUserName;

  /**
   * Each final field is assigned exactly once here, and _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgUser, RecyclerView rvFun, TextView tvSetting, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgUser = imgUser;
    this.rvFun = rvFun;
    this.tvSetting = tvSetting;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters; when true, the inflated root
    // is added to it.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached root that has no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * The view must be the root of fragment_setting.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper, which throws before returning when the view's tag does not
    // name fragment_setting.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
