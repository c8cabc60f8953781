/*
 * Exposes an observable page index for data binding, starting at page 1.
 */
package com.daldelin.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

public class QueFillInViewModel extends ViewModel {
    public ObservableField<Integer> pageIndex = new ObservableField(1);
}
