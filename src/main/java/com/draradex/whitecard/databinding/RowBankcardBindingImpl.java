package com.draradex.whitecard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;

public class RowBankcardBindingImpl extends RowBankcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowBankcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowBankcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.draradex.whitecard.wedgit.autofit.AutofitTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.bankIcon.setTag(null);
        this.bankName.setTag(null);
        this.cardNo.setTag(null);
        this.cardType.setTag(null);
        this.defaultItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // variable id of "data"
        if (2 == variableId) {
            setData((com.draradex.whitecard.model.BankCardInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.draradex.whitecard.model.BankCardInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.whitecard.model.BankCardInfo data = mData;
        java.lang.String dataIcon = null;
        java.lang.String dataBankName = null;
        java.lang.String dataBankCardNum = null;
        int dataBankCardType = 0;
        int dataType = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.icon
                    dataIcon = data.getIcon();
                    // read data.bankName
                    dataBankName = data.getBankName();
                    // read data.bankCardNum
                    dataBankCardNum = data.getBankCardNum();
                    // read data.bankCardType
                    dataBankCardType = data.getBankCardType();
                    // read data.type
                    dataType = data.getType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.draradex.whitecard.BindingAdaptersKt.bindImageFromUrl(this.bankIcon, dataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankName, dataBankName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardNo, dataBankCardNum);
            this.cardType.setText(dataBankCardType == 2 ? R.string.credit_card : R.string.debit_card);
            com.draradex.whitecard.BindingAdaptersKt.bindViewIsGone(this.defaultItem, dataType != 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
