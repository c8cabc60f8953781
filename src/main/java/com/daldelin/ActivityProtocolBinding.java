/*
 * Gives typed, final access to the back image, title text and WebView of activity_protocal, and
 * creates bindings either by inflating that layout or by wrapping a root that is already inflated.
 * Each overload without a component argument forwards DataBindingUtil's default component to a
 * deprecated overload, and only those deprecated overloads name the layout id.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_protocal. tvShow is the WebView that shows the agreement
 * or the privacy policy; the caller fills every view.
 */
public abstract class ActivityProtocolBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final WebView tvShow;

  @NonNull
  public final TextView tvTitle;

  /**
   * A subclass passes the views it found in the layout; _localFieldCount tells the superclass how
   * many observable fields it will track.
   */
  protected ActivityProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, WebView tvShow, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tvShow = tvShow;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is honored only when root is non-null; a binding is returned in both cases.
    return ViewDataBinding.<ActivityProtocolBinding>inflateInternal(inflater, R.layout.activity_protocal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container until one adds
    // it.
    return ViewDataBinding.<ActivityProtocolBinding>inflateInternal(inflater, R.layout.activity_protocal, null, false, component);
  }

  /**
   * The view must be the root of activity_protocal.
   */
  public static ActivityProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProtocolBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityProtocolBinding)bind(component, view, R.layout.activity_protocal);
  }
}
