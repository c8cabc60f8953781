/*
 * Holds state shared by HomeFragment and the article fragments it creates: LiveData for
 * recommended article pages, LiveData for assorted article pages, and the paging settings.
 */
package com.daldelin.PatientPancreas.page.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import com.daldelin.PatientPancreas.model.ArticleAssortModel;
import com.daldelin.PatientPancreas.model.ArticleRecommendModel;

public class HomeViewModel extends ViewModel {
    MutableLiveData<PagingData<ArticleRecommendModel.ResponseBean>> articleLiveData = new MutableLiveData<>();
    MutableLiveData<PagingData<ArticleAssortModel.ResponseBean>> articleAssortLiveData = new MutableLiveData<>();
    /**
     * Page size 10, prefetch distance 10, no placeholders, and a first load of 12 items.
     */
    PagingConfig pagingConfig = new PagingConfig(10, 10, false, 12);
}
