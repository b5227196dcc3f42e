/*
 * Runs two kinds of lookup for the location search view: searchByCoordinate turns a point into a
 * name and address for onAddressSearched, and searchAtLocation turns text, or a point when there
 * is no text, into one page of RaltarexGeoBean results for showSearchResults. Each kind keeps its
 * own Disposable, so a new request cancels the earlier one of the same kind, and onDestroy cancels
 * both. fromLocation and fromLocationName wrap the Geocoder as Singles, choosing the listener or
 * the blocking API by SDK level, and toPage sorts and slices before the view sees anything.
 */
package com.raltarex.motor.lib.map.presenter;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.raltarex.motor.base.group.map.presenter.ILocationSearchPresenter;
import com.raltarex.motor.base.group.map.view.ILocationSearchView;
import com.raltarex.motor.base.presenter.ComIovPresenter;
import com.raltarex.motor.entity.map.RaltarexGeoBean;
import com.raltarex.motor.lib.utils.log.LogUtils;
import com.raltarex.motor.lib.utils.rx.RxUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The search presenter of the release (Google channel) build: reverse geocodes a coordinate and
 * searches places by name near a location with Android's own Geocoder. The lookups block, so they
 * run on an IO thread; results go back to the view on the main thread. Coordinates are WGS-84.
 */
public class GoogleMapSearchPresenter<V extends ILocationSearchView> extends ComIovPresenter<V> implements ILocationSearchPresenter<V> {
    /**
     * Same page size as the AMap search.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Made on first use with the view's activity and kept for the presenter's life.
     */
    private Geocoder geocoder;
    /**
     * Coordinate and search requests are tracked apart, so one kind never cancels the other.
     */
    private Disposable coordinateDisposable;
    private Disposable searchDisposable;

    @Override
    public void searchByCoordinate(double latitude, double longitude) {
        // Cancels a previous reverse lookup so its late result cannot overwrite the newer one.
        RxUtils.dispose(coordinateDisposable);
        try {
            // getGeocoder reads the view's activity; with no view attached it throws and the catch
            // below handles it.
            Geocoder geocoder = getGeocoder();
            // Only one result is asked for because only the first address is used.
            coordinateDisposable = fromLocation(geocoder, latitude, longitude, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCoordinateSearched, throwable -> {
                        // A failed lookup ends the search after hiding the loading state, with no
                        // callback to the view, as a failed AMap reverse geocode does.
                        hideLoading();
                        LogUtils.error(throwable.toString());
                    });
        } catch (Exception e) {
            // Failures while building the chain, such as a missing view, end the same way as a
            // failed lookup.
            hideLoading();
            LogUtils.error(e.toString());
        }
    }

    @Override
    public void searchAtLocation(Location location, int page, String searchName) {
        // Cancels a previous search so an older, slower answer cannot replace the current results.
        RxUtils.dispose(searchDisposable);
        // Pages are 1-based, as for the AMap search.
        int pageNum = Math.max(page, 1);
        try {
            Geocoder geocoder = getGeocoder();
            Single<List<Address>> lookup;
            // Text takes priority over the location; text of only spaces still counts as text.
            if (!TextUtils.isEmpty(searchName)) {
                // Asks for pageNum * PAGE_SIZE results so the requested page can be cut from the
                // end; for example page 3 asks for 60 and keeps the 41st to 60th.
                lookup = fromLocationName(geocoder, searchName, pageNum * PAGE_SIZE);
            } else if (location != null) {
                // Without search text the AMap search lists what lies around the location; here
                // that is the addresses the geocoder knows at that point.
                lookup = fromLocation(geocoder, location.getLatitude(), location.getLongitude(), pageNum * PAGE_SIZE);
            } else {
                // With no text and no location the result is an empty list, which the view
                // receives as null.
                lookup = Single.just(new ArrayList<>());
            }
            // toPage gets the location even for text searches, so those results are ordered
            // nearest first although the geocoder was never told the location.
            searchDisposable = lookup
                    .map(addresses -> toPage(addresses, location, pageNum))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        hideLoading();
                        // An empty page shows as no results.
                        if (view != null) {
                            view.showSearchResults(list.isEmpty() ? null : list);
                        }
                    }, throwable -> {
                        // Unlike searchByCoordinate, a failure here still reaches the view, as no
                        // results.
                        LogUtils.error(throwable.toString());
                        hideLoading();
                        if (view != null) {
                            view.showSearchResults(null);
                        }
                    });
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    @Override
    public void onDestroy() {
        // Both requests are cancelled before super.onDestroy so no result arrives once the
        // presenter is destroyed.
        RxUtils.dispose(coordinateDisposable);
        RxUtils.dispose(searchDisposable);
        super.onDestroy();
    }

    private Geocoder getGeocoder() {
        // view.getActivity() supplies the context, so a view must be attached before the first
        // lookup.
        if (geocoder == null) {
            geocoder = new Geocoder(view.getActivity());
        }
        return geocoder;
    }

