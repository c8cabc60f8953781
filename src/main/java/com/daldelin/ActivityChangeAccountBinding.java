/*
 * Exposes typed, final references to fourteen views of the account-change layout: three input
 * fields, a back image, two step containers and eight text views. It also holds the
 * ChangeAccountViewModel the layout binds to. Any caller can read the model through getViewModel,
 * but writing it goes through setViewModel, which the subclass implements. Instances come from
 * inflate, which creates the views of R.layout.activity_change_account, or from bind, which wraps
 * an existing tree of that layout. The constructor only records the views the subclass supplies.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;
import com.daldelin.viewmodel.ChangeAccountViewModel;

public abstract class ActivityChangeAccountBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCodeNew;

  @NonNull
  public final EditText etCodeOld;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvReGetNew;

  @NonNull
  public final TextView tvReGetOld;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ChangeAccountViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable listener slots the subclass needs for its
   * expressions.
   */
  protected ActivityChangeAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCodeNew, EditText etCodeOld, EditText etPhone, ImageView imgBack,
      LinearLayout llStep1, LinearLayout llStep2, TextView tvHint, TextView tvHint1, TextView tvNext,
      TextView tvReGetNew, TextView tvReGetOld, TextView tvStep, TextView tvSubmit,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCodeNew = etCodeNew;
    this.etCodeOld = etCodeOld;
    this.etPhone = etPhone;
    this.imgBack = imgBack;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.tvHint = tvHint;
    this.tvHint1 = tvHint1;
    this.tvNext = tvNext;
    this.tvReGetNew = tvReGetNew;
    this.tvReGetOld = tvReGetOld;
    this.tvStep = tvStep;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  /**
   * Accepts null; the implementing class decides how the bound views react to a missing model.
   */
  public abstract void setViewModel(@Nullable ChangeAccountViewModel viewModel);

  @Nullable
  public ChangeAccountViewModel getViewModel() {
    // Returns the last model set, or null before the first setViewModel call.
    return mViewModel;
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the new tree to root; false only uses root for layout
    // parameters.
    return ViewDataBinding.<ActivityChangeAccountBinding>inflateInternal(inflater, R.layout.activity_change_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root is detached and must be
    // added by the caller.
    return ViewDataBinding.<ActivityChangeAccountBinding>inflateInternal(inflater, R.layout.activity_change_account, null, false, component);
  }

  public static ActivityChangeAccountBinding bind(@NonNull View view) {
    // The view must come from the account-change layout for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangeAccountBinding)bind(component, view, R.layout.activity_change_account);
  }
}
