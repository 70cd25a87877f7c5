/*
 * Holds the view handles of the row_order_progress layout and the bindable OrderProgressViewModel
 * that supplies their content. Static inflate and bind methods route through DataBindingUtil,
 * which builds the concrete subclass. That subclass implements setViewModel and copies the model's
 * text and visibility values into the views. Every view field is final and assigned once by the
 * constructor from the caller's arguments.
 */
package com.draradex.whitecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;
import com.draradex.whitecard.ui.viewmodel.OrderProgressViewModel;

public abstract class RowOrderProgressBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView meg;

  @NonNull
  public final ImageView point;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final View topLine;

  /**
   * Null until setViewModel runs; the subclass reads this field on every rebind.
   */
  @Bindable
  protected OrderProgressViewModel mViewModel;

  protected RowOrderProgressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View bottomLine, View divider, TextView meg, ImageView point,
      TextView state, TextView timestamp, View topLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.divider = divider;
    this.meg = meg;
    this.point = point;
    this.state = state;
    this.timestamp = timestamp;
    this.topLine = topLine;
  }

  /**
   * The implementation stores the model, sets the dirty bit and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable OrderProgressViewModel ViewModel);

  @Nullable
  public OrderProgressViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Supplies the default component; the overload below that takes an explicit component does the
   * actual inflation.
   */
  @NonNull
  public static RowOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowOrderProgressBinding>inflate(inflater, R.layout.row_order_progress, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowOrderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null parent with attachToRoot false, so the root view comes back unattached.
   */
  @NonNull
  public static RowOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowOrderProgressBinding>inflate(inflater, R.layout.row_order_progress, null, false, bindingComponent);
  }

  public static RowOrderProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from row_order_progress and casts the binding obtained for it.
   */
  public static RowOrderProgressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowOrderProgressBinding)bind(bindingComponent, view, R.layout.row_order_progress);
  }
}
