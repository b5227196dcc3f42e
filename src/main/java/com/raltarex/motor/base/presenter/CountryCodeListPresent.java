/*
 * Supplies the country dialing-code list to the view, trying memory first, then a per-language
 * cache, then the network, and filters that list against search text. A cache hit is shown at once
 * while a quiet network refresh updates memory and cache. Only a cold load shows loading, errors
 * and an empty result. Filter results are new beans ranked by how many fields match.
 */
package com.raltarex.motor.base.presenter;

import android.text.TextUtils;

import com.raltarex.motor.base.repo.PublicRepository;
import com.raltarex.motor.base.utils.AppLanguageUtils;
import com.raltarex.motor.base.utils.CacheUtils;
import com.raltarex.motor.base.view.CountryCodeListView;
import com.raltarex.motor.entity.account.CountryCodeBean;
import com.raltarex.motor.lib.kernel.model.BaseListResponse;
import com.raltarex.motor.lib.utils.GsonHelper;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.SimpleObserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CountryCodeListPresent  extends ComIovPresenter<CountryCodeListView>{
    /**
     * 国家地区码缓存key
     */
    private static final  String KEY = "country_code_key";

    /**
     * Holds CountryCodeBean items from the cache or the last successful fetch. Null or empty means
     * a reload is needed.
     */
    public List countryCodes;

    public void loadCountryCodes(){
        if(countryCodes!=null&&!countryCodes.isEmpty()){
            view.showData(countryCodes);
            return;
        }
        countryCodes = readCachedCountryCodes();
        if(countryCodes!=null&&!countryCodes.isEmpty()){
            view.showData(countryCodes);
            // Passing true keeps this refresh silent: the view already shows cached data, so
            // neither failures nor the fresh list are pushed to it.
            fetchCountryCodes(true);
            return;
        }
        fetchCountryCodes(false);
    }

    public void fetchCountryCodes(boolean isLoadCache){
        if(!isLoadCache){
            showLoading();
        }
        PublicRepository.getInstance().getCountryList()
            .compose(getSecondaryTransformer())
            .doFinally(this::hideLoading)
            .subscribe(new SimpleObserver<BaseListResponse<CountryCodeBean>>() {
                @Override
                public void onNext(BaseListResponse<CountryCodeBean> response) {
                    super.onNext(response);
                    if (isSuccessWithData(response)) {
                        countryCodes = response.getData();
                        if(!isLoadCache){
                            view.showData(response.getData());
                        }
                        // Cached per language, where readCachedCountryCodes looks.
                        CacheUtils.getInstance().writeString(KEY + "@" + AppLanguageUtils.getLanguageCode(), GsonHelper.toJson(countryCodes));
                    } else {
                        if(!isLoadCache){
                            view.showData(null);
                            showResponseError(response);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if(!isLoadCache){
                        view.showData(null);
                        showWeakSignalMessage();
                    }
                }
            });
    }

    public List readCachedCountryCodes(){
        // A missing, empty or unparsable cache entry gives null, which sends loadCountryCodes to
        // the network.
        String countryCodeJson= CacheUtils.getInstance().getCachedString(KEY+"@"+ AppLanguageUtils.getLanguageCode());
        if(!TextUtils.isEmpty(countryCodeJson)){
            try {
                return GsonHelper.jsonToList(countryCodeJson, CountryCodeBean.class);
            }catch (Exception e){
                LogUtils.error(e.toString());
                return null;
            }
        }
        return null;
    }

    public void filterCountryCodes(String content){
        // With no text, or no list yet, the full list is shown again and loaded if needed.
        if(TextUtils.isEmpty(content)||countryCodes==null){
            loadCountryCodes();
            return;
        }
        // Every "+" is dropped, so typing "+86" searches for "86". Input made only of "+" shows
        // the full list.
        content = content.replace("+", "");
        if(content.isEmpty()){
            loadCountryCodes();
            return;
        }
        List filterBeans = new ArrayList();
        for(Object countryCode : countryCodes){
            // Scores one point per matching field. Example: for "86", a bean whose number contains
            // 86 but whose name does not scores 1, and a bean matching both scores 2.
            int sortOrder = 0;
            CountryCodeBean bean = (CountryCodeBean)countryCode;
            if(bean.getAreaNum()!=null&&bean.getAreaNum().contains(content)){
                sortOrder++;
            }
            if(bean.getAreaName()!=null&&bean.getAreaName().contains(content)){
                sortOrder++;
            }
            if(sortOrder!=0){
                // Adds a new bean that carries the score, in place of the cached one.
                filterBeans.add(new CountryCodeBean(bean,sortOrder));
            }
        }
        // Sorts by score, highest first, so two-field matches lead. The subtraction cannot
        // overflow because scores are at most 2.
        filterBeans.sort((Comparator<CountryCodeBean>)(o1, o2) -> o2.getSortOrder() - o1.getSortOrder());
        view.showData(filterBeans);
    }
}
