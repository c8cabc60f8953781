/*
 * Shows the account security screen, whose back button finishes it and whose list shows
 * AccountSafeAdapter's three entries.
 */
package com.daldelin.PatientPancreas.page.account;

import com.daldelin.ActivityAccountSafeBinding;
import com.daldelin.PatientPancreas.BaseActivity;
import com.daldelin.PatientPancreas.R;

public class AccountSafeActivity extends BaseActivity<ActivityAccountSafeBinding> {
    @Override
    protected void onStart() {
        super.onStart();
        binding.imgBack.setOnClickListener(v -> finish());
        binding.rvAccount.setAdapter(new AccountSafeAdapter(this));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_safe;
    }
}
