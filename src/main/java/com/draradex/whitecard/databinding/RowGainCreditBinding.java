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
import com.draradex.whitecard.ui.viewmodel.RowGainCreditViewModel;

public abstract class RowGainCreditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView gainMark;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView taskGainAmount;

  @NonNull
  public final TextView taskName;

  @Bindable
  protected RowGainCreditViewModel mViewModel;

  protected RowGainCreditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView gainMark, TextView hintText, TextView taskGainAmount, TextView taskName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gainMark = gainMark;
    this.hintText = hintText;
    this.taskGainAmount = taskGainAmount;
    this.taskName = taskName;
  }

  public abstract void setViewModel(@Nullable RowGainCreditViewModel viewModel);

  @Nullable
  public RowGainCreditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowGainCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowGainCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowGainCreditBinding>inflate(inflater, R.layout.row_gain_credit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowGainCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowGainCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowGainCreditBinding>inflate(inflater, R.layout.row_gain_credit, null, false, bindingComponent);
  }

  public static RowGainCreditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RowGainCreditBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowGainCreditBinding)bind(bindingComponent, view, R.layout.row_gain_credit);
  }
}
