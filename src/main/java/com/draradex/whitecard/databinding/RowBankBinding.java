/*
 * Binds the row_bank layout, which has four named views and one bindable variable, model, of type
 * RowSelectBankViewModel. The concrete subclass implements setModel and writes the protected
 * mModel field, and getModel reads it back. Instances come from the static inflate overloads,
 * which reach DataBindingUtil.inflate with R.layout.row_bank, or from the bind overloads, which
 * wrap a view already inflated from that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.draradex.whitecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;
import com.draradex.whitecard.ui.viewmodel.RowSelectBankViewModel;

public abstract class RowBankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final LinearLayout bankItem;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView groupId;

  /**
   * Written only by the subclass's setModel; null means no model is bound, and the views then get
   * empty values.
   */
  @Bindable
  protected RowSelectBankViewModel mModel;

  /**
   * A subclass passes the views in this order: icon, item container, name, group label.
   */
  protected RowBankBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView bankIcon, LinearLayout bankItem, TextView bankName,
      TextView groupId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankIcon = bankIcon;
    this.bankItem = bankItem;
    this.bankName = bankName;
    this.groupId = groupId;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind; the views change
   * only when that rebind runs.
   */
  public abstract void setModel(@Nullable RowSelectBankViewModel model);

  @Nullable
  public RowSelectBankViewModel getModel() {
    // Returns the last model set, which may not be shown in the views yet if a rebind is still
    // pending.
    return mModel;
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Goes to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on row_bank mapping to a subclass of this type.
    return (RowBankBinding)DataBindingUtil.<RowBankBinding>inflate(inflater, R.layout.row_bank, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root itself.
    return (RowBankBinding)DataBindingUtil.<RowBankBinding>inflate(inflater, R.layout.row_bank, null, false, bindingComponent);
  }

  public static RowBankBinding bind(@NonNull View view) {
    // Wraps a view already inflated from row_bank.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RowBankBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding class to create.
    return (RowBankBinding)bind(bindingComponent, view, R.layout.row_bank);
  }
}