    /**
     * The first address gives the view a name and the full address. The name is the most specific
     * one it has: the feature (place or building), then the premises, then the sub-locality.
     */
    private void onCoordinateSearched(List<Address> addresses) {
        hideLoading();
        // An empty result ends quietly and the view gets no callback.
        if (addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        String building = address.getFeatureName();
        if (TextUtils.isEmpty(building)) {
            building = address.getPremises();
        }
        if (TextUtils.isEmpty(building)) {
            building = address.getSubLocality();
        }
        if (view != null) {
            view.onAddressSearched(building, formatAddress(address));
        }
    }

    /**
     * Sorts by distance from the location when there is one (addresses without coordinates last),
     * then cuts out the requested page.
     */
    private static List<RaltarexGeoBean> toPage(List<Address> addresses, Location location, int page) {
        List<Address> sorted = new ArrayList<>(addresses);
        if (location != null) {
            // Collections.sort is stable, so addresses at equal distance, including all those
            // without coordinates, keep the geocoder's order; sorting a copy leaves the geocoder's
            // list unchanged.
            Collections.sort(sorted, Comparator.comparingDouble(address -> distance(location, address)));
        }
        // For example page 2 of 45 addresses starts at 20 and ends at min(40, 45), giving 20
        // beans; page 3 gives 5; page 4 starts at 60, which is 45 or more, and returns empty.
        int from = (page - 1) * PAGE_SIZE;
        if (from >= sorted.size()) {
            return new ArrayList<>();
        }
        // The stream copies the slice into new beans, so the result does not depend on the sorted
        // list.
        return sorted.subList(from, Math.min(from + PAGE_SIZE, sorted.size())).stream()
                .map(GoogleMapSearchPresenter::toGeoBean)
                .collect(Collectors.toList());
    }

    private static double distance(Location location, Address address) {
        if (!address.hasLatitude() || !address.hasLongitude()) {
            // Double.MAX_VALUE ranks these after every real distance.
            return Double.MAX_VALUE;
        }
        // distanceBetween writes the distance in metres into results[0]; a one-element array asks
        // for nothing more.
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), address.getLatitude(), address.getLongitude(), results);
        return results[0];
    }

    private static RaltarexGeoBean toGeoBean(Address address) {
        RaltarexGeoBean bean = new RaltarexGeoBean();
        String formatAddress = formatAddress(address);
        // With no feature name the full address doubles as the name, so the title is empty only if
        // the address is empty too.
        bean.setName(TextUtils.isEmpty(address.getFeatureName()) ? formatAddress : address.getFeatureName());
        bean.setAddress(formatAddress);
        // Coordinates are stored as strings; an address without them keeps them empty, which the
        // list skips when moving the map.
        if (address.hasLatitude() && address.hasLongitude()) {
            bean.setLongitude("" + address.getLongitude());
            bean.setLatitude("" + address.getLatitude());
        }
        return bean;
    }

    /**
     * The address lines joined with ", ".
     */
    private static String formatAddress(Address address) {
        List<String> lines = new ArrayList<>();
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and the
        // result is an empty string; lines "A", "" and "B" give "A, B".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (!TextUtils.isEmpty(address.getAddressLine(i))) {
                lines.add(address.getAddressLine(i));
            }
        }
        return TextUtils.join(", ", lines);
    }

    /**
     * Reverse geocoding; an absent geocoder backend gives no addresses.
     */
    private static Single<List<Address>> fromLocation(Geocoder geocoder, double latitude, double longitude, int maxResults) {
        // An empty list reaches the view as no results, without any call to a missing service.
        if (!Geocoder.isPresent()) {
            return Single.just(new ArrayList<>());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If the Single is disposed before the answer comes, the emitter ignores it.
            return Single.create(emitter -> geocoder.getFromLocation(latitude, longitude, maxResults, listenerOf(emitter)));
        }
        // The blocking call runs on the subscribing thread, which subscribeOn makes an IO thread;
        // a null reply becomes an empty list and an IOException becomes an error of the Single.
        return Single.fromCallable(() -> nonNull(geocoder.getFromLocation(latitude, longitude, maxResults)));
    }

    /**
     * Geocoding of a place name; an absent geocoder backend gives no addresses.
     */
    private static Single<List<Address>> fromLocationName(Geocoder geocoder, String name, int maxResults) {
        if (!Geocoder.isPresent()) {
            return Single.just(new ArrayList<>());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Single.create(emitter -> geocoder.getFromLocationName(name, maxResults, listenerOf(emitter)));
        }
        return Single.fromCallable(() -> nonNull(geocoder.getFromLocationName(name, maxResults)));
    }

    /**
     * From Android 13 the blocking calls are deprecated; the listener form hands its answer to
     * the Single.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private static Geocoder.GeocodeListener listenerOf(SingleEmitter<List<Address>> emitter) {
        return new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                emitter.onSuccess(nonNull(addresses));
            }

            @Override
            public void onError(String errorMessage) {
                // tryOnError is used because the Single may already be disposed, and plain onError
                // would then pass the error to RxJava's global error handler.
                emitter.tryOnError(new IOException(errorMessage));
            }
        };
    }

    /**
     * Lets callers treat no answer and an empty answer alike; for example a null reply gives an
     * empty page.
     */
    private static List<Address> nonNull(List<Address> addresses) {
        return addresses == null ? new ArrayList<>() : addresses;
    }
}
