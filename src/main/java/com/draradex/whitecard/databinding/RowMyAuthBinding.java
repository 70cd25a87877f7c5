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

public abstract class RowMyAuthBinding extends ViewDataBinding {
  @NonNull
  public final ImageView authImage;

  @NonNull
  public final TextView authName;

  @NonNull
  public final TextView authStatus;

  @Bindable
  protected RowGainCreditViewModel mViewModel;

  protected RowMyAuthBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView authImage, TextView authName, TextView authStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authImage = authImage;
    this.authName = authName;
    this.authStatus = authStatus;
  }

  public abstract void setViewModel(@Nullable RowGainCreditViewModel viewModel);

  @Nullable
  public RowGainCreditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowMyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowMyAuthBinding>inflate(inflater, R.layout.row_my_auth, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowMyAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowMyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowMyAuthBinding>inflate(inflater, R.layout.row_my_auth, null, false, bindingComponent);
  }

  public static RowMyAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RowMyAuthBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowMyAuthBinding)bind(bindingComponent, view, R.layout.row_my_auth);
  }
}
