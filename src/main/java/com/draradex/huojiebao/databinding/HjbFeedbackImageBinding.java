package com.draradex.huojiebao.databinding;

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
import com.draradex.huojiebao.R;
import com.draradex.huojiebao.ui.HjbFeedbackImageViewModel;

public abstract class HjbFeedbackImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView addText;

  @NonNull
  public final ImageView image;

  @Bindable
  protected HjbFeedbackImageViewModel mViewModel;

  protected HjbFeedbackImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView addText, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
    this.image = image;
  }

  public abstract void setViewModel(@Nullable HjbFeedbackImageViewModel viewModel);

  @Nullable
  public HjbFeedbackImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HjbFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HjbFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HjbFeedbackImageBinding>inflate(inflater, R.layout.hjb_feedback_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HjbFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HjbFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HjbFeedbackImageBinding>inflate(inflater, R.layout.hjb_feedback_image, null, false, bindingComponent);
  }

  public static HjbFeedbackImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HjbFeedbackImageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HjbFeedbackImageBinding)bind(bindingComponent, view, R.layout.hjb_feedback_image);
  }
}
