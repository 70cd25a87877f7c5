/*
 * Implements the progress row binding. The constructor maps eight view slots and triggers a first
 * bind. setViewModel and invalidateAll record work in a dirty-flag long under the object's monitor
 * and request a rebind. executeBindings snapshots and clears the flags, pulls three strings and
 * three visibility ints from the view model, and applies them to the text views and line views.
 * The point image is mapped but never written.
 */
package com.draradex.whitecard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.whitecard.R;

public class RowOrderProgressBindingImpl extends RowOrderProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.point, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowOrderProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowOrderProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order maps topLine to 1, bottomLine to 2, state to 3, timestamp to 4, meg to 5,
        // divider to 6 and point to 7, in the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        // Tags left over from view lookup are cleared on every bound view once the references are
        // stored.
        this.bottomLine.setTag(null);
        this.divider.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.meg.setTag(null);
        this.state.setTag(null);
        this.timestamp.setTag(null);
        this.topLine.setTag(null);
        setRootTag(root);
        // Schedules an initial bind so the views are reset even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, which falls inside the 0x3 mask that
                // executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial all-ones value, means a bind is still owed.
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
            setViewModel((com.draradex.whitecard.ui.viewmodel.OrderProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.draradex.whitecard.ui.viewmodel.OrderProgressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps an invalidate bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under one lock, so a setter that runs mid-bind leaves
            // a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTimestamp = null;
        int viewModelBotVis = 0;
        int viewModelDividerVis = 0;
        java.lang.String viewModelTitle = null;
        com.draradex.whitecard.ui.viewmodel.OrderProgressViewModel viewModel = mViewModel;
        java.lang.String viewModelContent = null;
        int viewModelUpVis = 0;

        // If viewModel is null, every string stays null and every visibility stays 0, which is
        // View.VISIBLE. A row bound to null therefore shows both lines and the divider, with empty
        // text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.timestamp
                    viewModelTimestamp = viewModel.getTimestamp();
                    // read viewModel.botVis
                    viewModelBotVis = viewModel.getBotVis();
                    // read viewModel.dividerVis
                    viewModelDividerVis = viewModel.getDividerVis();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.upVis
                    viewModelUpVis = viewModel.getUpVis();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The getter results go straight to setVisibility, so they are expected to be
            // View.VISIBLE, INVISIBLE or GONE.
            this.bottomLine.setVisibility(viewModelBotVis);
            this.divider.setVisibility(viewModelDividerVis);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meg, viewModelContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.state, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timestamp, viewModelTimestamp);
            this.topLine.setVisibility(viewModelUpVis);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
