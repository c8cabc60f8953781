/*
 * Keeps the page label, tvLeft and tvRight of activity_que_fill_in in step with the integer
 * pageIndex of a QueFillInViewModel. setViewModel, invalidateAll and changes to the observed
 * pageIndex each set a bit in mDirtyFlags; the first two also request a rebind, while a field
 * change returns true to the superclass. executeBindings then takes and clears the bits under the
 * lock, registers the current pageIndex field, reads its value once and writes all three views.
 */
package com.daldelin;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

/**
 * Observes the model's pageIndex. Dirty bits: 0x1 pageIndex, 0x2 the model itself, 0x4
 * invalidate-all.
 */
public class ActivityQueFillBindingImpl extends ActivityQueFillBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1–3 (the page label, tvLeft, tvRight) are the views written by executeBindings.
        // They carry binding_N tags instead of being listed here.
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.rvQue, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The page label has no public field in the superclass, so it is kept here for executeBindings
     * to write.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityQueFillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = root slot 0 plus slots 1–5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityQueFillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers pageIndex.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding_N tags have served mapBindings and are cleared; setRootTag then stores this
        // binding on the root so it can be found from that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvLeft.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 may drop a pending 0x1 or 0x2, which is harmless because
                // executeBindings treats all three bits alike through the 0x7 mask.
                mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is handled; other ids return false and change nothing, and a value of
        // the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.daldelin.viewmodel.QueFillInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.daldelin.viewmodel.QueFillInViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules a pass instead of running one, so several changes in a row can
        // share one executeBindings call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the pageIndex field registered by updateRegistration(0, …); it is the only
        // slot, matching the count of 1 given to the superclass.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPageIndex((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPageIndex(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPageIndex, int fieldId) {
        // Value changes arrive with field id 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the superclass the change needs a rebind; other field ids are
            // ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under one lock means a change arriving during the pass
            // sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldelin.viewmodel.QueFillInViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPageIndex = null;
        java.lang.Integer viewModelPageIndexGet = null;
        int viewModelPageIndexInt = 0;
        java.lang.String pageText = null;
        int tvLeftVisibility = 0;
        java.lang.String tvRightText = null;

        // 0x7 = pageIndex 0x1 | model 0x2 | all 0x4; all three views read the same value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pageIndex
                    viewModelPageIndex = viewModel.pageIndex;
                }
                // Registration runs even when the field is null, so the field of a replaced model
                // stops being observed.
                updateRegistration(0, viewModelPageIndex);


                if (viewModelPageIndex != null) {
                    // read viewModel.pageIndex.get()
                    viewModelPageIndexGet = viewModelPageIndex.get();
                }
                // safeUnbox turns null into 0. Examples: pageIndex 5 gives 第5页/共5页, tvLeft VISIBLE
                // and tvRight 提交; pageIndex 1 gives tvLeft INVISIBLE and 下一页; a null model or
                // value gives page 0 with the same views as page 1.
                viewModelPageIndexInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPageIndexGet);


                // read "第" + viewModel.pageIndex + "页/共5页"
                pageText = "第" + viewModelPageIndexInt + "页/共5页";
                // read viewModel.pageIndex > 1 ? View.VISIBLE : View.INVISIBLE
                tvLeftVisibility = viewModelPageIndexInt > 1 ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                // read viewModel.pageIndex == 5 ? "提交" : "下一页"
                tvRightText = viewModelPageIndexInt == 5 ? "提交" : "下一页";
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, pageText);
            this.tvLeft.setVisibility(tvLeftVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, tvRightText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
