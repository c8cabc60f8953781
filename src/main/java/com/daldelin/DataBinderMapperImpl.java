/*
 * Maps a layout resource id to the binding class built for it, and maps a root-view tag back to
 * that id, for the 22 layouts in LAYOUT_NAMES. getDataBinder looks up the id, checks that the
 * root's tag reads "layout/<name>_0", and then constructs the matching Impl on that view.
 * getLayoutId walks the same table in reverse. LAYOUT_NAMES is filled once in a static block and
 * is the only state both lookups share. BR supplies the variable names, and collectDependencies
 * adds the base-adapters mapper.
 */
package com.daldelin;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldelin.PatientPancreas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's mapper from a bound layout to its binding, written the way the data-binding compiler
 * would generate it. A layout's root must carry the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The key is the R.layout id and the value is the resource name. A bound layout needs both an
     * entry here and a branch in getDataBinder. Without the entry, getDataBinder returns null
     * early; without the branch, it falls through to null at the end.
     */
    private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<>();

    static {
        LAYOUT_NAMES.put(R.layout.activity_account_edit, "activity_account_edit");
        LAYOUT_NAMES.put(R.layout.activity_account_safe, "activity_account_safe");
        LAYOUT_NAMES.put(R.layout.activity_article, "activity_article");
        LAYOUT_NAMES.put(R.layout.activity_article_commend, "activity_article_commend");
        LAYOUT_NAMES.put(R.layout.activity_captcha, "activity_captcha");
        LAYOUT_NAMES.put(R.layout.activity_change_account, "activity_change_account");
        LAYOUT_NAMES.put(R.layout.activity_collection, "activity_collection");
        LAYOUT_NAMES.put(R.layout.activity_eva, "activity_eva");
        LAYOUT_NAMES.put(R.layout.activity_feed_back, "activity_feed_back");
        LAYOUT_NAMES.put(R.layout.activity_history, "activity_history");
        LAYOUT_NAMES.put(R.layout.activity_login, "activity_login");
        LAYOUT_NAMES.put(R.layout.activity_logout, "activity_logout");
        LAYOUT_NAMES.put(R.layout.activity_main, "activity_main");
        LAYOUT_NAMES.put(R.layout.activity_message, "activity_message");
        LAYOUT_NAMES.put(R.layout.activity_protocal, "activity_protocal");
        LAYOUT_NAMES.put(R.layout.activity_que_fill_in, "activity_que_fill_in");
        LAYOUT_NAMES.put(R.layout.activity_que_inter, "activity_que_inter");
        LAYOUT_NAMES.put(R.layout.activity_que_result, "activity_que_result");
        LAYOUT_NAMES.put(R.layout.activity_search, "activity_search");
        LAYOUT_NAMES.put(R.layout.activity_set_pwd, "activity_set_pwd");
        LAYOUT_NAMES.put(R.layout.fragment_home, "fragment_home");
        LAYOUT_NAMES.put(R.layout.fragment_setting, "fragment_setting");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id that is not in the table gets null, meaning this mapper has no binding for that
        // layout.
        String name = LAYOUT_NAMES.get(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        // The id matched a bound layout, so a root without a tag is rejected with an exception
        // instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For example, R.layout.activity_login expects the tag "layout/activity_login_0". Any
        // other tag, including one belonging to another layout, throws an exception that names the
        // value received.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Each branch passes the view to the Impl constructor, which maps the view tree into
        // fields. Resource ids are distinct, so at most one branch matches and the order of checks
        // has no effect.
        if (layoutId == R.layout.activity_account_edit) {
            return new ActivityAccountEditBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_account_safe) {
            return new ActivityAccountSafeBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_article) {
            return new ActivityArticleBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_article_commend) {
            return new ActivityArticleCommendBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_captcha) {
            return new ActivityCaptchaBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_change_account) {
            return new ActivityChangeAccountBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_collection) {
            return new ActivityCollectionBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_eva) {
            return new ActivityEvaBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_feed_back) {
            return new ActivityFeedBackBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_history) {
            return new ActivityHistoryBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_login) {
            return new ActivityLoginBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_logout) {
            return new ActivityLogoutBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_message) {
            return new ActivityMessageBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_protocal) {
            return new ActivityProtocolBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_que_fill_in) {
            return new ActivityQueFillBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_que_inter) {
            return new ActivityQueInterBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_que_result) {
            return new ActivityQueResultBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_search) {
            return new ActivitySearchBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_set_pwd) {
            return new ActivitySetPwdBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_home) {
            return new FragmentHomeBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_setting) {
            return new FragmentSettingBindingImpl(component, view);
        }
        // Reached only for an id that is in LAYOUT_NAMES but has no branch above; with the current
        // table, every entry has a branch.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has a merge root, so there is never more than one root view.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, which is never a valid resource id, so it reads as "not found".
        if (tag == null) {
            return 0;
        }
        // Linear scan that rebuilds the expected tag for each entry. For example,
        // "layout/fragment_home_0" returns R.layout.fragment_home, while an unknown tag falls
        // through to 0.
        for (int i = 0; i < LAYOUT_NAMES.size(); i++) {
            if (("layout/" + LAYOUT_NAMES.valueAt(i) + "_0").equals(tag)) {
                return LAYOUT_NAMES.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the two ids declared in BR have names; any other id gives null.
        switch (localId) {
            case BR._all: return "_all";
            case BR.viewModel: return "viewModel";
            default: return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds one mapper so that bindings belonging to the base-adapters library
        // resolve alongside this module's own.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
