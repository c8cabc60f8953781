/*
 * Concrete binding for the captcha layout, which has no variables and no bound expressions. The
 * static id table tells mapBindings which array slot each id-bearing view goes into, and the
 * private constructor casts those slots into the inherited typed fields. Dirty tracking is
 * minimal: invalidateAll sets one bit, hasPendingBindings reports it, and executeBindings only
 * clears it because nothing has to be written to the views.
 */
package com.daldelin;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

public class ActivityCaptchaBindingImpl extends ActivityCaptchaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is kept for the root layout, so the nine id-bearing views take slots 1 to 9. That
        // gives the array size of 10 used in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etCaptcha, 1);
        sViewsWithIds.put(R.id.tvHint, 2);
        sViewsWithIds.put(R.id.tvCaptcha0, 3);
        sViewsWithIds.put(R.id.tvCaptcha1, 4);
        sViewsWithIds.put(R.id.tvCaptcha2, 5);
        sViewsWithIds.put(R.id.tvCaptcha3, 6);
        sViewsWithIds.put(R.id.tvCaptcha4, 7);
        sViewsWithIds.put(R.id.tvCaptcha5, 8);
        sViewsWithIds.put(R.id.tvReGet, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCaptchaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and returns an Object array of 10 slots, filled
        // according to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCaptchaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // tvHint comes from slot 2 but is passed second to last. A local field count of 0 means no
        // observables are ever registered.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root is cleared here; the other views were located by id and keep their tags.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so one rebind runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable is handled; the method returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, clearing the flag is the whole rebind, and hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
