/*
 * Gives typed, final access to thirteen views of the collection layout: three images, three linear
 * layouts, a RecyclerView and six text views. No view model or variable is declared, so the
 * binding serves only as a view holder. Instances come from inflate, which builds the tree of
 * R.layout.activity_collection, or from bind, which wraps a tree already inflated from it. The
 * constructor stores each view once, and the fields never change afterwards.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.PatientPancreas.R;

public abstract class ActivityCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgNetError;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llPicket;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final RecyclerView rvCollection;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvReGet;

  @NonNull
  public final TextView tvRight;

  /**
   * Declared as an ImageView despite its tv prefix, so code using it must treat it as an image,
   * not as text.
   */
  @NonNull
  public final ImageView tvSort;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Subclasses supply the views already found in the tree. _localFieldCount tells the base class
   * how many observable listener slots to reserve.
   */
  protected ActivityCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, ImageView imgNetError, LinearLayout llError, LinearLayout llPicket,
      LinearLayout llType, RecyclerView rvCollection, TextView tvDelete, TextView tvNetError,
      TextView tvReGet, TextView tvRight, ImageView tvSort, TextView tvTitle, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgNetError = imgNetError;
    this.llError = llError;
    this.llPicket = llPicket;
    this.llType = llType;
    this.rvCollection = rvCollection;
    this.tvDelete = tvDelete;
    this.tvNetError = tvNetError;
    this.tvReGet = tvReGet;
    this.tvRight = tvRight;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and forwards to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // later.
    return ViewDataBinding.<ActivityCollectionBinding>inflateInternal(inflater, R.layout.activity_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching: the returned root view is not in any container yet.
    return ViewDataBinding.<ActivityCollectionBinding>inflateInternal(inflater, R.layout.activity_collection, null, false, component);
  }

  public static ActivityCollectionBinding bind(@NonNull View view) {
    // Expects a view inflated from the collection layout; otherwise the cast in the overload below
    // cannot hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCollectionBinding)bind(component, view, R.layout.activity_collection);
  }
}
