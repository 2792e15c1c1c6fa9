// Stand-in for Baidu's map object (not served here): keeps the markers, each shown as a tappable ImageView in the TextureMapView.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final TextureMapView view;
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private LatLng center;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Only stored: no location layer is drawn from it, unlike Baidu's map.
     */
    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    /**
     * Only records the target as the centre; unlike Baidu's map, nothing is animated or moved,
     * because no map is drawn.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        center = update.target;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.extraInfo);
        ImageView markerView = new ImageView(view.getContext());
        if (options.icon != null) {
            markerView.setImageResource(options.icon.resourceId);
        }
        markerView.setContentDescription("marker " + markers.size());
        markerView.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        markers.put(marker, markerView);
        view.addView(markerView);
        return marker;
    }

    public void clear() {
        for (View markerView : markers.values()) {
            view.removeView(markerView);
        }
        markers.clear();
    }
}
