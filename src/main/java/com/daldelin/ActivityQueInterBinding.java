/*
 * Exposes the back image and the three text views of activity_que_inter as final fields that the
 * constructor sets once from views a subclass supplies. Static inflate overloads create the layout
 * and bind overloads wrap an existing root; every overload that takes no component forwards
 * DataBindingUtil's default component to a deprecated overload, which alone names the layout id.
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
 * Typed access to the views of activity_que_inter: the saved progress and the start, resume and
 * restart buttons.
 */
public abstract class ActivityQueInterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final TextView tvResume;

  /**
   * The three TextView parameters share a type and follow name order, so a caller that swaps
   * tvReplay and tvResume still compiles but wires the wrong views.
   */
  protected ActivityQueInterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, TextView tvProcess, TextView tvReplay, TextView tvResume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tvProcess = tvProcess;
    this.tvReplay = tvReplay;
    this.tvResume = tvResume;
  }

  @NonNull
  public static ActivityQueInterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueInterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot then has no effect.
    return ViewDataBinding.<ActivityQueInterBinding>inflateInternal(inflater, R.layout.activity_que_inter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQueInterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is free to be added to any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueInterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQueInterBinding>inflateInternal(inflater, R.layout.activity_que_inter, null, false, component);
  }

  /**
   * The view must be the root of activity_que_inter.
   */
  public static ActivityQueInterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQueInterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQueInterBinding)bind(component, view, R.layout.activity_que_inter);
  }
}
