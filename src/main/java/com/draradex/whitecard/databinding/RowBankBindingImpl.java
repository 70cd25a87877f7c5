/*
 * Fills one bank row from a RowSelectBankViewModel. setModel stores the model and sets flag 0x1,
 * invalidateAll sets flag 0x2, and the next executeBindings pass runs the update when either bit
 * is set. That pass reads the icon URL, name, first letter and gone state from the model and
 * pushes them into bankIcon, bankName and groupId through binding adapters. With a null model
 * every value stays at its default, so the views receive null text, a null URL and false. The flag
 * word is read and written only under the object lock.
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
import com.draradex.whitecard.ui.viewmodel.RowSelectBankViewModel;

public class RowBankBindingImpl extends RowBankBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only bankItem is found by id, at slot 4; the root at 0 and groupId, bankIcon and bankName at
    // 1 to 3 are found through tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bankItem, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * All bits are set until invalidateAll runs, so a pending rebind is reported from the start.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public RowBankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root, three tagged views and bankItem.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RowBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are watched; e.g. bankName comes from slot 3 and groupId
    // from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags that located these three views and the root.
    this.bankIcon.setTag(null);
    this.bankName.setTag(null);
    this.groupId.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit, kept apart from the model bit 0x1 so that the 0x3 mask in
        // executeBindings catches either one.
        mDirtyFlags = 0x2L;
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
        // 3 is the id of the "model" variable
        if (3 == variableId) {
            setModel((RowSelectBankViewModel) variable);
        }
        else {
            // Any other id changes nothing and returns false, telling the caller this layout has
            // no such variable.
            variableSet = false;
        }
    return variableSet;
  }

  public void setModel(@Nullable RowSelectBankViewModel Model) {
    // The field is written before the flag is set, so the pass that reads the flag sees the new
    // model.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of property 3, the model, and then schedules a rebind rather than
    // updating views directly.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change here leads to a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are taken and cleared under the lock; a setModel arriving during the pass sets new
      // flags for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        java.lang.String modelIcon = null;
        java.lang.String modelFirstLatter = null;
        boolean modelIsGone = false;
        java.lang.String modelName = null;
        // Reads mModel once, so the whole pass uses one model even if setModel runs meanwhile.
        com.draradex.whitecard.ui.viewmodel.RowSelectBankViewModel model = mModel;

        // For example, after setModel alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the four locals keep their defaults: null strings and false.
                if (model != null) {
                    // read model.icon
                    modelIcon = model.getIcon();
                    // read model.firstLatter
                    modelFirstLatter = model.getFirstLatter();
                    // read model.isGone
                    modelIsGone = model.isGone();
                    // read model.name
                    modelName = model.getName();
                }
        }
        // Same mask as above, so views are written only in a pass that read the values; with no
        // bit set the views stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            com.draradex.whitecard.BindingAdaptersKt.bindImageFromUrl(this.bankIcon, modelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankName, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupId, modelFirstLatter);
            // groupId takes both its text and its gone state from the model.
            com.draradex.whitecard.BindingAdaptersKt.bindViewIsGone(this.groupId, modelIsGone);
        }
  }
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
