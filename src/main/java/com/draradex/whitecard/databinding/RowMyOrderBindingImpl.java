/*
 * Implements the order row binding. The constructor locates the views, and a dirty-flag long
 * guarded by the object's monitor records what needs redrawing. setData and invalidateAll set bits
 * and request a rebind. executeBindings later snapshots and clears those bits, reads the status
 * name and creation time from the OrderInfo, and writes them into orderStatus and timestamp. image
 * and orderAmount are only held as references and are never written here.
 */
package com.draradex.whitecard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;

public class RowMyOrderBindingImpl extends RowMyOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.order_amount, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public RowMyOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, matching the highest index read in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowMyOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tags used to find the views during mapping are cleared once the references are held.
        this.mboundView0.setTag(null);
        this.orderStatus.setTag(null);
        this.timestamp.setTag(null);
        setRootTag(root);
        // Forces a first full bind even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with the invalidate bit (0x2) alone. executeBindings tests
                // against mask 0x3, so this bit by itself is enough to rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the initial all-ones value and any bit set later count as pending until
            // executeBindings clears them.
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
            setData((com.draradex.whitecard.model.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.draradex.whitecard.model.OrderInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is ORed in rather than assigned, so an invalidate that is already pending is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of bindable id 2 before the rebind is queued.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen together under the lock. A setData that lands during the
            // bind therefore sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataStatusName = null;
        com.draradex.whitecard.model.OrderInfo data = mData;
        long dataCreateTime = 0;

        // Either bit triggers the reads. If data is null the defaults stay: orderStatus receives
        // null text and formatTime receives 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.statusName
                    dataStatusName = data.getStatusName();
                    // read data.createTime
                    dataCreateTime = data.getCreateTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatus, dataStatusName);
            com.draradex.whitecard.BindingAdaptersKt.formatTime(this.timestamp, dataCreateTime, (java.lang.String) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
