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
import com.draradex.whitecard.ui.mine.FeedbackImageViewModel;

public abstract class RowFeedbackImageBinding extends ViewDataBinding {
  @NonNull
  public final TextView addText;

  @NonNull
  public final ImageView image;

  @Bindable
  protected FeedbackImageViewModel mViewModel;

  protected RowFeedbackImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView addText, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
    this.image = image;
  }

  public abstract void setViewModel(@Nullable FeedbackImageViewModel viewModel);

  @Nullable
  public FeedbackImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowFeedbackImageBinding>inflate(inflater, R.layout.row_feedback_image, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static RowFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<RowFeedbackImageBinding>inflate(inflater, R.layout.row_feedback_image, null, false, bindingComponent);
  }

  public static RowFeedbackImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RowFeedbackImageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (RowFeedbackImageBinding)bind(bindingComponent, view, R.layout.row_feedback_image);
  }
}
