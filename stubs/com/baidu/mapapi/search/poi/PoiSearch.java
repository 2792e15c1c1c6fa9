// Stand-in for Baidu's place search (not served here): asks Android's Geocoder for the keyword and keeps the places within the radius.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final double EARTH_RADIUS_M = 6371000;
    private static final int MAX_RESULTS = 20;

    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    public static PoiSearch newInstance() {
        if (SDKInitializer.getContext() == null) {
            throw new IllegalStateException("SDKInitializer.initialize(Context) must be called before PoiSearch.newInstance()");
        }
        return new PoiSearch(new Geocoder(SDKInitializer.getContext()));
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** The answer always reaches the listener later, on the main thread. */
    @SuppressWarnings("deprecation")
    public void searchNearby(PoiNearbySearchOption option) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(option.keyword, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(option, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    answer(option, null);
                }
            });
        } else {
            // Before Android 13 the Geocoder call blocks the calling thread until it answers; an
            // IOException gives the listener an empty list.
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(option.keyword, MAX_RESULTS);
            } catch (IOException e) {
                // no geocoding service: no places
            }
            answer(option, addresses);
        }
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void answer(PoiNearbySearchOption option, List<Address> addresses) {
        List<PoiInfo> near = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                if (!address.hasLatitude() || !address.hasLongitude()) {
                    continue;
                }
                LatLng at = new LatLng(address.getLatitude(), address.getLongitude());
                // Places are the Geocoder's matches for the keyword, at most 20, kept only within
                // option.radius metres by haversine distance; pageNum is not used, so no further
                // pages exist, unlike Baidu's paged search.
                if (distance(option.location, at) <= option.radius) {
                    PoiInfo info = new PoiInfo();
                    info.location = at;
                    info.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    near.add(info);
                }
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(new PoiResult(near));
            }
        });
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
