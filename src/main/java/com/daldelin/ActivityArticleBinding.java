/*
 * Declares the binding type for the article screen: fourteen final view fields covering the header
 * texts, the WebView body, the comment list with its more link, and the bottom controls, all set
 * once by the constructor. Callers get an instance from the static inflate overloads, which
 * inflate activity_article through inflateInternal, or from bind, which wraps an existing root of
 * that layout. Overloads without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated ones, so every path reaches the same two library calls.
 */
package com.daldelin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * Typed access to the views of activity_article: the article header, its web body, the first
 * comments and the bottom bar with like, collect and the comment box.
 */
public abstract class ActivityArticleBinding extends ViewDataBinding {
  @NonNull
  public final EditText etComm;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llCommendMore;

  @NonNull
  public final RecyclerView rvComm;

  @NonNull
  public final TextView tvArticleDate;

  @NonNull
  public final TextView tvArticleHos;

  @NonNull
  public final TextView tvArticleTip;

  @NonNull
  public final TextView tvArticleTitle;

  @NonNull
  public final TextView tvDivider1;

  @NonNull
  public final TextView tvMoreCommend;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order must match the subclass call. Many arguments share a type, so a swap
   * compiles and misassigns views.
   */
  protected ActivityArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etComm, ImageView img1, ImageView img2, ImageView imgBack,
      LinearLayout llCommendMore, RecyclerView rvComm, TextView tvArticleDate,
      TextView tvArticleHos, TextView tvArticleTip, TextView tvArticleTitle, TextView tvDivider1,
      TextView tvMoreCommend, TextView tvSubmit, WebView webView) {
    // This call must run before the field assignments. The local field count is passed through
    // unchanged and tells the superclass how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field takes its parameter directly. Parameters are sorted by field name, which is
    // why etComm comes first here.
    this.etComm = etComm;
    this.img1 = img1;
    this.img2 = img2;
    this.imgBack = imgBack;
    this.llCommendMore = llCommendMore;
    this.rvComm = rvComm;
    this.tvArticleDate = tvArticleDate;
    this.tvArticleHos = tvArticleHos;
    this.tvArticleTip = tvArticleTip;
    this.tvArticleTitle = tvArticleTitle;
    this.tvDivider1 = tvDivider1;
    this.tvMoreCommend = tvMoreCommend;
    this.tvSubmit = tvSubmit;
    this.webView = webView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the default component so callers need not pass one, and the result uses whichever
    // component DataBindingUtil holds at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated. attachToRoot true adds it to root, while false
    // leaves it detached, with root, if non-null, supplying layout params.
    return ViewDataBinding.<ActivityArticleBinding>inflateInternal(inflater, R.layout.activity_article, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false attaches nothing, and no parent supplies layout params,
    // which suits callers that add the view themselves.
    return ViewDataBinding.<ActivityArticleBinding>inflateInternal(inflater, R.layout.activity_article, null, false, component);
  }

  /**
   * The view must be the root of activity_article.
   */
  public static ActivityArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected static bind builds or finds the binding for this layout id on view, and the
    // cast narrows its ViewDataBinding result to this type.
    return (ActivityArticleBinding)bind(component, view, R.layout.activity_article);
  }
}
