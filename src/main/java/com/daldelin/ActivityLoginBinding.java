/*
 * Wraps the activity_login layout in a binding whose public final fields expose the phone and
 * password inputs and the controls around them. The static inflate and bind methods all lead to
 * ViewDataBinding helpers with R.layout.activity_login. The subclass ActivityLoginBindingImpl
 * looks up the views by id and passes them to the protected constructor, which stores each one
 * exactly once.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_login. The password row (llPassword) is shown for password
 * login and hidden for code login.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgPwd;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView tvLoginChange;

  @NonNull
  public final TextView tvPort1;

  @NonNull
  public final TextView tvPort2;

  /**
   * Arguments are ordered alphabetically by field name, while the subclass's array follows layout
   * order. As a traced example, etPassword is the third argument but comes from slot 3, and
   * etPhone is the fourth argument but comes from slot 1. A new view must be inserted at its
   * alphabetical position here and in the subclass call.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, CheckBox checkbox, EditText etPassword, EditText etPhone, ImageView imgPwd,
      LinearLayout llPassword, TextView tvLoginChange, TextView tvPort1, TextView tvPort2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.checkbox = checkbox;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.imgPwd = imgPwd;
    this.llPassword = llPassword;
    this.tvLoginChange = tvLoginChange;
    this.tvPort1 = tvPort1;
    this.tvPort2 = tvPort2;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. If attachToRoot is true, the inflated
    // view becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object and is handed unchanged to inflateInternal along with
    // R.layout.activity_login.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root has no parent until the caller attaches
    // it.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * The view must be the root of activity_login.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the framework bind lookup for activity_login to this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
