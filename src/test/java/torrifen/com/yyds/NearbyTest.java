/*
 * Drives MainActivity under Robolectric with the second tab selected and checks the
 * AltitudeFragment it shows. Location updates go in through the shadow LocationManager. Canned
 * Geocoder answers are planted by reflection on the objects in the fragment's locationClient and
 * poiSearch fields: one answers reverse geocoding for the current position, the other answers the
 * keyword search. Each helper that feeds input then runs the paused main looper, so posted work
 * has happened before the asserts look. Results are read back from the fragment's text views, the
 * static LocationStore fields, map children described as markers and the text of shown dialogs.
 */
package torrifen.com.yyds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import torrifen.com.yyds.entity.event.UpdateEvent;
import torrifen.com.yyds.fragment.AltitudeFragment;
import torrifen.com.yyds.util.LocationStore;

/**
 * The 附近 tab: location fixes fill the tab and LocationStore; a keyword search (after the ad closes)
 * marks the places found within 2000 m.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Reference position for most tests. NEAR is 0.0063° north (about 700 m) and 0.0065° east
     * (about 555 m at this latitude), about 890 m in all. FAR is 0.0413° north only, about 4.6 km,
     * so a 2000 m radius keeps NEAR and drops FAR.
     */
    private static final double LAT = 39.9087;
    private static final double LNG = 116.3975;
    /** About 0.9 km from (LAT, LNG). */
    private static final Address NEAR = address(39.9150, 116.4040, "北京市东城区王府井大街1号");
    /** About 4.6 km from (LAT, LNG). */
    private static final Address FAR = address(39.9500, 116.3975, "北京市西城区德胜门外大街2号");

    /**
     * Set by openNearby. JUnit builds a new instance for each test, so this stays null in any test
     * that never opens the app, and tearDown checks for that.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The fragment behind the second tab; every view lookup and reflective read goes through it.
     */
    private AltitudeFragment page;

    /**
     * Pauses, stops and destroys the activity in lifecycle order, then clears the static store.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // LocationStore is static, so without this reset one test's position and address would
        // still be there when the next test starts.
        LocationStore.latitude = LocationStore.longitude = LocationStore.address = LocationStore.altitude = null;
    }

    /** Launches the app with or without the location permissions and opens the 附近 tab. */
    private void openNearby(boolean granted) {
        if (granted) {
            // Granted before the activity is built, so the fragment already has both permissions
            // when it first starts locating.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // fix() simulates on GPS_PROVIDER, so that provider must be enabled for its updates to be
        // delivered.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() takes the activity through create, start and resume, so the tab bar exists when
        // it is looked up below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((QMUITabSegment) activity.findViewById(R.id.tab_segment)).selectTab(1);
        // selectTab(1) picks the second tab; idling runs the fragment work it posted before the
        // fragment list is searched.
        idle();
        // get() throws NoSuchElementException when no AltitudeFragment is attached, which fails
        // the test here.
        page = (AltitudeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AltitudeFragment).findFirst().get();
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper. Delayed tasks need idleFor,
        // which fix() uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Address address(double latitude, double longitude, String line) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        return address;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException. setAccessible is what lets private fields be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Reports a GPS position whose reverse-geocoded address is addressLine, then lets one second pass. */
    private void fix(double latitude, double longitude, double altitude, String addressLine) throws Exception {
        // The reverse-geocode answer is planted before the location is simulated, so it is already
        // in place whenever the position is turned into an address.
        Geocoder geocoder = (Geocoder) field(field(page, "locationClient"), "geocoder");
        shadowOf(geocoder).setFromLocation(Arrays.asList(address(latitude, longitude, addressLine)));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setTime(System.currentTimeMillis());
        // Robolectric's ShadowLocationManager hands the location to registered listeners and keeps
        // it as the provider's last known location.
        shadowOf(locationManager()).simulateLocation(location);
        // Advancing the clock by one second also runs tasks posted with a delay of up to one
        // second, not just the ones due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The places the keyword search (Geocoder by name) answers with. */
    private void places(Address... found) throws Exception {
        // The same canned list comes back whatever the keyword. FAR is in it too, so the tests
        // that see FAR dropped show that the distance filter is in the app, not in the geocoder.
        Geocoder geocoder = (Geocoder) field(field(page, "poiSearch"), "geocoder");
        shadowOf(geocoder).setFromLocation(Arrays.asList(found));
    }

    private void search(String keyword) {
        ((EditText) view(R.id.editText)).setText(keyword);
        // The click alone does not finish the search; idle() runs the work it queued on the main
        // looper before the asserts look.
        view(R.id.search_btn).performClick();
        idle();
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Only direct children of the map view are checked. A child whose content description starts
     * with "marker " is taken as a marker, so marker views nested deeper would be missed.
     */
    private List<View> markers() {
        TextureMapView map = (TextureMapView) view(R.id.map_view);
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            // The null check comes first because children without a content description return
            // null.
            if (child.getContentDescription() != null && child.getContentDescription().toString().startsWith("marker ")) {
                markers.add(child);
            }
        }
        return markers;
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        // Walks the whole decor view tree, so button labels are collected too, since Button is a
        // TextView.
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static boolean anyDialogSays(String text) {
        // Checks every dialog Robolectric recorded as shown in this test, not just the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // contains on the list needs a TextView whose whole text equals the given text; a
            // substring does not match.
            if (texts(dialog).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private LatLng mapCenter() throws Exception {
        // Reads the private field named center off the object getMap() returns. Asserts compare it
        // with a delta of 0, so only the exact coordinates pass.
        return (LatLng) field(((TextureMapView) view(R.id.map_view)).getMap(), "center");
    }

    // ---- location, altitude and place search ----

    @Test
    public void fixShowsPositionAddressAltitudeAndStoresThem() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");

        assertEquals(View.VISIBLE, view(R.id.map_cl).getVisibility());
        // LocationStore keeps strings; String.valueOf(116.3975) is "116.3975", the same text the
        // view shows.
        assertEquals(String.valueOf(LNG), text(R.id.tv_longitude));
        assertEquals(String.valueOf(LAT), text(R.id.tv_latitude));
        assertEquals("北京市东城区东长安街", text(R.id.tv_location));
        // An altitude of 52.3 is shown and stored as "52.3m", the number followed by m.
        assertEquals("52.3m", text(R.id.tv_altitude));
        assertEquals(String.valueOf(LNG), LocationStore.longitude);
        assertEquals(String.valueOf(LAT), LocationStore.latitude);
        assertEquals("北京市东城区东长安街", LocationStore.address);
        assertEquals("52.3m", LocationStore.altitude);
    }

    @Test
    public void zeroAltitudeShowsUnknown() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 0, "北京市东城区东长安街");

        // An altitude of exactly 0 shows 未知, while latitude still updates, so the location itself
        // was taken in.
        assertEquals("未知", text(R.id.tv_altitude));
        assertEquals(String.valueOf(LAT), text(R.id.tv_latitude));
    }

    @Test
    public void searchMarksPlacesWithin2000mAndTapShowsThePlace() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        // FAR comes first in the answer, so a single marker shows that FAR was dropped, not merely
        // that only the first result was kept.
        places(FAR, NEAR);

        search("咖啡");

        List<View> markers = markers();
        assertEquals(1, markers.size());
        // The latest dialog is the result notice, and its count of 1 matches the one marker.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("在附近搜索到1条记录"));

        // Tapping the marker rewrites the same views with the place's coordinates and address line
        // in place of the device's.
        markers.get(0).performClick();
        assertEquals(String.valueOf(NEAR.getLongitude()), text(R.id.tv_longitude));
        assertEquals(String.valueOf(NEAR.getLatitude()), text(R.id.tv_latitude));
        assertEquals("北京市东城区王府井大街1号", text(R.id.tv_location));
    }

    @Test
    public void searchWithNothingNearShowsNotice() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        places(FAR);

        search("咖啡");

        // With only FAR in the answer, 4.6 km away, nothing passes the 2000 m limit: there is no
        // marker, and a notice dialog appears instead.
        assertTrue(markers().isEmpty());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("未在附近搜索到任何结果"));
    }

    @Test
    public void emptyKeywordSearchesNothing() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        places(NEAR);

        // search("") covers the button, and the next line covers the keyboard's search key;
        // neither may start a search.
        search("");
        ((EditText) view(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        assertTrue(markers().isEmpty());
        // anyDialogSays looks at every shown dialog, so even a briefly shown 正在搜索 dialog would
        // fail this.
        assertFalse(anyDialogSays("正在搜索"));
    }

    @Test
    public void withoutPermissionOneTapAndGrantStartsLocating() throws Exception {
        openNearby(false);
        // Without the permissions, the map area is gone and tv_search shows the text tested here.
        assertEquals("点我获取权限", text(R.id.tv_search));
        assertEquals(View.GONE, view(R.id.map_cl).getVisibility());

        view(R.id.tv_search).performClick();
        idle();
        // The tap itself must request both location permissions, and the map stays hidden until
        // the request is answered.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)));
        assertEquals(View.GONE, view(R.id.map_cl).getVisibility());

        // Grants both permissions and delivers the result as the system would. Only after that can
        // the following location reach the views.
        PermissionPrompt.answer(activity, true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");

        // Once a location arrives, tv_search is gone and the map area is visible.
        assertEquals(View.GONE, view(R.id.tv_search).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.map_cl).getVisibility());
        assertEquals("北京市东城区东长安街", text(R.id.tv_location));
    }

    // ---- fixes, centring and the search key ----

    /** Double.MIN_VALUE is no altitude either. */
    @Test
    public void minValueAltitudeShowsUnknown() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        // The first update shows 52.3m, so the assert proves the second update replaces it.
        // Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative number,
        // yet it must also read as 未知.
        fix(LAT, LNG, Double.MIN_VALUE, "北京市东城区东长安街");

        assertEquals("未知", text(R.id.tv_altitude));
    }

    /** UpdateEvent comes after LocationStore holds the new fix. */
    @Test
    public void updateEventFollowsStore() throws Exception {
        openNearby(true);
        // The reader records what LocationStore holds at the moment each UpdateEvent is posted.
        StoreReader reader = new StoreReader();
        EventBus.getDefault().register(reader);
        try {
            fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        } finally {
            // Unregistered in finally because the default EventBus is shared by all tests; a
            // failing fix() would otherwise leave the reader subscribed.
            EventBus.getDefault().unregister(reader);
        }
        // LAT + "," + LNG uses the same Double.toString text as String.valueOf, giving
        // "39.9087,116.3975," followed by the address. A store that was stale or null when the
        // event was posted would have recorded something else.
        assertTrue(reader.seen.contains(LAT + "," + LNG + ",北京市东城区东长安街"));
    }

    /**
     * EventBus finds subscriber methods by reflection and needs them to be public; the test reads
     * seen directly.
     */
    public static class StoreReader {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onUpdate(UpdateEvent event) {
            seen.add(LocationStore.latitude + "," + LocationStore.longitude + "," + LocationStore.address);
        }
    }

    /** The map centres on the first fix only; the recentre button (after the ad) goes to the last fix. */
    @Test
    public void mapCentresOnceThenRecentreButtonGoesToLastFix() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        // Compared with a delta of 0, so the map must be centred on exactly LAT.
        assertEquals(LAT, mapCenter().latitude, 0);
        fix(NEAR.getLatitude(), NEAR.getLongitude(), 52.3, "北京市东城区王府井大街1号");
        // After a second location at NEAR, the centre is still LAT: only the first update moves
        // the map.
        assertEquals(LAT, mapCenter().latitude, 0);

        // The button's move waits on the ad, so idle() runs it before the centre is read.
        view(R.id.btn_to_center).performClick();
        idle();

        assertEquals(NEAR.getLatitude(), mapCenter().latitude, 0);
        assertEquals(NEAR.getLongitude(), mapCenter().longitude, 0);
    }

    /** The search runs only once the ad has closed, and the keyboard's search key runs it too. */
    @Test
    public void searchKeyRunsSearchAfterAd() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        places(NEAR);

        ((EditText) view(R.id.editText)).setText("咖啡");
        ((EditText) view(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Right after the search key nothing has happened yet: there is no marker and no dialog of
        // any kind, so the search is still waiting.
        assertTrue(markers().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        // Idling lets the ad close, and the queued search then runs and marks NEAR.
        idle();

        assertEquals(1, markers().size());
    }

    /** After a search, later fixes leave a tapped marker's values on show. */
    @Test
    public void laterFixKeepsTappedMarkerValues() throws Exception {
        openNearby(true);
        fix(LAT, LNG, 52.3, "北京市东城区东长安街");
        places(NEAR);
        search("咖啡");
        // Tapping the only marker puts NEAR's address on show.
        markers().get(0).performClick();

        fix(LAT, LNG, 52.3, "北京市东城区东长安街");

        // The next update at LAT leaves NEAR's address in the view while LocationStore still takes
        // the new position, so view and store differ here.
        assertEquals("北京市东城区王府井大街1号", text(R.id.tv_location));
        assertEquals(String.valueOf(LAT), LocationStore.latitude);
    }
}
