/*
 * Implements the refund bank row binding. The constructor maps four view slots and schedules a
 * first bind. setData and invalidateAll set bits in a monitor-guarded dirty-flag long and request
 * a rebind. executeBindings takes and clears those bits, reads the icon string from the account
 * and passes it to bindImageFromUrl for bankIcon. bankName and check are referenced only and never
 * written here.
 */
package com.draradex.whitecard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;

public class RowSelectRefoundBankBindingImpl extends RowSelectRefoundBankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // bank_name and check have ids but no bound values, so they get fixed slots 2 and 3. Slots
        // 0 and 1 come from tagged views.
        sViewsWithIds.put(R.id.bank_name, 2);
        sViewsWithIds.put(R.id.check, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowSelectRefoundBankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowSelectRefoundBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the lookup tags on the views that carry bindings once they are held.
        this.bankIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one initial bind, so bankIcon is set even if setData never runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit; the 0x3 mask in executeBindings treats it like a
                // data change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, starting from the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of "data"
        if (2 == variableId) {
            setData((com.draradex.whitecard.model.SelectRefundAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.draradex.whitecard.model.SelectRefundAccount Data) {
        this.mData = Data;
        synchronized(this) {
            // ORing keeps any pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        // Reports bindable id 2 as changed to observers before the rebind request.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the read and clear happen in one locked step, a setData during the bind is
            // carried into the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataIcon = null;
        com.draradex.whitecard.model.SelectRefundAccount data = mData;

        // With data null, dataIcon stays null and bindImageFromUrl receives null for bankIcon.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.icon
                    dataIcon = data.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.draradex.whitecard.BindingAdaptersKt.bindImageFromUrl(this.bankIcon, dataIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
