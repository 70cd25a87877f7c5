/*
 * Concrete binding for fragment_order_detail: the public constructor walks the view tree once
 * through mapBindings into fourteen slots, one for the root and one for each id-mapped view, and
 * passes them to the parent constructor in its parameter order. The layout has no variables or
 * observed fields, so binding passes only consume the dirty flag. invalidateAll,
 * hasPendingBindings and executeBindings share one flag word guarded by the object lock, and
 * construction ends with invalidateAll to schedule a first pass.
 */
package com.draradex.whitecard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;

public class FragmentOrderDetailBindingImpl extends FragmentOrderDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Every view except the root is found by id: slots 1 to 13 are listed here, and slot 0 is the
    // root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emptyView, 1);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
    sViewsWithIds.put(R.id.recycleView, 3);
    sViewsWithIds.put(R.id.orderDetailText, 4);
    sViewsWithIds.put(R.id.orderDetailGroup, 5);
    sViewsWithIds.put(R.id.orderAmount, 6);
    sViewsWithIds.put(R.id.fee, 7);
    sViewsWithIds.put(R.id.overdueFee, 8);
    sViewsWithIds.put(R.id.overdueDays, 9);
    sViewsWithIds.put(R.id.refundAmount, 10);
    sViewsWithIds.put(R.id.arrivalBank, 11);
    sViewsWithIds.put(R.id.deadLine, 12);
    sViewsWithIds.put(R.id.refundNow, 13);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * All bits are set until invalidateAll runs, so a pending rebind is reported from the start.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots, the root plus the thirteen ids above; adding a view to the layout means
    // growing both this count and the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's order, not slot order: arrivalBank comes first but is read
    // from slot 11 because R.id.arrivalBank was put at 11.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (com.draradex.whitecard.wedgit.EmptyView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        );
    // Only the root has its tag cleared here; the other views were found by id.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single flag and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag, the "null" entry of the mapping below, meaning a full rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads the flags under the same lock that writers use.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is reported as accepted even though nothing is stored, as the layout declares no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observed fields exist, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared atomically; no expression uses them afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
