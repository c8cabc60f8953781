/*
 * Gives typed, final access to seven views of the layout R.layout.activity_eva: two images, one
 * linear layout, a RecyclerView and three text views. No variable or view model is declared, so
 * the binding is a plain view holder. Instances are built by inflate, which creates the view tree,
 * or by bind, which wraps a tree already inflated from the same layout. Each field is set once in
 * the constructor.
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

public abstract class ActivityEvaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgNetError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView rvEva;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvReGet;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes views already located in the tree. _localFieldCount sizes the base class's
   * observable listener slots.
   */
  protected ActivityEvaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, ImageView imgNetError, LinearLayout llError, RecyclerView rvEva,
      TextView tvNetError, TextView tvReGet, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgNetError = imgNetError;
    this.llError = llError;
    this.rvEva = rvEva;
    this.tvNetError = tvNetError;
    this.tvReGet = tvReGet;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and forwards to the inflating overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the new tree is added under it.
    return ViewDataBinding.<ActivityEvaBinding>inflateInternal(inflater, R.layout.activity_eva, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ActivityEvaBinding>inflateInternal(inflater, R.layout.activity_eva, null, false, component);
  }

  public static ActivityEvaBinding bind(@NonNull View view) {
    // The view must come from the same layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEvaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEvaBinding)bind(component, view, R.layout.activity_eva);
  }
}
