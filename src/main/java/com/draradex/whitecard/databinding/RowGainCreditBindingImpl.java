package com.draradex.whitecard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;

public class RowGainCreditBindingImpl extends RowGainCreditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gainMark, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowGainCreditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowGainCreditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintText.setTag(null);
        this.taskGainAmount.setTag(null);
        this.taskName.setTag(null);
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
        // variable id of "viewModel"
        if (1 == variableId) {
            setViewModel((com.draradex.whitecard.ui.viewmodel.RowGainCreditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.draradex.whitecard.ui.viewmodel.RowGainCreditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draradex.whitecard.ui.viewmodel.RowGainCreditViewModel viewModel = mViewModel;
        java.lang.String viewModelItemName = null;
        java.lang.String viewModelGainMoney = null;
        int viewModelHintText = 0;
        android.view.View.OnClickListener viewModelListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemName
                    viewModelItemName = viewModel.getItemName();
                    // read viewModel.gainMoney
                    viewModelGainMoney = viewModel.getGainMoney();
                    // read viewModel.hintText()
                    viewModelHintText = viewModel.hintText();
                    // read viewModel.listener
                    viewModelListener = viewModel.getListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(viewModelListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskName, viewModelItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskGainAmount, viewModelGainMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelHintText == 0 ? null : getRoot().getContext().getString(viewModelHintText));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
