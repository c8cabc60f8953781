/*
 * Holds the four views of the activity_que_fill_in layout and a slot for its view model. Every
 * static inflate and bind method goes through ViewDataBinding with this layout's id. The overloads
 * that take no component pass DataBindingUtil's default component. A subclass must supply
 * setViewModel, which fills the field that getViewModel reads.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;
import com.daldelin.viewmodel.QueFillInViewModel;

/**
 * Views of activity_que_fill_in plus the QueFillInViewModel whose pageIndex drives the page label,
 * the visibility of tvLeft and the text of tvRight.
 */
public abstract class ActivityQueFillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvQue;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Starts as null, and getViewModel returns it unchanged, so callers must handle null until a
   * subclass's setViewModel stores a value.
   */
  @Bindable
  protected QueFillInViewModel mViewModel;

  /**
   * The base class receives the local field count; each view is stored exactly as the caller
   * resolved it from the inflated tree.
   */
  protected ActivityQueFillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, RecyclerView rvQue, TextView tvLeft, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.rvQue = rvQue;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  public abstract void setViewModel(@Nullable QueFillInViewModel viewModel);

  @Nullable
  public QueFillInViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityQueFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is also added to root, and its binding is still
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQueFillBinding>inflateInternal(inflater, R.layout.activity_que_fill_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQueFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQueFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the tree on its own, so no parent layout params
    // are applied to its root.
    return ViewDataBinding.<ActivityQueFillBinding>inflateInternal(inflater, R.layout.activity_que_fill_in, null, false, component);
  }

  /**
   * The view must be the root of activity_que_fill_in.
   */
  public static ActivityQueFillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQueFillBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding picks the binding class from the layout id, so this cast holds only when
    // that id matches the view's layout.
    return (ActivityQueFillBinding)bind(component, view, R.layout.activity_que_fill_in);
  }
}
