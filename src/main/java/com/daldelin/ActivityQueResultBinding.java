/*
 * Holds the six views of activity_que_result, a button, two images, a list and two text views, as
 * final fields filled once by the constructor. The static inflate overloads build the layout and
 * the bind overloads wrap an inflated root; overloads without a component hand DataBindingUtil's
 * default component to deprecated overloads, which pass the layout id to the superclass helpers.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

/**
 * Typed access to the views of activity_que_result: the risk level, its description and the
 * recommended articles.
 */
public abstract class ActivityQueResultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReplay;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final RecyclerView rvArticle;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultDesc;

  /**
   * Parameters run in field name order, not the order the views appear in the layout; imgBack and
   * imgResult share a type, as do tvResult and tvResultDesc, so a swapped argument compiles.
   */
  protected ActivityQueResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnReplay, ImageView imgBack, ImageView imgResult, RecyclerView rvArticle,
      TextView tvResult, TextView tvResultDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReplay = btnReplay;
    this.imgBack = imgBack;
    this.imgResult = imgResult;
    this.rvArticle = rvArticle;
    this.tvResult = tvResult;
    this.tvResultDesc = tvResultDesc;
  }

  @NonNull
  public static ActivityQueResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQueResultBinding>inflateInternal(inflater, R.layout.activity_que_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQueResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so nothing is attached and the root's layout parameters are not resolved
    // here.
    return ViewDataBinding.<ActivityQueResultBinding>inflateInternal(inflater, R.layout.activity_que_result, null, false, component);
  }

  /**
   * The view must be the root of activity_que_result.
   */
  public static ActivityQueResultBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil holds as its default at call time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQueResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQueResultBinding)bind(component, view, R.layout.activity_que_result);
  }
}
