/*
 * Hosts the app's five-page main screen. initView initializes the map SDK, builds five bottom
 * tabs, attaches five matching fragments to a non-swipeable pager, starts ads and seeds the
 * LitePal tables through DataInitializer. Tabs and pages are matched by index only, so the order
 * of the addTab calls in initTabs must match the order of fragments in initFragments.
 */
package torrifen.com.yyds;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import torrifen.com.yyds.util.DataInitializer;
import torrifen.com.yyds.ad.AdActivity;
import torrifen.com.yyds.ad.AdConfig;
import torrifen.com.yyds.ad.AdManager;
import guess.ask.question.base.BaseFragment;
import torrifen.com.yyds.fragment.AltitudeFragment;
import torrifen.com.yyds.fragment.ArticleFragment;
import torrifen.com.yyds.fragment.ChatVoiceFragment;
import torrifen.com.yyds.fragment.MineFragment;
import torrifen.com.yyds.fragment.ToolFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {


    @BindView(R.id.view_pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tab_segment)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerContainer)
    FrameLayout bannerView;

    private ArrayList<BaseFragment> fragments;
    Map<Boolean,Boolean> paths=new HashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Called first so that the slide animation applies to this activity's opening transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        //地图
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        // Privacy consent is declared before initialize, and the coordinate type BD09LL is set
        // right after, so locations from the map SDK come in that coordinate system.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // initTabs must run before initFragments. setupWithViewPager is called there with false,
        // which keeps these prebuilt tabs instead of creating tabs from adapter titles.
        initTabs();
        initFragments();
        initBanner();
        // Both seeders run on every launch, but each checks the database first and inserts only
        // when rows are missing, so repeat launches add nothing.
        DataInitializer.initPickData();
        DataInitializer.initZhutiData();
    }


    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new ArticleFragment());
        fragments.add(new AltitudeFragment());
        fragments.add(new ToolFragment());
        fragments.add(new ChatVoiceFragment());
        fragments.add(new MineFragment());
        // Fragments are created once here and held by the adapter. Index i in this list is shown
        // by tab i, so the five entries line up with the five tabs.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setSwipeable(false);//禁止viewPager滑动
        tabSegment.setupWithViewPager(viewPager, false);

    }

    private void initTabs() {
        // One builder is reused for all tabs. Each build() takes the settings current at that
        // moment, which is why the drawables and text are set again before every build.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);

        // Normal and selected text sizes are both 12sp converted to pixels, so selecting a tab
        // does not change its label size.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12));
        // Icon tinting is off, so the separate normal and selected drawables keep their own
        // colors.
        builder.setDynamicChangeIconColor(false);

        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.home));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.home_select));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab item1 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.peripheral));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.peripheral_select));
        builder.setText("附近");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab item2 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.toll));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.toll_select));
        builder.setText("休闲");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab item3 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.chat));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.chat_select));
        builder.setText("聊天");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab item4 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.mine));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.mine_select));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab item5 = builder.build(this);

        tabSegment.addTab(item1);
        tabSegment.addTab(item2);
        tabSegment.addTab(item3);
        tabSegment.addTab(item4);
        tabSegment.addTab(item5);
        // Applies the five added tabs to the segment view.
        tabSegment.notifyDataChanged();
    }

    /**
     * Adapter over the prebuilt fragment list. getItem returns the stored instance rather than
     * creating a new one, and getCount is the list size, which is five here.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public TabPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void initBanner() {
        // When ads are marked as skipped, nothing is loaded, not even the banner.
        if (AdConfig.adSkipped) return;
        // Ad type 2 also loads a full-screen ad with this activity as host, before the banner load
        // below runs.
        if (AdConfig.adType == 2) {
            AdManager manager = AdManager.getInstance();
            manager.setActivity(this);
            manager.loadFullScreenAd(false);
        }
        loadAdIfDue(bannerView);
    }
}
