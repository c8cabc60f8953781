/*
 * Declares the binding type for the account edit screen: eight final view references set once by
 * the constructor, plus static factories that either inflate activity_account_edit or wrap a root
 * that is already inflated. Each factory ends in one of two library calls, inflateInternal for
 * fresh inflation and the protected bind for an existing view, both keyed by
 * R.layout.activity_account_edit. The concrete subclass finds the views and passes them to the
 * constructor, so callers receive a ready binding and then fill or read the form through these
 * fields.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_account_edit. It declares no bindable variables, so the
 * form is filled and read by the caller.
 */
public abstract class ActivityAccountEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters are sorted by field name, and the subclass must pass views in this order. rb1 and
   * rb2 share a type, as do the three TextViews, so a swapped argument still compiles but points a
   * field at the wrong view.
   */
  protected ActivityAccountEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, ImageView imgBack, RadioButton rb1, RadioButton rb2, RadioGroup rgGender,
      TextView tvAddress, TextView tvBirthday, TextView tvSubmit) {
    // The superclass call must come first, and the final view fields can only be assigned after
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.imgBack = imgBack;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rgGender = rgGender;
    this.tvAddress = tvAddress;
    this.tvBirthday = tvBirthday;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so this overload differs from the deprecated one only
    // in where the component comes from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountEditBinding>inflateInternal(inflater, R.layout.activity_account_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root whose layout_ attributes are
    // not resolved against any parent.
    return ViewDataBinding.<ActivityAccountEditBinding>inflateInternal(inflater, R.layout.activity_account_edit, null, false, component);
  }

  /**
   * The view must be the root of activity_account_edit.
   */
  public static ActivityAccountEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, and the cast narrows its
    // ViewDataBinding result to this type.
    return (ActivityAccountEditBinding)bind(component, view, R.layout.activity_account_edit);
  }
}
