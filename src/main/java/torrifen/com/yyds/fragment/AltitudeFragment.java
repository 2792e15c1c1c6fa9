/*
 * Shows the device's position, address and altitude on a Baidu map and searches places near it by
 * keyword. Taps on the permission text, the recenter button and the search button all go through
 * onClick, which hands off either to a permission request or to handleClick. Unless initView
 * already started location because permission was held, the first handled tap starts continuous
 * location. Later taps store the tapped view and call showAdThenRun, and onAdClosed then runs the
 * stored action in handleResume. Each location fix updates the map layer, the text fields and the
 * shared LocationStore, and posts an UpdateEvent. Search results replace the map overlays with
 * markers whose stored address is shown when a marker is tapped.
 */
package torrifen.com.yyds.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.common.permission.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.d.i;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import torrifen.com.yyds.R;
import torrifen.com.yyds.util.LocationStore;
import torrifen.com.yyds.ad.AdFragment;
import torrifen.com.yyds.entity.event.UpdateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("all")
public class AltitudeFragment extends AdFragment {
    @BindView(R.id.tv_altitude)
    TextView tv_altitude;
    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.tv_longitude)
    TextView tv_longitude;
    @BindView(R.id.tv_latitude)
    TextView tv_latitude;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.map_cl)
    ConstraintLayout map_cl;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.img_roate)
    ImageView img_roate;
    @BindView(R.id.btn_to_center)
    ImageButton btn_to_center;
    @BindView(R.id.search_btn)
    QMUIAlphaImageButton searchBtn;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.qib_back)
    QMUIAlphaImageButton qibBack;

    private LocationClient locationClient;

    /**
     * Last fix; stays 0 until the first location arrives, so a search or recenter before that uses
     * 0,0.
     */
    private double latitude = 0;
    private double longitude = 0;

    private PoiSearch poiSearch;

    /**
     * The view from the latest onClick. It is kept so that handleClick, whether run directly, from
     * onPermissionGranted or from onVisible, knows which action was asked for.
     */
    private View clickedView;

    /**
     * The view whose action handleResume performs once onAdClosed fires; it is set only after
     * location has started.
     */
    private View resumeView;

    /**
     * Set at the end of startLocation; handleClick uses it to decide whether a tap starts location
     * or goes through the ad.
     */
    private boolean locationStarted = false;
    /**
     * Spinner rotation started by setLocating(true) and cancelled by setLocating(false).
     */
    private ObjectAnimator objectAnimator;

    /**
     * Set by the first search that returns places. From then on, location fixes stop writing
     * coordinates and address into the text fields, which then show the tapped marker's details
     * instead.
     */
    private boolean poiFound = false;
    /**
     * Makes the map animate to the user only on the first fix, so the fixes that follow every 1000
     * ms do not pull the map back after the user pans.
     */
    private boolean centered = false;

    /**
     * Search text, read from the edit box when the keyboard search action or the search button is
     * used; handleResume skips searching while it is empty.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_altitude;
    }

    @Override
    protected void initView() {
        // Shown until location permission is held. With permission already granted, the map is
        // shown and location starts at once, so the first tap goes straight to the ad path.
        tv_search.setText("点我获取权限");
        editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        if (hasLocationPermission()) {
            tv_search.setVisibility(View.GONE);
            map_cl.setVisibility(View.VISIBLE);
            startLocation();
        }
    }

    /**
     * For the keyboard's search action with non-empty text, this clicks the search button so the
     * request follows the same onClick route. Returning false for other actions or for empty text
     * leaves the event to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = editText.getText().toString();
            boolean isEmpty = TextUtils.isEmpty(keyword);
            if (isEmpty) {
                return false;
            }
            searchBtn.performClick();
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_search, R.id.btn_to_center, R.id.search_btn})
    public void onClick(View view) {
        // Stored before the permission check because the permission callback receives no view.
        clickedView = view;

        boolean hasLocationPermission = hasLocationPermission();
        if (hasLocationPermission) {
            handleClick();
        } else {
            // Without permission, i.c receives the explanatory text, both location permissions and
            // onPermissionGranted as the callback; that callback is what then calls handleClick.
            i.c(activity, "获取位置相关的水印信息（经纬度、地址、海拔、天气等）",
                    this::onPermissionGranted,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void onPermissionGranted() {
        handleClick();
    }

    private void handleClick() {
        // Null when onVisible runs before any tap, in which case nothing happens.
        if (clickedView == null) {
            return;
        }

        // The keyword is read again here because the search button can be tapped directly, without
        // the keyboard action; the keyboard is hidden only when there is text.
        if (clickedView.getId() == R.id.search_btn) {
            keyword = editText.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                QMUIKeyboardHelper.hideKeyboard(editText);
            }
        }

        // Once location runs, the tap is deferred behind an ad. For example, with location
        // running, tapping recenter sets resumeView and calls showAdThenRun, and handleResume
        // animates to the last fix when the ad closes. Before location runs, the tap only reveals
        // the map and starts location, so that first tap neither searches nor recenters.
        if (locationStarted) {
            resumeView = clickedView;
            showAdThenRun();
        } else {
            tv_search.setVisibility(View.GONE);
            map_cl.setVisibility(View.VISIBLE);
            startLocation();
        }
    }

    private boolean hasLocationPermission() {
        return PermissionChecker.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Creates the search and location clients, configures them and starts continuous fixes. It
     * must run before searchNearby, which uses poiSearch. The locationStarted flag keeps
     * handleClick from calling it again.
     */
    private void startLocation() {
        // 初始化搜索对象
        poiSearch = PoiSearch.newInstance();

        // 禁用缩小放大图标
        mMapView.showZoomControls(false);

        // 获取定位用的对象
        locationClient = new LocationClient(activity);
        // 开启图层定位
        mMapView.getMap().setMyLocationEnabled(true);

        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        // openGps is set directly here and again through setOpenGps below, both to true.
        option.openGps = true;
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式为高精度
        option.setScanSpan(1000); // 连续定位请求的间隔为1000ms
        option.setOpenGps(true); // 使用gps
        option.setIsNeedAddress(true); // 需要地址信息
        option.setLocationNotify(true); // GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedAltitude(true); // 需要高度信息
        option.setNeedDeviceDirect(true); // 返回结果包含手机机头的方向
        // Set twice in a row; false, the later value, is the one that remains set.
        option.setEnableSimulateGps(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(true); // 需要地址描述
        option.isNeedAptag = true; // 返回通用poi信息
        option.isNeedAptagd = true; // 返回通用poi详细信息
        option.isNeedRegular = true;
        option.isNeedPoiRegion = true;

        option.location_change_notify = true;// 位置变化强制刷新

        // Options are applied before the listener is registered and before start.
        locationClient.setLocOption(option);

        // 监听定位结果
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocString(String s) {
                super.onReceiveLocString(s);
            }

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is ignored, leaving every field as it was.
                if (location == null) {
                    return;
                }

                // 经纬度
                latitude = location.getLatitude(); // 获取纬度信息
                longitude = location.getLongitude(); // 获取经度信息
                // Shared through LocationStore as strings, so a latitude of 39.915 is stored as
                // "39.915"; the UpdateEvent then tells EventBus subscribers the store changed.
                LocationStore.latitude = latitude + "";
                LocationStore.longitude = longitude + "";
                LocationStore.address = location.getAddrStr();
                EventBus.getDefault().post(new UpdateEvent());

                // 更新图层定位
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                // Feeds the my-location layer enabled above; the accuracy radius and heading come
                // from the same fix.
                mMapView.getMap().setMyLocationData(locData);

                if (!centered) {
                    centered = true;
                    LatLng cenpt = new LatLng(latitude, longitude);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
                    mMapView.getMap().animateMapStatus(mapStatusUpdate);
                }

                if (!poiFound) {
                    tv_longitude.setText("" + longitude);
                    tv_latitude.setText("" + latitude);
                    tv_location.setText(location.getAddrStr());
                }

                double altitude = location.getAltitude();
                // Double.MIN_VALUE prints as 4.9E-324 and is treated, like 0, as no altitude: the
                // field shows 未知 and LocationStore.altitude keeps its earlier value. Otherwise a
                // value of 43.5 shows as "43.5m". Both branches stop the spinner, so it stops on
                // the first fix.
                if (String.valueOf(altitude).equalsIgnoreCase("4.9E-324") || altitude == 0d) {
                    setLocating(false);
                    tv_altitude.setText("未知");
                } else {
                    String content = altitude + "m";
                    LocationStore.altitude = content;
                    tv_altitude.setText(content);
                    setLocating(false);
                }
            }
        });

        // 修改为自定义marker
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false, BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_location));
        mMapView.getMap().setMyLocationConfiguration(config);

        // Marker taps show that marker's stored details through onMarkerClick.
        mMapView.getMap().setOnMarkerClickListener(this::onMarkerClick);

        // 启动定位
        locationClient.start();
        // The spinner runs from start until the first fix reaches onReceiveLocation.
        setLocating(true);
        locationStarted = true;
    }

    /**
     * Reads back the position and the "addr" string that addMarker put in each marker's extra
     * bundle, and shows them. Since a successful search has already set poiFound, later fixes
     * leave these values on screen.
     */
    private boolean onMarkerClick(Marker marker) {
        double latitude = marker.getPosition().latitude;
        double longitude = marker.getPosition().longitude;
        String address = marker.getExtraInfo().getString("addr");
        tv_longitude.setText("" + longitude);
        tv_latitude.setText("" + latitude);
        tv_location.setText(address);
        return false;
    }

    /**
     * true shows the spinner and rotates it 0 to 359 degrees every 1 s without end. false hides
     * it and stops the rotation.
     */
    private void setLocating(boolean adding) {
        if (adding) {
            img_roate.setVisibility(View.VISIBLE);
            objectAnimator = ObjectAnimator.ofFloat(img_roate, "rotation", 0, 359);
            objectAnimator.setDuration(1000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(Animation.INFINITE);
            objectAnimator.start();
        } else {
            img_roate.setVisibility(View.GONE);
            // clearAnimation only clears view animations; the property animator is stopped by
            // cancel, which is guarded in case none was created.
            img_roate.clearAnimation();
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
        }
    }

    /**
     * Each time the fragment becomes visible with permission, the last tapped view's action is
     * repeated; with no earlier tap, clickedView is null and nothing happens. For example, after
     * tapping recenter, leaving and returning calls showAdThenRun and recenters again.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (hasLocationPermission()) {
            handleClick();
        }
    }

    /**
     * The map view receives the fragment's pause and resume so it follows the fragment's
     * lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Stops location updates and frees the search before the map view is destroyed. The clients
     * are null-checked because startLocation may never have run.
     */
    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }

        if (mMapView != null) {
            mMapView.getMap().setMyLocationEnabled(false);
            mMapView.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Posting defers handleResume to the UI queue until after the ad-closed callback returns.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        tv_altitude.post(this::handleResume);
    }

    /**
     * Search runs only with a non-empty keyword. Recenter needs locationClient, which exists once
     * startLocation has run, and animates to the last stored fix, or to 0,0 if none has arrived.
     */
    private void handleResume() {
        if (resumeView == null) {
            return;
        }

        switch (resumeView.getId()) {
            case R.id.search_btn: {
                if (!keyword.isEmpty()) {
                    searchBtn.post(this::searchKeyword);
                }
                break;
            }
            case R.id.btn_to_center: {
                if (locationClient == null) {
                    return;
                }

                LatLng cenpt = new LatLng(latitude, longitude);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);
                mMapView.getMap().animateMapStatus(mapStatusUpdate);

                break;
            }
        }
    }

    /**
     * Wraps the stored keyword so the search can be posted as a method reference.
     */
    private void searchKeyword() {
        searchNearby(keyword);
    }

    /**
     * Each call sets a new result listener on the shared PoiSearch. It then queries the first page
     * of places matching the keyword within radius 2000 around the last fix.
     */
    private void searchNearby(String keyword) {
        showLoading("正在搜索");

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The loading tip is hidden before the result is checked, so it closes on empty
                // and non-empty results alike.
                hideLoading();

                List<PoiInfo> allPoi = poiResult.getAllPoi();
                // With no places, only a notice is shown; earlier markers and poiFound stay as
                // they were.
                if (allPoi == null || allPoi.isEmpty()) {
                    tv_location.post(this::showNoResult);
                    return;
                }

                poiFound = true;
                // Old overlays are removed first, so only this search's places remain. For
                // example, 12 results leave 12 markers and the tip 在附近搜索到12条记录, posted through
                // tv_location onto the UI queue.
                if (mMapView.getMap() != null) {
                    mMapView.getMap().clear();
                }

                tv_location.post(() -> showResultCount(allPoi));

                for (PoiInfo poiInfo : allPoi) {
                    addMarker(poiInfo.location, poiInfo.getAddress());
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

            private void showNoResult() {
                showNoticeTip(tv_location, "未在附近搜索到任何结果");
            }

            private void showResultCount(List<PoiInfo> allPoi) {
                showSuccessTip(tv_location, "在附近搜索到" + allPoi.size() + "条记录");
            }
        });

        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(new LatLng(latitude, longitude))
                .radius(2000)
                .keyword(keyword)
                .pageNum(0)
        );
    }

    /**
     * The address goes into the marker's extra bundle under "addr", the key onMarkerClick reads.
     */
    private void addMarker(LatLng latLng, String address) {
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_place_marker);
        Bundle bundle = new Bundle();
        bundle.putString("addr", address);
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(icon)
                .extraInfo(bundle);
        mMapView.getMap().addOverlay(option);
    }
}
