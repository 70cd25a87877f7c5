/*
 * Binds the row_bankcard layout, which shows a bank card through five views: the bank icon, bank
 * name, an auto-fitting card number field, the card type and a default-card label. It declares one
 * bindable variable, data, of type BankCardInfo; a subclass implements setData and writes the
 * protected mData field, which getData returns. Instances come from the static inflate overloads,
 * which reach DataBindingUtil.inflate with R.layout.row_bankcard, or from the bind overloads for a
 * view already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import com.draradex.whitecard.model.BankCardInfo;
import com.draradex.whitecard.wedgit.autofit.AutofitTextView;

/**
 * View fields are final and set only in the constructor.
 */
public abstract class RowBankcardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final AutofitTextView cardNo;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView defaultItem;

  /**
   * Written by the subclass's setData; null means no card is bound.
   */
  @Bindable
  protected BankCardInfo mData;

  /**
   * A subclass passes the views in this order: icon, bank name, card number, card type, default
   * label.
   */
  protected RowBankcardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView bankIcon, TextView bankName, AutofitTextView cardNo,
      TextView cardType, TextView defaultItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankIcon = bankIcon;
    this.bankName = bankName;
    this.cardNo = cardNo;
    this.cardType = cardType;
    this.defaultItem = defaultItem;
  }

  /**
   * A subclass must store the value in mData so that getData returns it.
   */
  public abstract void setData(@Nullable BankCardInfo data);

  @Nullable
  public BankCardInfo getData() {
    // Returns the last card set, which may be null.
    return mData;
  }

  @NonNull
  public static RowBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the row is added to root; the cast relies on row_bankcard mapping to
    // a subclass of this type.
    return (RowBankcardBinding)DataBindingUtil.<RowBankcardBinding>inflate(inflater, R.layout.row_bankcard, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowBankcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root itself.
    return (RowBankcardBinding)DataBindingUtil.<RowBankcardBinding>inflate(inflater, R.layout.row_bankcard, null, false, bindingComponent);
  }

  public static RowBankcardBinding bind(@NonNull View view) {
    // Wraps a view already inflated from row_bankcard.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RowBankcardBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding class to create.
    return (RowBankcardBinding)bind(bindingComponent, view, R.layout.row_bankcard);
  }
}
