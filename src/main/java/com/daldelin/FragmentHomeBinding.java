/*
 * Exposes the home fragment's banner, message icon, two LinearLayout rows and TabLayout as typed,
 * non-null fields of a fragment_home binding. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_home. The bind overloads pass the same id
 * to the library's bind, which asks the mapper for the concrete binding. The shorter forms supply
 * DataBindingUtil.getDefaultComponent(). A subclass finds the views and hands them to the
 * constructor, which stores each one once.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/**
 * Typed access to the views of fragment_home. The article list container (viewPager) is used by
 * id through the fragment manager, so it has no field here.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView imgMsg;

  @NonNull
  public final LinearLayout llQue;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Views come from the subclass, and _localFieldCount is passed to ViewDataBinding untouched.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageView imgMsg, LinearLayout llQue, LinearLayout llSearch,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.imgMsg = imgMsg;
    this.llQue = llQue;
    this.llSearch = llSearch;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root; either way the binding for
    // that root is returned.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns an unattached root with no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * The view must be the root of fragment_home.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper, which throws before returning when the view's tag does not
    // name fragment_home.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
