/*
 * Exposes the thirteen views of the fragment_order_detail layout as typed public fields, among
 * them a SwipeRefreshLayout, a RecyclerView, an EmptyView and text views for order amounts, fees,
 * overdue data and the refund action. Callers get an instance either by inflating the layout or by
 * binding a view already inflated from it. The inflate overloads all reach DataBindingUtil.inflate
 * with R.layout.fragment_order_detail, and the bind overloads reach ViewDataBinding.bind with that
 * id. Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.draradex.whitecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.whitecard.R;
import com.draradex.whitecard.wedgit.EmptyView;

/**
 * Fields are declared in alphabetical order of their names, and the constructor takes the views in
 * that same order.
 */
public abstract class FragmentOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrivalBank;

  @NonNull
  public final TextView deadLine;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView fee;

  @NonNull
  public final TextView orderAmount;

  @NonNull
  public final LinearLayout orderDetailGroup;

  @NonNull
  public final TextView orderDetailText;

  @NonNull
  public final TextView overdueDays;

  @NonNull
  public final TextView overdueFee;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView refundAmount;

  @NonNull
  public final TextView refundNow;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The thirteen view parameters are positional and most share the TextView type, so swapping two
   * of them in a subclass call still compiles but wires a field to the wrong view.
   */
  protected FragmentOrderDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView arrivalBank, TextView deadLine, EmptyView emptyView,
      TextView fee, TextView orderAmount, LinearLayout orderDetailGroup, TextView orderDetailText,
      TextView overdueDays, TextView overdueFee, RecyclerView recycleView, TextView refundAmount,
      TextView refundNow, SwipeRefreshLayout swipeRefreshLayout) {
    // The parent is built first; the fields are then assigned once and never changed.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalBank = arrivalBank;
    this.deadLine = deadLine;
    this.emptyView = emptyView;
    this.fee = fee;
    this.orderAmount = orderAmount;
    this.orderDetailGroup = orderDetailGroup;
    this.orderDetailText = orderDetailText;
    this.overdueDays = overdueDays;
    this.overdueFee = overdueFee;
    this.recycleView = recycleView;
    this.refundAmount = refundAmount;
    this.refundNow = refundNow;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new tree becomes a child of root; the cast relies on the layout
    // id mapping to a subclass of this type.
    return (FragmentOrderDetailBinding)DataBindingUtil.<FragmentOrderDetailBinding>inflate(inflater, R.layout.fragment_order_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return (FragmentOrderDetailBinding)DataBindingUtil.<FragmentOrderDetailBinding>inflate(inflater, R.layout.fragment_order_detail, null, false, bindingComponent);
  }

  public static FragmentOrderDetailBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from fragment_order_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOrderDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding class the library creates for the view.
    return (FragmentOrderDetailBinding)bind(bindingComponent, view, R.layout.fragment_order_detail);
  }
}
