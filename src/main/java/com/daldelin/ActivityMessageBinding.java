/*
 * Wraps the activity_message layout in a binding whose public final fields hold the back button,
 * the message list and the error panel views. Every static inflate and bind method reaches a
 * ViewDataBinding helper with R.layout.activity_message. The subclass ActivityMessageBindingImpl
 * maps the views by id and passes them to the protected constructor, where each field is assigned
 * once.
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
 * Typed access to the views of activity_message. It has no bindable variables, so the list and
 * the error panel are driven by the caller.
 */
public abstract class ActivityMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgNetError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvReGet;

  /**
   * Parameters follow alphabetical field order, while the subclass's array follows layout order.
   * As a traced example, imgNetError is the second argument but comes from slot 4, and rvMsg is
   * the fourth argument but comes from slot 2. Keep both orders in step when editing either side.
   */
  protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, ImageView imgNetError, LinearLayout llError, RecyclerView rvMsg,
      TextView tvNetError, TextView tvReGet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgNetError = imgNetError;
    this.llError = llError;
    this.rvMsg = rvMsg;
    this.tvNetError = tvNetError;
    this.tvReGet = tvReGet;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component. When attachToRoot is true, the inflated
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root stays unattached until the caller
    // places it.
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, null, false, component);
  }

  /**
   * The view must be the root of activity_message.
   */
  public static ActivityMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the framework bind lookup for activity_message to this type.
    return (ActivityMessageBinding)bind(component, view, R.layout.activity_message);
  }
}
