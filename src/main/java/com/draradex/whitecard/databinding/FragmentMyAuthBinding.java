/*
 * Gives typed access to the five views of the fragment_my_auth layout and the static ways to get
 * such a binding, either by inflating the layout or by attaching to a view already inflated from
 * it. Every inflate overload ends in DataBindingUtil.inflate with R.layout.fragment_my_auth, and
 * both bind overloads end in ViewDataBinding.bind with that same layout id. Overloads that take no
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() instead.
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

import com.draradex.apparms.widget.TitleBar;
import com.draradex.whitecard.R;

/**
 * The view fields are final and set only in the constructor, so a binding always points at the
 * views of the one tree it was built for.
 */
public abstract class FragmentMyAuthBinding extends ViewDataBinding {
  @NonNull
  public final TextView authNum;

  @NonNull
  public final TextView borrow;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * A subclass must pass the views it found in the inflated tree in exactly this parameter order,
   * plus the count of observable local fields it watches.
   */
  protected FragmentMyAuthBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView authNum, TextView borrow, LinearLayout contentView,
      RecyclerView recycleView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authNum = authNum;
    this.borrow = borrow;
    this.contentView = contentView;
    this.recycleView = recycleView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentMyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so a component set globally through DataBindingUtil also applies
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; the cast relies on the layout id
    // mapping to a subclass of this type.
    return (FragmentMyAuthBinding)DataBindingUtil.<FragmentMyAuthBinding>inflate(inflater, R.layout.fragment_my_auth, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMyAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return (FragmentMyAuthBinding)DataBindingUtil.<FragmentMyAuthBinding>inflate(inflater, R.layout.fragment_my_auth, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from fragment_my_auth instead of creating a new tree.
   */
  public static FragmentMyAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyAuthBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the data binding library which binding class to build for the view.
    return (FragmentMyAuthBinding)bind(bindingComponent, view, R.layout.fragment_my_auth);
  }
}
