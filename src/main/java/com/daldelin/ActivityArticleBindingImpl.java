/*
 * Builds the concrete article binding. A static table maps fourteen view ids to array slots,
 * mapBindings fills an array of fifteen views from the root, and the private constructor hands
 * those views to the superclass in its parameter order. The dirty flag only records whether a pass
 * is pending: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it
 * without touching any view.
 */
package com.daldelin;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

/**
 * Has no variables or observed fields, so it only maps views into the superclass fields.
 */
public class ActivityArticleBindingImpl extends ActivityArticleBinding {

    /**
     * Null means the layout includes no other binding layouts, so mapBindings resolves only the
     * ids listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array, and mapBindings stores each
     * view it finds at the slot given by its value.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout; the ids below follow the layout order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgBack, 1);
        sViewsWithIds.put(R.id.tvArticleTitle, 2);
        sViewsWithIds.put(R.id.tvArticleHos, 3);
        sViewsWithIds.put(R.id.tvArticleDate, 4);
        sViewsWithIds.put(R.id.tvArticleTip, 5);
        sViewsWithIds.put(R.id.webView, 6);
        sViewsWithIds.put(R.id.rvComm, 7);
        sViewsWithIds.put(R.id.llCommendMore, 8);
        sViewsWithIds.put(R.id.tvMoreCommend, 9);
        // Slot 10 holds the comment EditText, which is why the constructor passes bindings[10] as
        // the first view argument, etComm.
        sViewsWithIds.put(R.id.etComm, 10);
        sViewsWithIds.put(R.id.tvDivider1, 11);
        sViewsWithIds.put(R.id.img1, 12);
        sViewsWithIds.put(R.id.img2, 13);
        sViewsWithIds.put(R.id.tvSubmit, 14);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * This public entry point runs mapBindings over root once, and only then does the private
     * constructor receive the filled array.
     */
    public ActivityArticleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 = root plus 14 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing is observed, so the local field count is 0. Arguments follow the superclass
        // parameter order (by name), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.webkit.WebView) bindings[6]
            );
        // The root gets its own field because the superclass constructor has no parameter for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root so it can
        // be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used here. 0x1 marks the single pending pass and replaces the
                // all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It schedules a later pass rather than running executeBindings
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, right after construction the flags are 0x1, so this returns true. After
            // executeBindings sets them to 0, it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing, so no value passed in reaches a
        // view.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change marks the binding dirty. With a local field count
        // of 0 there are no fields to watch.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
