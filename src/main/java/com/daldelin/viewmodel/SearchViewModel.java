/*
 * Exposes two observable flags for data binding; both hold null until something sets them.
 */
package com.daldelin.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

public class SearchViewModel extends ViewModel {
    public ObservableField<Boolean> searching = new ObservableField();
    public ObservableField<Boolean> showSearchResultEmpty = new ObservableField();
}
