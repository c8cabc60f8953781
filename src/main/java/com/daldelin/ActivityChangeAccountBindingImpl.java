/*
 * Binds the account-change layout to a ChangeAccountViewModel. The model's currentStep decides
 * which of the two step containers is visible, and its hint1 and hint2 strings fill the two re-get
 * text views. Changes arrive two ways: setViewModel replaces the whole model, and listeners on the
 * three observable fields report new values through onFieldChange. Both paths only set bits in
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears the bits, re-reads
 * only the observables whose bits are set, renews their listener registrations and writes the
 * affected views. Bits 0 to 2 stand for currentStep, hint2 and hint1, bit 3 for the model and bit
 * 4 for a full invalidation.
 */
package com.daldelin;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

public class ActivityChangeAccountBindingImpl extends ActivityChangeAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 4 hold the root and the four views with expressions: llStep1 in 1, tvReGetOld
        // in 2, llStep2 in 3 and tvReGetNew in 4. The ten id-only views therefore take slots 5 to
        // 14, giving the array size of 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvStep, 7);
        sViewsWithIds.put(R.id.tvHint, 8);
        sViewsWithIds.put(R.id.etCodeOld, 9);
        sViewsWithIds.put(R.id.tvNext, 10);
        sViewsWithIds.put(R.id.tvHint1, 11);
        sViewsWithIds.put(R.id.etPhone, 12);
        sViewsWithIds.put(R.id.etCodeNew, 13);
        sViewsWithIds.put(R.id.tvSubmit, 14);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChangeAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityChangeAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves listener slots 0, 1 and 2 for currentStep, hint2 and
        // hint1, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            );
        // These views were located through their layout tags; the tags are cleared once the views
        // are captured in fields.
        this.llStep1.setTag(null);
        this.llStep2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvReGetNew.setTag(null);
        this.tvReGetOld.setTag(null);
        setRootTag(root);
        // Sets only the full-invalidation bit 0x10, which lies inside every mask in
        // executeBindings. So the first pass writes all four bound views even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.daldelin.viewmodel.ChangeAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 lies in all three masks. Setting a new model, or null, therefore makes the next pass
     * re-read every observable and move the listeners onto the new model's fields.
     */
    public void setViewModel(@Nullable com.daldelin.viewmodel.ChangeAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class the change matters and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentStep((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelHint2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHint1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentStep(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCurrentStep, int fieldId) {
        // Only field id 0, the whole-value change an ObservableField reports when set, marks
        // currentStep dirty; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint2(androidx.databinding.ObservableField<java.lang.String> ViewModelHint2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint1(androidx.databinding.ObservableField<java.lang.String> ViewModelHint1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change arriving during this pass
        // therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int llStep1Visibility = 0;
        java.lang.String viewModelHint2Get = null;
        com.daldelin.viewmodel.ChangeAccountViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCurrentStep = null;
        java.lang.Integer viewModelCurrentStepGet = null;
        int llStep2Visibility = 0;
        boolean viewModelCurrentStepIsOne = false;
        boolean viewModelCurrentStepIsZero = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelHint2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHint1 = null;
        java.lang.String viewModelHint1Get = null;

        // 0x1f covers bits 0 to 4. For example, a hint2 change sets only 0x2, which passes this
        // check and the 0x1a check below but fails 0x19 and 0x1c. As a result, only tvReGetNew is
        // rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x19 combines the currentStep bit, the model bit and full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentStep
                    viewModelCurrentStep = viewModel.currentStep;
                }
                // Ties listener slot 0 to the observable just read, so a later set on currentStep
                // reaches onFieldChange case 0.
                updateRegistration(0, viewModelCurrentStep);


                // safeUnbox turns a null Integer into 0. A missing model, field or value therefore
                // counts as step 0: llStep1 becomes VISIBLE and llStep2 GONE.
                if (viewModelCurrentStep != null) {
                    // read viewModel.currentStep.get()
                    viewModelCurrentStepGet = viewModelCurrentStep.get();
                }


                // read ViewModel.currentStep.get() == 1
                viewModelCurrentStepIsOne = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentStepGet)) == (1);
                // read ViewModel.currentStep.get() == 0
                viewModelCurrentStepIsZero = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentStepGet)) == (0);
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelCurrentStepIsOne) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelCurrentStepIsZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read ViewModel.currentStep.get() == 1 ? View.VISIBLE : View.GONE
                llStep2Visibility = viewModelCurrentStepIsOne ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read ViewModel.currentStep.get() == 0 ? View.VISIBLE : View.GONE
                llStep1Visibility = viewModelCurrentStepIsZero ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        // Same pattern for hint2 on listener slot 1. Mask 0x1a combines the hint2 bit, the model
        // bit and full invalidation.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.hint2
                    viewModelHint2 = viewModel.hint2;
                }
                updateRegistration(1, viewModelHint2);


                if (viewModelHint2 != null) {
                    // read viewModel.hint2.get()
                    viewModelHint2Get = viewModelHint2.get();
                }
        }
        // Same pattern for hint1 on listener slot 2. Mask 0x1c combines the hint1 bit, the model
        // bit and full invalidation.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.hint1
                    viewModelHint1 = viewModel.hint1;
                }
                updateRegistration(2, viewModelHint1);


                if (viewModelHint1 != null) {
                    // read viewModel.hint1.get()
                    viewModelHint1Get = viewModelHint1.get();
                }
        }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Views are written only after all reads. With currentStep 1, llStep1 is GONE and
            // llStep2 VISIBLE. With any value other than 0 or 1, both containers are GONE.
            this.llStep1.setVisibility(llStep1Visibility);
            this.llStep2.setVisibility(llStep2Visibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // hint2 fills tvReGetNew; a null string is passed to the adapter as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReGetNew, viewModelHint2Get);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // hint1 fills tvReGetOld, the crossed pairing with hint2 above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReGetOld, viewModelHint1Get);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
