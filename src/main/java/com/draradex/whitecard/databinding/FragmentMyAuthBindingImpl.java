/*
 * Concrete binding for fragment_my_auth: the public constructor walks the root view once through
 * mapBindings into a six-slot array and hands those slots to the parent constructor as the typed
 * view fields. The layout declares no variables and no observed fields, so setVariable,
 * onFieldChange and executeBindings have no values to apply. The dirty-flag word only records that
 * a rebind was requested, and it is always read and written under the object lock. Construction
 * ends with invalidateAll, which schedules one rebind pass.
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

public class FragmentMyAuthBindingImpl extends FragmentMyAuthBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to array slots; slot 0 (root) and slot 1 (contentView) are not listed, and
    // those two are the views whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 2);
    sViewsWithIds.put(R.id.authNum, 3);
    sViewsWithIds.put(R.id.recycleView, 4);
    sViewsWithIds.put(R.id.borrow, 5);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * All bits are set until invalidateAll runs, so hasPendingBindings reports true from the start.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMyAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: root at 0, contentView at 1, and the four id-mapped views at 2 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentMyAuthBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable fields; each index must match the table above, e.g. authNum comes
    // from slot 3 because R.id.authNum was put at 3.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.draradex.apparms.widget.TitleBar) bindings[2]
        );
    // Clears the tags that located contentView and the root during mapping.
    this.contentView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root so a later bind call on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag, listed as "null" in the mapping below: it stands for a full
        // rebind, not a variable.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Reports every id as accepted while storing nothing, as this layout has no variables.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observable fields are registered, so no id matches and a field change never triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock so that a request arriving mid-pass sets fresh
    // flags for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
