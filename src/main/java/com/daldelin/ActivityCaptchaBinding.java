/*
 * Gives typed, final access to the views of the captcha layout: one input field, six numbered text
 * views, a hint and a re-get text. Callers get an instance in one of two ways: inflate builds the
 * layout's view tree, and bind wraps a tree already inflated from R.layout.activity_captcha. Both
 * routes end in the library's binding lookup for that layout id. The constructor only stores the
 * views a subclass hands it, so each field is set once and keeps the same view for the binding's
 * life.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

public abstract class ActivityCaptchaBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final TextView tvCaptcha0;

  @NonNull
  public final TextView tvCaptcha1;

  @NonNull
  public final TextView tvCaptcha2;

  @NonNull
  public final TextView tvCaptcha3;

  @NonNull
  public final TextView tvCaptcha4;

  @NonNull
  public final TextView tvCaptcha5;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvReGet;

  /**
   * Subclasses pass views already located in the inflated tree. _localFieldCount tells the base
   * class how many observable listener slots to reserve.
   */
  protected ActivityCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCaptcha, TextView tvCaptcha0, TextView tvCaptcha1, TextView tvCaptcha2,
      TextView tvCaptcha3, TextView tvCaptcha4, TextView tvCaptcha5, TextView tvHint,
      TextView tvReGet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCaptcha = etCaptcha;
    this.tvCaptcha0 = tvCaptcha0;
    this.tvCaptcha1 = tvCaptcha1;
    this.tvCaptcha2 = tvCaptcha2;
    this.tvCaptcha3 = tvCaptcha3;
    this.tvCaptcha4 = tvCaptcha4;
    this.tvCaptcha5 = tvCaptcha5;
    this.tvHint = tvHint;
    this.tvReGet = tvReGet;
  }

  /**
   * Supplies the process-wide default binding component so callers need not pass one. The
   * four-argument overload does the inflation.
   */
  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; either way the returned binding's
    // root is the layout's top view.
    return ViewDataBinding.<ActivityCaptchaBinding>inflateInternal(inflater, R.layout.activity_captcha, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container.
   */
  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCaptchaBinding>inflateInternal(inflater, R.layout.activity_captcha, null, false, component);
  }

  /**
   * Expects a view inflated from the captcha layout; the cast relies on the library returning this
   * layout's binding type.
   */
  public static ActivityCaptchaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCaptchaBinding)bind(component, view, R.layout.activity_captcha);
  }
}
