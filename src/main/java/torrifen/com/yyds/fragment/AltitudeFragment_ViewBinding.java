/*
 * Connects AltitudeFragment's layout views to its fields, wires three clickable views to its
 * onClick, and undoes both in unbind. The constructor runs on the UI thread against the inflated
 * layout. unbind may run only once, since a second call throws.
 */
package torrifen.com.yyds.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import torrifen.com.yyds.R;

public class AltitudeFragment_ViewBinding implements Unbinder {
  private AltitudeFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewTvSearch;
  private View viewBtnToCenter;
  private View viewSearchBtn;

  /**
   * Each findRequired lookup or cast throws, naming the field, if the view is absent or of the
   * wrong type, so the layout must hold every one of these ids.
   */
  @UiThread
  public AltitudeFragment_ViewBinding(final AltitudeFragment target, View source) {
    this.target = target;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
    target.tv_altitude = Utils.findRequiredViewAsType(source, R.id.tv_altitude, "field 'tv_altitude'", TextView.class);
    target.tv_longitude = Utils.findRequiredViewAsType(source, R.id.tv_longitude, "field 'tv_longitude'", TextView.class);
    target.tv_latitude = Utils.findRequiredViewAsType(source, R.id.tv_latitude, "field 'tv_latitude'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.map_cl = Utils.findRequiredViewAsType(source, R.id.map_cl, "field 'map_cl'", ConstraintLayout.class);
    // tv_search is both a field and a click target, so it is looked up once and then cast for the
    // field.
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap calls onClick once.
    viewTvSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_roate = Utils.findRequiredViewAsType(source, R.id.img_roate, "field 'img_roate'", ImageView.class);
    viewBtnToCenter = Utils.findRequiredView(source, R.id.btn_to_center, "field 'btn_to_center' and method 'onClick'");
    target.btn_to_center = Utils.castView(viewBtnToCenter, R.id.btn_to_center, "field 'btn_to_center'", ImageButton.class);
    viewBtnToCenter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSearchBtn = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(viewSearchBtn, R.id.search_btn, "field 'searchBtn'", QMUIAlphaImageButton.class);
    viewSearchBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // qibBack is bound but gets no listener here.
    target.qibBack = Utils.findRequiredViewAsType(source, R.id.qib_back, "field 'qibBack'", QMUIAlphaImageButton.class);
  }

  /**
   * Clears target first, so a repeated unbind hits the exception. Nulling the fields and listeners
   * stops the fragment and its old views from referencing each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    AltitudeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tv_altitude = null;
    target.tv_longitude = null;
    target.tv_latitude = null;
    target.tv_location = null;
    target.map_cl = null;
    target.tv_search = null;
    target.img_roate = null;
    target.btn_to_center = null;
    target.searchBtn = null;
    target.editText = null;
    target.qibBack = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewBtnToCenter.setOnClickListener(null);
    viewBtnToCenter = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
  }
}
