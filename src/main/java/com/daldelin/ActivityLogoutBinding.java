/*
 * Wraps the activity_logout layout in a binding with four public final view fields. The static
 * inflate and bind methods lead to ViewDataBinding helpers with R.layout.activity_logout. The
 * subclass ActivityLogoutBindingImpl maps the views by id into the protected constructor, which
 * assigns each field once.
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

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_logout: the notice text and the cancel and confirm
 * buttons.
 */
public abstract class ActivityLogoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCancelLogout;

  @NonNull
  public final TextView tvEnsureLogout;

  /**
   * Here the alphabetical parameter order happens to match the layout slots 1 to 4, so the
   * subclass passes its mapped array in order. Adding a view can break that match.
   */
  protected ActivityLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, TextView tv, TextView tvCancelLogout, TextView tvEnsureLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tv = tv;
    this.tvCancelLogout = tvCancelLogout;
    this.tvEnsureLogout = tvEnsureLogout;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component. When attachToRoot is true, the new view
    // is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLogoutBinding>inflateInternal(inflater, R.layout.activity_logout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityLogoutBinding>inflateInternal(inflater, R.layout.activity_logout, null, false, component);
  }

  /**
   * The view must be the root of activity_logout.
   */
  public static ActivityLogoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the framework bind result for activity_logout to this type.
    return (ActivityLogoutBinding)bind(component, view, R.layout.activity_logout);
  }
}
