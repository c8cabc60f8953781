/*
 * Declares the binding type for the feedback form, with eight final view fields: two EditTexts,
 * the RadioGroup, the image RecyclerView, three TextViews and the back ImageView. The subclass
 * finds these in activity_feed_back and passes them to the constructor, which stores each once.
 * The static inflate overloads create the layout through inflateInternal, and bind wraps an
 * existing root. All of them are keyed by R.layout.activity_feed_back and use the default
 * component unless one is given.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_feed_back. The three radio buttons are read by id through
 * the radioType listener, so they have no fields here.
 */
public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RadioGroup radioType;

  @NonNull
  public final RecyclerView rvSelectImg;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvSelectImg;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters are sorted by field name. etDesc and etPhone are both EditTexts, and tvCall,
   * tvSelectImg and tvSubmit are all TextViews, so a swap in the subclass call compiles but
   * misassigns views.
   */
  protected ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etDesc, EditText etPhone, ImageView imgBack, RadioGroup radioType,
      RecyclerView rvSelectImg, TextView tvCall, TextView tvSelectImg, TextView tvSubmit) {
    // This call must come first, and the final view fields can only be assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.etDesc = etDesc;
    this.etPhone = etPhone;
    this.imgBack = imgBack;
    this.radioType = radioType;
    this.rvSelectImg = rvSelectImg;
    this.tvCall = tvCall;
    this.tvSelectImg = tvSelectImg;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the deprecated overload, which does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the view detached, for callers that attach it
    // themselves.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
  }

  /**
   * The view must be the root of activity_feed_back.
   */
  public static ActivityFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for this layout's binding on view, then narrows the base-type result.
    return (ActivityFeedBackBinding)bind(component, view, R.layout.activity_feed_back);
  }
}
