/*
 * Shows one workout record in two tabs, a data page and a chart page. Both pages are built from
 * the device address, user name, timestamp and sport type passed as intent extras.
 * startSportDetailActivity packs those extras and initParams reads them back. initView then uses
 * them for the fragments and the tab titles, so initParams must run first.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.BaseFragmentPagerAdapter;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.mvp.Contract.SportDetailContract;
import fit.hplus.hplusfit.mvp.presenter.SportDetailPresenter;
import fit.hplus.hplusfit.mvp.view.fragment.SportDetailChartFragment;
import fit.hplus.hplusfit.mvp.view.fragment.SportDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动详情-数据、坐标图
 */
public class SportDetailActivity extends BaseActivity<SportDetailContract.ISportDetailPresenter> implements SportDetailContract.ISportDetailView {

    // title
    private String[] mTitleArray = new String[2];
    /**
     * Sized for the two tabs; the order of fragments here must match the order of titles in
     * mTitleArray.
     */
    private List<Fragment> mFragmentList = new ArrayList<>(mTitleArray.length);
    private BaseFragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private String mac;
    private String userName;
    private long timestamp;
    private int sportType;

    /**
     * The extra keys written here must match the keys read in initParams.
     */
    public static void startSportDetailActivity(Context context, String mac, String userName, long timestamp, int sportType) {
        Intent intent = new Intent(context, SportDetailActivity.class);
        intent.putExtra("mac", mac);
        intent.putExtra("userName", userName);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("sportType", sportType);
        context.startActivity(intent);
    }

    @Override
    protected void initParams(Intent intent) {
        super.initParams(intent);
        if (intent != null) {
            mac = intent.getStringExtra("mac");
            userName = intent.getStringExtra("userName");
            // Missing extras default to 0, which selects the first sport type name in initView.
            timestamp = intent.getLongExtra("timestamp", 0);
            sportType = intent.getIntExtra("sportType", 0);
        }
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.viewPager);
        // The inherited sliding tab strip is hidden and the plain tab layout is shown, which is
        // then bound to the pager below.
        mSlidingTabLayout.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        // sportType is used as an index into the sport_type string array and must lie within its
        // length; for example, 2 picks the third name.
        mTitleArray[0] = getResources().getStringArray(R.array.sport_type)[sportType];
        mTitleArray[1] = getString(R.string.sport_chart);
        mFragmentList.add(SportDetailFragment.newInstance(mac, userName, timestamp, sportType));
        mFragmentList.add(SportDetailChartFragment.newInstance(mac, userName, timestamp, sportType));

        mAdapter = new BaseFragmentPagerAdapter(mFragmentList, mTitleArray, getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count (2) keeps both fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected SportDetailContract.ISportDetailPresenter createPresenter() {
        return new SportDetailPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sport_detail;
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }

    /**
     * Both presenter callbacks are left empty, so this activity itself displays none of the
     * returned data.
     */
    @Override
    public void onResponseSportDetailData(SportDetailData data) {

    }

    @Override
    public void onResponseSportEmpty() {

    }

}
