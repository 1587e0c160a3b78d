/*
 * Shows the detail screen for one kind of health data, chosen by the "type" extra. initView reads
 * the type and switches to one of three layouts: a date tab bar over a frame, the base tab bar
 * over a ViewPager, or a bare frame. It also sets the tab titles and toolbar title. initData
 * relies on mType and mTabTitle from initView and fills the visible container with
 * HomeDetailFragment instances. Paged types get exactly two pages, single-view types get one
 * fragment in frame_container, and any other type gets one fragment per tab title. No presenter is
 * created.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.BaseFragmentPagerAdapter;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.bean.TabEntity;
import fit.hplus.hplusfit.mvp.view.fragment.HomeDetailFragment;

import java.util.ArrayList;

/**
 * 描述： 详情数据
 */
public class DetailActivity extends BaseActivity {
    /**
     * Screen type read from the "type" extra; it drives both the view visibility in initView and
     * which fragments initData creates.
     */
    private int mType;
    private CommonTabLayout mDateTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles. Types 2 and 3 use day_week_month and types 4, 5 and 13 their own arrays. Any
     * other type keeps this two-slot array of null entries.
     */
    private String[] mTabTitle = new String[2];
    private BaseFragmentPagerAdapter mAdapter;
    /**
     * Toolbar title. It stays null for 4, 5, 13 and unlisted types.
     */
    private String mTitle;
    private FrameLayout mFrameLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();


    /**
     * Only an Activity can start this screen. The type travels in the "type" extra, and initView
     * reads 0 when it is missing.
     */
    public static void startDetailActivity(Activity activity, int type){
        Intent intent = new Intent(activity,DetailActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }


    @Override
    public boolean isUseToolbar() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        mDateTabLayout=findViewById(R.id.detail_slide_tabLayout);
        mFrameLayout=findViewById(R.id.frame_container);
        mViewPager=findViewById(R.id.viewPager_container);
        mType=getIntent().getIntExtra("type",0);
        // Cases 2 and 3 show the date tab bar plus frame, cases 4, 5 and 13 the base tab bar plus
        // ViewPager, and cases 6, 7 and 12 the frame alone. An unlisted type such as the default 0
        // changes no visibility here.
        switch (mType){
            case 2:
                mToolBarTitle.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                mDateTabLayout.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.GONE);
                mTabTitle=getResources().getStringArray(R.array.day_week_month);
                mTitle=getString(R.string.step);
                break;
            case 3:
                mToolBarTitle.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                mDateTabLayout.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mTabLayout.setVisibility(View.GONE);
                mTabTitle=getResources().getStringArray(R.array.day_week_month);
                mTitle=getString(R.string.sleep);
                break;
            case 4:
                mToolBarTitle.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mDateTabLayout.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.GONE);
                mTabTitle=getResources().getStringArray(R.array.heart_detail_title);
                break;
            case 5:
                mToolBarTitle.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mDateTabLayout.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.GONE);
                mTabTitle=getResources().getStringArray(R.array.blood_detail_title);
                break;
            case 12:
                mToolBarTitle.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                mDateTabLayout.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mTitle=getString(R.string.oxygen);
                break;
            case 13:
                mToolBarTitle.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mDateTabLayout.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.GONE);
                mTabTitle=getResources().getStringArray(R.array.thermometer_detail_title);
                break;
            case 6:
                mToolBarTitle.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                mDateTabLayout.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mTitle=getString(R.string.hrv);
                break;
            case 7:
                mToolBarTitle.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                mDateTabLayout.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
                mTitle=getString(R.string.electrocardiogram);
                break;
        }
        // Called for every type. For 4, 5 and 13 mTitle is null, but the title view was hidden
        // above.
        setToolbarTitle(mTitle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paged types get two pages. The first keeps the screen type with second argument -1, and
        // the second uses -2 with page type 14 when the screen type is 13.
        if (mType==13){
            HomeDetailFragment dayFragment = HomeDetailFragment.newInstance(mType,-1);
            mFragmentList.add(dayFragment);
            HomeDetailFragment averageFragment;
            if (mType==13){
                averageFragment=HomeDetailFragment.newInstance(mType==13?14:9,-2);
            }else {
                averageFragment=HomeDetailFragment.newInstance(9,-2);
            }
            mFragmentList.add(averageFragment);
            mAdapter=new BaseFragmentPagerAdapter(mFragmentList,mTabTitle,getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            // A limit of 2 covers both pages, so neither page's view is torn down while swiping.
            mViewPager.setOffscreenPageLimit(2);
            // The base tab bar follows the pager, so the selected tab and the shown page stay in
            // step.
            mTabLayout.setupWithViewPager(mViewPager);
        }else if (mType==4||mType==5){
            HomeDetailFragment dayFragment = HomeDetailFragment.newInstance(mType,-1);
            mFragmentList.add(dayFragment);
            // Type 4 pairs its second page with type 8, and type 5 with type 9.
            HomeDetailFragment averageFragment=HomeDetailFragment.newInstance(mType==4?8:9,-2);
            mFragmentList.add(averageFragment);
            mAdapter=new BaseFragmentPagerAdapter(mFragmentList,mTabTitle,getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(2);
            mTabLayout.setupWithViewPager(mViewPager);
        }else if (mType==6){
            // Single-view types put one fragment into the frame. commitAllowingStateLoss lets the
            // transaction go through even if the activity state was already saved.
            HomeDetailFragment infoFragment = HomeDetailFragment.newInstance(mType,-2);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, infoFragment)
                    .commitAllowingStateLoss();
        }else if (mType==7){
            HomeDetailFragment infoFragment = HomeDetailFragment.newInstance(mType,-2);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, infoFragment)
                    .commitAllowingStateLoss();
        }else if (mType==12){
            HomeDetailFragment infoFragment = HomeDetailFragment.newInstance(mType,-2);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, infoFragment)
                    .commitAllowingStateLoss();
        } else {
            // Remaining types, including 2, 3 and unlisted ones, get one fragment per tab title,
            // with the tab index as the second argument. For 2 and 3 that is one fragment per
            // entry of day_week_month.
            for (int i = 0; i < mTabTitle.length; i++) {
                HomeDetailFragment fragment = HomeDetailFragment.newInstance(mType,i);
                mFragmentList.add(fragment);
                mTabEntities.add(new TabEntity(mTabTitle[i],R.mipmap.ic_launcher,R.mipmap.ic_launcher));
            }
            // The date tab bar switches between these fragments inside frame_container as tabs are
            // selected.
            mDateTabLayout.setTabData(mTabEntities,this,R.id.frame_container,mFragmentList);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter, since this screen only hosts fragments.
        return null;
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
    }
}
