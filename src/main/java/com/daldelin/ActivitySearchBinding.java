/*
 * Holds the ten views of activity_search as final fields set once by the constructor: an EditText,
 * a button, three LinearLayouts, two RecyclerViews and three TextViews. Static inflate overloads
 * create the layout and bind overloads wrap an inflated root; each overload without a component
 * forwards DataBindingUtil's default component to a deprecated overload, which names the layout
 * id.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_search. The history panel and the result panel are
 * switched by the caller.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRecommend;

  @NonNull
  public final EditText etSearch;

  /**
   * The three LinearLayout fields are distinct containers; nothing in this class changes their
   * visibility.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llSearchHis;

  @NonNull
  public final LinearLayout llSearchResult;

  @NonNull
  public final RecyclerView rvSearchHis;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteHis;

  @NonNull
  public final TextView tvShowMoreHis;

  /**
   * Parameter order must match the subclass call. Several arguments share a type, so a swap
   * compiles and misassigns views.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRecommend, EditText etSearch, LinearLayout llEmpty, LinearLayout llSearchHis,
      LinearLayout llSearchResult, RecyclerView rvSearchHis, RecyclerView rvSearchResult,
      TextView tvCancel, TextView tvDeleteHis, TextView tvShowMoreHis) {
    // Java requires the superclass call first; the assignments that follow are the only writes,
    // since every field is final.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecommend = btnRecommend;
    this.etSearch = etSearch;
    this.llEmpty = llEmpty;
    this.llSearchHis = llSearchHis;
    this.llSearchResult = llSearchResult;
    this.rvSearchHis = rvSearchHis;
    this.rvSearchResult = rvSearchResult;
    this.tvCancel = tvCancel;
    this.tvDeleteHis = tvDeleteHis;
    this.tvShowMoreHis = tvShowMoreHis;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has effect only with a non-null root.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent leaves the root unattached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  /**
   * The view must be the root of activity_search.
   */
  public static ActivitySearchBinding bind(@NonNull View view) {
    // Wraps the given view rather than inflating a new one, so the binding's fields point at views
    // already in that view's hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
