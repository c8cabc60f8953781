/*
 * Gives the set-password screen typed, non-null references to seven views of activity_set_pwd,
 * along with static ways to obtain them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_set_pwd. Both bind overloads hand that
 * same id to the library's bind, which asks the registered mapper for the concrete binding. The
 * shorter overloads fill in DataBindingUtil.getDefaultComponent().
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_set_pwd: the phone, the two password fields with their
 * show/hide buttons, and the confirm button.
 */
public abstract class ActivitySetPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEnsure;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdEnsure;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgPwdHideOrShow1;

  @NonNull
  public final ImageView imgPwdHideOrShow2;

  /**
   * A subclass has already located the views; each final field is set once here, and
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivitySetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEnsure, EditText etPhone, EditText etPwd, EditText etPwdEnsure, ImageView imgBack,
      ImageView imgPwdHideOrShow1, ImageView imgPwdHideOrShow2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnsure = btnEnsure;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etPwdEnsure = etPwdEnsure;
    this.imgBack = imgBack;
    this.imgPwdHideOrShow1 = imgPwdHideOrShow1;
    this.imgPwdHideOrShow2 = imgPwdHideOrShow2;
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root is left
    // unattached.
    return ViewDataBinding.<ActivitySetPwdBinding>inflateInternal(inflater, R.layout.activity_set_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no layout parameters from a container and is returned
    // detached.
    return ViewDataBinding.<ActivitySetPwdBinding>inflateInternal(inflater, R.layout.activity_set_pwd, null, false, component);
  }

  /**
   * The view must be the root of activity_set_pwd.
   */
  public static ActivitySetPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds this layout's binding, and it throws first if the
    // view's tag is not the activity_set_pwd tag.
    return (ActivitySetPwdBinding)bind(component, view, R.layout.activity_set_pwd);
  }
}
