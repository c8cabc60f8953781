/*
 * Wraps the activity_history layout in a binding whose public final fields hold the back button,
 * the list, the delete and right-hand texts, and the error panel views. Every static inflate and
 * bind method ends in a ViewDataBinding helper called with R.layout.activity_history. The subclass
 * ActivityHistoryBindingImpl finds the views by id and hands them to the protected constructor.
 * Each field is set once there and cannot be reassigned.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_history. It has no bindable variables, so the list, the
 * manage controls and the error panel are driven by the caller.
 */
public abstract class ActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgNetError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView rvHis;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvReGet;

  @NonNull
  public final TextView tvRight;

  /**
   * Parameters come in alphabetical field order, not layout order. For example, tvRight is the
   * last argument but sits in slot 2 of the subclass's mapped array. Adding or renaming a view
   * therefore changes both this signature and the subclass's argument list.
   */
  protected ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, ImageView imgNetError, LinearLayout llError, RecyclerView rvHis,
      TextView tvDelete, TextView tvNetError, TextView tvReGet, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgNetError = imgNetError;
    this.llError = llError;
    this.rvHis = rvHis;
    this.tvDelete = tvDelete;
    this.tvNetError = tvNetError;
    this.tvReGet = tvReGet;
    this.tvRight = tvRight;
  }

  /**
   * Passes DataBindingUtil's default component to the four-argument overload. When attachToRoot is
   * true, the inflated view is added to root.
   */
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryBinding>inflateInternal(inflater, R.layout.activity_history, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryBinding>inflateInternal(inflater, R.layout.activity_history, null, false, component);
  }

  /**
   * The view must be the root of activity_history.
   */
  public static ActivityHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the framework bind lookup returns for activity_history to this type.
    return (ActivityHistoryBinding)bind(component, view, R.layout.activity_history);
  }
}
