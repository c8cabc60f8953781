/*
 * Declares the binding type for the article comment screen, with eight final view fields: the
 * comment RecyclerView and its count, two LinearLayout panels, the EditText with its submit view,
 * a divider and the back button. The constructor receives the views the subclass found and stores
 * each once. The static inflate overloads create activity_article_commend through inflateInternal,
 * and bind wraps a root already inflated from it. Overloads without a component use
 * DataBindingUtil's default and forward to the deprecated forms.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_article_commend: the full comment list, its empty panel
 * and the comment box.
 */
public abstract class ActivityArticleCommendBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCommend;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llCommend;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView rvCommend;

  @NonNull
  public final TextView tvCommendCount;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters are sorted by field name. llCommend and llError share the LinearLayout type, as do
   * the three TextViews, so this order must match the subclass call, or fields point at the wrong
   * views with no compile error.
   */
  protected ActivityArticleCommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etCommend, ImageView imgBack, LinearLayout llCommend,
      LinearLayout llError, RecyclerView rvCommend, TextView tvCommendCount, TextView tvDivider,
      TextView tvSubmit) {
    // This call must precede the assignments, which fill the final fields exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCommend = etCommend;
    this.imgBack = imgBack;
    this.llCommend = llCommend;
    this.llError = llError;
    this.rvCommend = rvCommend;
    this.tvCommendCount = tvCommendCount;
    this.tvDivider = tvDivider;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityArticleCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The deprecated four-argument form is the only overload
    // here that passes a caller-given root to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityArticleCommendBinding>inflateInternal(inflater, R.layout.activity_article_commend, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArticleCommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and its layout_
    // attributes are not resolved.
    return ViewDataBinding.<ActivityArticleCommendBinding>inflateInternal(inflater, R.layout.activity_article_commend, null, false, component);
  }

  /**
   * The view must be the root of activity_article_commend.
   */
  public static ActivityArticleCommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArticleCommendBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for this layout id on view and narrows it to this type.
    return (ActivityArticleCommendBinding)bind(component, view, R.layout.activity_article_commend);
  }
}
