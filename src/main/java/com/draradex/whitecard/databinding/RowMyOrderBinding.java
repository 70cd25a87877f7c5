/*
 * Keeps typed references to the four views of the row_my_order layout, along with the bindable
 * OrderInfo shown in that row. Static factories either inflate the layout or attach to a view that
 * is already inflated, and each ends in DataBindingUtil, which returns the concrete subclass. That
 * subclass implements setData and writes the order into the views. The view fields are final and
 * set once in the constructor, so they stay valid for the binding's lifetime.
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
import com.draradex.whitecard.model.OrderInfo;

public abstract class RowMyOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView orderAmount;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView timestamp;

  /**
   * Last value given to setData. It stays null until a row is bound, and the subclass reads it on
   * each rebind.
   */
  @Bindable
  protected OrderInfo mData;

  protected RowMyOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView orderAmount, TextView orderStatus, TextView timestamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.orderAmount = orderAmount;
    this.orderStatus = orderStatus;
    this.timestamp = timestamp;
  }

  /**
   * The subclass stores the value in mData, marks it dirty and schedules a rebind.
   */
  public abstract void setData(@Nullable OrderInfo data);

  @Nullable
  public OrderInfo getData() {
    return mData;
  }

  /**
   * Overloads without a component fall back to DataBindingUtil's default component and delegate to
   * the explicit-component version.
   */
  @NonNull
  public static RowMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowMyOrderBinding>inflate(inflater, R.layout.row_my_order, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent with attachToRoot false, so the returned root is detached and has no
   * parent layout params.
   */
  @NonNull
  public static RowMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowMyOrderBinding>inflate(inflater, R.layout.row_my_order, null, false, bindingComponent);
  }

  public static RowMyOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from row_my_order and casts whatever binding ViewDataBinding.bind
   * produces for it.
   */
  public static RowMyOrderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowMyOrderBinding)bind(bindingComponent, view, R.layout.row_my_order);
  }
}
