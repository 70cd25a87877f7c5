/*
 * Keeps references to the three views of the row_select_refound_bank layout and the bindable
 * SelectRefundAccount behind them. Static inflate and bind methods delegate to DataBindingUtil,
 * which creates the concrete subclass. That subclass implements setData and loads the account's
 * icon into bankIcon. The view references are final and assigned once from constructor arguments.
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
import com.draradex.whitecard.model.SelectRefundAccount;

public abstract class RowSelectRefoundBankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final ImageView check;

  /**
   * Null until setData is called; the subclass reads it whenever it rebinds.
   */
  @Bindable
  protected SelectRefundAccount mData;

  protected RowSelectRefoundBankBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView bankIcon, TextView bankName, ImageView check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankIcon = bankIcon;
    this.bankName = bankName;
    this.check = check;
  }

  /**
   * The implementation saves the value, marks it dirty and requests a rebind.
   */
  public abstract void setData(@Nullable SelectRefundAccount data);

  @Nullable
  public SelectRefundAccount getData() {
    return mData;
  }

  /**
   * Uses the default component and forwards to the explicit-component overload.
   */
  @NonNull
  public static RowSelectRefoundBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowSelectRefoundBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowSelectRefoundBankBinding>inflate(inflater, R.layout.row_select_refound_bank, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowSelectRefoundBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is not added to any
   * container.
   */
  @NonNull
  public static RowSelectRefoundBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowSelectRefoundBankBinding>inflate(inflater, R.layout.row_select_refound_bank, null, false, bindingComponent);
  }

  public static RowSelectRefoundBankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from row_select_refound_bank and casts the binding found for it.
   */
  public static RowSelectRefoundBankBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowSelectRefoundBankBinding)bind(bindingComponent, view, R.layout.row_select_refound_bank);
  }
}
