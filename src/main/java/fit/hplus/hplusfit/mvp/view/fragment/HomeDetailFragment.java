/*
 * Shows the detail screen for one measurement type, chosen by the "type" argument, in one of three
 * layouts chosen by the "position" argument. Position -1 is a tab container of day, week and month
 * child fragments, -2 is a plain RecyclerView list, and 0, 1 or 2 is a ViewPager of chart pages,
 * one per period. In paging mode it asks the presenter for one period at a time and passes a page
 * slot that counts down from 1000. Each response callback builds a chart view and hands it, with
 * its date and slot, to onDealDateRequestData, which stores it and keeps requesting earlier
 * periods until three pages exist. Swiping to an older page moves the date cursor back and
 * requests the next older period, and live readings inside today's day, week or month go back to
 * the presenter to rebuild slot 1000.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.DetailAdapter;
import fit.hplus.hplusfit.adapter.HealthDetailAdapter;
import fit.hplus.hplusfit.base.BaseBluetoothDataFragment;
import fit.hplus.hplusfit.bean.BloodDetailData;
import fit.hplus.hplusfit.bean.HeartDetailData;
import fit.hplus.hplusfit.bean.HomeDataMultipleEntity;
import fit.hplus.hplusfit.bean.SleepDetailData;
import fit.hplus.hplusfit.bean.SleepListDetailData;
import fit.hplus.hplusfit.bean.StepDetailData;
import fit.hplus.hplusfit.bean.TabEntity;
import fit.hplus.hplusfit.bean.ThermometerDetailData;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.mvp.Contract.HomeDetailContract;
import fit.hplus.hplusfit.mvp.presenter.HomeDetailPresenter;
import fit.hplus.hplusfit.mvp.view.activity.HRVDetailChartActivity;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.WindowUtils;
import fit.hplus.hplusfit.widgets.ColumnChartView;
import fit.hplus.hplusfit.widgets.ColumnChartViewNew;
import fit.hplus.hplusfit.widgets.SleepChartView;
import fit.hplus.hplusfit.widgets.SleepHistogramView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One class serves every mode and every measurement type. Each callback compares mType, and most
 * also compare mPosition, against fixed values and does nothing on a mismatch, so an instance only
 * reacts to data for its own type and period.
 */
public class HomeDetailFragment extends BaseBluetoothDataFragment<HomeDetailContract.IDetailPresenter> implements HomeDetailContract.IDetailView, BaseQuickAdapter.OnItemClickListener, ViewPager.OnPageChangeListener, OnTabSelectListener {
    private TextView mSelectTv;
    private RecyclerView mRecyclerView;
    private DetailAdapter mAdapter;
    /**
     * Measurement type from the arguments. Callbacks route on it with fixed numbers; for example
     * only type 2 builds step pages and only type 3 builds sleep pages.
     */
    private int mType;
    private ViewPager mDetailViewPager;
    private HealthDetailAdapter mDetailAdapter;
    private CommonTabLayout mDateTabLayout;
    private ImageView leftIv;
    private ImageView rightIv;
    private FrameLayout mFrameLayout;
    private ConstraintLayout mSelectLayout;
    private String[] mTabTitle;
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The child fragment currently visible in container mode. onTabSelect hides it, shows the
     * newly picked child and then stores that child here.
     */
    private Fragment mHideFragment;
    /**
     * DAY, WEEK and MONTH are the values mPosition takes in paging mode. In container mode the tab
     * index is passed as the child's position, so tab 0 pages by day, tab 1 by week and tab 2 by
     * month.
     */
    private static final int DAY = 0;
    private static final int WEEK = 1;
    private static final int MONTH = 2;
    /**
     * -1 selects container mode and -2 selects list mode; initView rewrites -2 to 0, so the rest
     * of the code treats list mode like day mode. 0, 1 and 2 select ViewPager paging by day, week
     * or month.
     */
    private int mPosition;
    /**
     * Rows for DetailAdapter. The newest entry sits at index 0 with item view type 3, and every
     * older entry has type 4.
     */
    private List<HomeDataMultipleEntity> mList;
    /**
     * Every date string in this fragment is parsed and formatted with this single yyyy-MM-dd
     * pattern. The cursor fields and the period bounds round-trip through it in getLastDay,
     * getWeekDay and getMonthDay, so changing the pattern would break those conversions.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Moving date cursor that starts at today. Each step back sets it to an earlier day, and in
     * week or month mode it ends on the last day of the previous period before that period's
     * bounds are recomputed from it.
     */
    private String mCurrentDay;
    /**
     * First and last day of the week currently being requested, recomputed from mCurrentDay by
     * getWeekDay.
     */
    private String mThisWeekFirstDay;
    private String mThisWeekEndDay;
    /**
     * First and last day of the month currently being requested, recomputed from mCurrentDay by
     * getMonthDay.
     */
    private String mThisMonthFirstDay;
    private String mThisMonthEndDay;
    /**
     * Every date that has already become a page. A second response for a date in this list counts
     * as an update to that page, not as a new page.
     */
    private ArrayList<String> mDateList = new ArrayList<>();
    /**
     * mDateStringArray and mViewList are parallel arrays indexed by page slot. Slot 1000 holds the
     * current period and each older period sits one slot lower, so 1001 entries cover slots 0 to
     * 1000.
     */
    private String[] mDateStringArray = new String[1001];
    private View[] mViewList = new View[1001];
    /**
     * Slot used by the next request. It starts at 1000 and is decremented just before each request
     * for an older period, and responses are stored at the count they carry back.
     */
    private int mViewCount = 1000;
    /**
     * Fixed slot of the current period. A response whose count equals it is today's data, and
     * setCurrentItem(viewSize) brings that page on screen.
     */
    private int viewSize = 1000;
    /**
     * Number of distinct dates stored so far. When it reaches 3 the initial preload ends and the
     * views are first handed to the pager adapter.
     */
    private int viewNumber = 0;
    /**
     * Lowest page index the user has selected so far. It starts at 1000 and only ever decreases,
     * and live readings are applied only while it still equals viewSize, that is, before the user
     * has paged back.
     */
    private int mCurrentMinPosition = 1000;
    /**
     * onPageSelected sets this flag and onPageScrollStateChanged clears it. When the pager goes
     * idle, the flag tells a swipe that changed page apart from one that bounced off the newest
     * page.
     */
    private boolean isScrollDistance = false;
    /**
     * Today and today's week and month bounds. initDate fixes them once, unlike the mThis cursor
     * fields, and they decide whether a live reading belongs to the period shown on slot 1000.
     */
    private String mToday;
    private String mTodayWeekFirstDay;
    private String mTodayWeekEndDay;
    private String mTodayMonthFirstDay;
    private String mTodayMonthEndDay;

    /**
     * Stores type and position as fragment arguments, so initView can read them back and they
     * survive when the framework recreates the fragment.
     */
    public static HomeDetailFragment newInstance(int type, int position) {
        HomeDetailFragment homeDetailFragment = new HomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("position", position);
        homeDetailFragment.setArguments(bundle);
        return homeDetailFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initData() {
        // Container mode requests nothing because each child fragment loads its own period. Every
        // other mode requests the period held in mCurrentDay and the mThis bounds, which initDate
        // filled in initView.
        if (mPosition != -1) {
            requestData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSelectTv = mView.findViewById(R.id.select_day_tv);
        mRecyclerView = mView.findViewById(R.id.sport_recyclerView);
        mDetailViewPager = mView.findViewById(R.id.detail_viewPager);
        mSelectLayout = mView.findViewById(R.id.select_date_ll);
        leftIv = mView.findViewById(R.id.turn_left);
        rightIv = mView.findViewById(R.id.turn_right);
        mDateTabLayout = mView.findViewById(R.id.detail_slide_tabLayout);
        mFrameLayout = mView.findViewById(R.id.frame_container);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        // Without arguments, mType and mPosition both stay 0, which selects day paging.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mPosition = bundle.getInt("position");
        }
        LogUtil.e(HomeDetailFragment.class,  "initView = " + mPosition + " ; " + mType);
        // -1 and -2 are sentinel positions outside the DAY to MONTH range.
        if (mPosition == -1) {
            // Container with day/week/month tabs, each tab hosting its own child fragment
            mDateTabLayout.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.VISIBLE);
            mSelectLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mDetailViewPager.setVisibility(View.GONE);
            mDateTabLayout.setOnTabSelectListener(this);
            mTabTitle = getResources().getStringArray(R.array.day_week_month);
            mFragmentList = new ArrayList<>(mTabTitle.length);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < mTabTitle.length; i++) {
                // After recreation the child manager may still hold fragments under the tab
                // titles. Those are reused instead of being created twice, and restored children
                // other than the first are hidden because only tab 0 is shown below.
                Fragment detailFragment = fragmentManager.findFragmentByTag(mTabTitle[i]);
                if (detailFragment == null) {
                    // The new child receives the tab index as its position. Only tab 0 is added to
                    // the container here; onTabSelect adds the others the first time they are
                    // picked.
                    detailFragment = HomeDetailFragment.newInstance(mType, i);
                } else if (i > 0) {
                    transaction.hide(detailFragment);
                }
                mFragmentList.add(detailFragment);
                mTabEntities.add(new TabEntity(mTabTitle[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
            }
            mDateTabLayout.setTabData(mTabEntities);
            // The first tab is visible at start, so it becomes the fragment to hide on the first
            // tab switch.
            mHideFragment = mFragmentList.get(0);
            // The add is skipped when tab 0 was restored under its tag, since the manager already
            // holds it.
            if (fragmentManager.findFragmentByTag(mTabTitle[0]) == null) {
                transaction.add(R.id.frame_container, mHideFragment, mTabTitle[0]);
            }
            // commitAllowingStateLoss lets the transaction go through even after the fragment's
            // state has been saved, at the cost of the change being lost if that saved state is
            // restored.
            transaction.show(mHideFragment).commitAllowingStateLoss();
        } else if (mPosition == -2) {
            // Plain list, no paging between dates
            mDateTabLayout.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
            mSelectLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mDetailViewPager.setVisibility(View.GONE);
            // Rewriting the sentinel to DAY makes requestData ask for day data and gives
            // DetailAdapter position 0.
            mPosition = 0;
            mList = new ArrayList<>();
            mAdapter = new DetailAdapter(getContext(), mType, mPosition, mList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // Fills mCurrentDay and today's bounds, which requestData reads when initData runs.
            initDate();
        } else {
            mDateTabLayout.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.GONE);
            mSelectLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mDetailViewPager.setVisibility(View.VISIBLE);
            // onPageSelected, registered here, is what loads older periods as the user swipes
            // left.
            mDetailViewPager.addOnPageChangeListener(this);
            mDetailAdapter = new HealthDetailAdapter();
            mDetailViewPager.setAdapter(mDetailAdapter);
            // Starts on slot 1000, leaving up to 1000 older slots to the left of the current
            // period.
            mDetailViewPager.setCurrentItem(mViewCount);
            // Keeps two pages on each side of the visible one attached, so the preloaded
            // neighbours are not torn down and rebuilt while the user swipes.
            mDetailViewPager.setOffscreenPageLimit(2);
            mList = new ArrayList<>();
            // mList and mAdapter are also created in this mode because the list-style callbacks
            // further down write to them without checking mPosition.
            mAdapter = new DetailAdapter(getContext(), mType, mPosition, mList);
            mAdapter.setOnItemClickListener(this);
            initDate();
            // These are the types served by the list callbacks (8, 9, 14, 6, 7 and 12), which show
            // records rather than one period per page, so the date selector is hidden for them.
            // Every other type shows the label for the starting period.
            if (mType == 8 || mType == 9 || mType == 14 || mType == 6 || mType == 7 || mType == 12) {
                mSelectLayout.setVisibility(View.GONE);
            } else {
                setSelectDate();
            }
        }
    }

    @Override
    protected HomeDetailContract.IDetailPresenter createPresenter() {
        return new HomeDetailPresenter(this);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Marks that the page really changed, so the idle check in onPageScrollStateChanged does
        // not show the no-later-data message.
        isScrollDistance = true;
        // Shows the date stored for that slot by onDealDateRequestData, or a blank label if no
        // response has filled the slot yet.
        mSelectTv.setText(TextUtils.isEmpty(mDateStringArray[i]) ? "" : mDateStringArray[i]);
        // Only a page older than any selected before triggers a load. For example, after
        // preloading slots 1000, 999 and 998 with 1000 on screen, swiping to 999 requests slot
        // 997, the period three steps back.
        if (i < mCurrentMinPosition) {
            //数据向前滚动
            if (mPosition == 0) {
                // Day mode steps the cursor back one day.
                getLastDay(mCurrentDay);
            } else if (mPosition == 1) {
                // Week mode: the day before this week's first day falls in the previous week, and
                // getWeekDay then recomputes both bounds from it.
                getLastDay(mThisWeekFirstDay);
                getWeekDay(mCurrentDay);
            } else if (mPosition == 2) {
                // Month mode: the day before the first of the month is the last day of the
                // previous month, and getMonthDay recomputes that month's bounds from it.
                getLastDay(mThisMonthFirstDay);
                getMonthDay(mCurrentDay);
            }
            mViewCount--;
            requestData();
            // Recording the new minimum means swiping back and forth over pages that are already
            // loaded does not request them again.
            mCurrentMinPosition = i;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Shows the tomorrow_no message only when a gesture settles without any page change while
        // the current item is already the last index of the adapter's view array. That happens,
        // for example, when the user tries to swipe right from the current period.
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            if (!isScrollDistance && mDetailViewPager.getCurrentItem() + 1 >= mDetailAdapter.getViews().length) {
                Toast.makeText(mContext, R.string.tomorrow_no, Toast.LENGTH_SHORT).show();
            }
        }
        // Reset after every state change, so each gesture starts with the flag cleared.
        isScrollDistance = false;
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        switch (v.getId()) {
            case R.id.turn_left:
                mDetailViewPager.setCurrentItem(mDetailViewPager.getCurrentItem() - 1);
                break;
            case R.id.turn_right:
                if (mDetailViewPager.getCurrentItem() + 1 >= mDetailAdapter.getViews().length) {
                    Toast.makeText(mContext, R.string.tomorrow_no, Toast.LENGTH_SHORT).show();
                } else {
                    mDetailViewPager.setCurrentItem(mDetailViewPager.getCurrentItem() + 1);
                }
                break;
        }
    }

    /**
     * Asks for the period held by the cursor fields and passes mViewCount as the slot. The
     * callbacks below store each reply at its getCount value, so that value has to match the slot
     * sent here. A position outside 0 to 2 sends nothing.
     */
    private void requestData() {
        if (mPosition == DAY) {
            //请求天的数据
            mPresenter.getDayData(mCurrentDay, mType, mViewCount);
        } else if (mPosition == WEEK) {
            //请求周的数据
            mPresenter.getWeekData(mThisWeekFirstDay, mThisWeekEndDay, mType, mViewCount);
        } else if (mPosition == MONTH) {
            //请求月的数据
            mPresenter.getMonthData(mThisMonthFirstDay, mThisMonthEndDay, mType, mViewCount);
        }
    }

    @Override
    public void onResponseDayStepData(StepDetailData stepDetailData) {
        super.onResponseDayStepData(stepDetailData);
        // Only the day-mode instance for type 2 builds a page. Today's step data is not cached
        // here, because the day-mode live path in onResponseTodayStepData does not need it.
        if (mPosition == 0 && mType == 2) {
            String date = stepDetailData.getDate();
            int count = stepDetailData.getCount();
            LogUtil.i(getClass(), "onResponseDayStepData = " + date + " ; " + count);
            View view = initStepView(stepDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void updateStepData(StepDetailData stepDetailData) {
        if (mType == 2) {
            String date = stepDetailData.getDate();
            int count = stepDetailData.getCount();
            LogUtil.i(getClass(), "updateStepData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayStepDetailData = stepDetailData;
            }
            View view = initStepView(stepDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void updateHeartData(HeartDetailData heartDetailData) {
        if (mType == 4) {
            String date = heartDetailData.getDate();
            int count = heartDetailData.getCount();
            LogUtil.i(getClass(), "updateHeartData = " + date + " ; " + count + " ； " + heartDetailData.toString());
            if (count == viewSize) {
                mTodayHeartDetailData = heartDetailData;
            }
            View view = initHeartView(heartDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void updateThermometerData(ThermometerDetailData thermometerDetailData) {
        if (mType == 13) {
            String date = thermometerDetailData.getDate();
            int count = thermometerDetailData.getCount();
            LogUtil.i(getClass(), "updateThermometerData = " + date + " ; " + count + " ； " + thermometerDetailData.toString());
            if (count == viewSize) {
                mTodayThermometerDetailData = thermometerDetailData;
            }
            View view = initThermometerView(thermometerDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void updateBloodData(BloodDetailData bloodDetailData) {
        if (mType == 5) {
            String date = bloodDetailData.getDate();
            int count = bloodDetailData.getCount();
            LogUtil.i(getClass(), "updateBloodData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayBloodDetailData = bloodDetailData;
            }
            View view = initBloodView(bloodDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    /**
     * Latest step data for the current period, taken from any response for slot 1000. Week and
     * month live merges use it as their base and are skipped while it is null.
     */
    private StepDetailData mTodayStepDetailData;

    @Override
    public void onResponseTodayStepData(StepData stepData) {
        super.onResponseTodayStepData(stepData);
        long timestamp = stepData.getTimestamp();
        if (mPosition == 0 && mToday.equals(DateUtils.millis2Time(timestamp, "yyyy-MM-dd")) && mCurrentMinPosition == viewSize && mType == 2) {
            //天
            if (mPresenter != null) {
                mPresenter.dealStepData(stepData, true, DateUtils.getCurrentDate(new Date()), 1000);
            }
        } else if (mPosition == 1 && DateUtils.string2Millis(mTodayWeekFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayWeekEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 2) {
            //周
            if (mTodayStepDetailData != null && mPresenter != null) {
                mPresenter.dealStepWeekData(stepData, mTodayStepDetailData, mTodayWeekFirstDay, mTodayWeekEndDay, 1000);
            }
        } else if (mPosition == 2 && DateUtils.string2Millis(mTodayMonthFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayMonthEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 2 && mTodayStepDetailData != null && mPresenter != null) {
            //月
            mPresenter.dealStepMonthData(stepData, mTodayStepDetailData, mTodayMonthFirstDay, mTodayMonthEndDay, 1000);
        }
    }

    @Override
    public void onResponseTenMinuteStepData(StepData stepData) {
        super.onResponseTenMinuteStepData(stepData);
        onResponseTodayStepData(stepData);
    }

    @Override
    public void onResponseTenMinuteHeartData(HeartData heartData) {
        super.onResponseTenMinuteHeartData(heartData);
        long timestamp = heartData.getTimestamp();
        if (mPosition == 0 && mToday.equals(DateUtils.millis2Time(timestamp, "yyyy-MM-dd")) && mCurrentMinPosition == viewSize && mType == 4) {
            //天
            if (mPresenter != null) {
                mPresenter.dealHeartData(heartData, true, DateUtils.getCurrentDate(new Date()), 1000);
            }
        } else if (mPosition == 1 && DateUtils.string2Millis(mTodayWeekFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayWeekEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 4) {
            //周
            if (mTodayHeartDetailData != null && mPresenter != null) {
                mPresenter.dealHeartWeekData(heartData, mTodayHeartDetailData, mTodayWeekFirstDay, mTodayWeekEndDay, 1000);
            }
        } else if (mPosition == 2 && DateUtils.string2Millis(mTodayMonthFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayMonthEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 4 && mTodayHeartDetailData != null && mPresenter != null) {
            //月
            mPresenter.dealHeartMonthData(heartData, mTodayHeartDetailData, mTodayMonthFirstDay, mTodayMonthEndDay, 1000);
        }
    }

    @Override
    public void onResponseTenMinuteThermometerData(ThermometerData thermometerData) {
        super.onResponseTenMinuteThermometerData(thermometerData);
        long timestamp = thermometerData.getTimestamp();
        if (mPosition == 0 && mToday.equals(DateUtils.millis2Time(timestamp, "yyyy-MM-dd")) && mCurrentMinPosition == viewSize && mType == 13) {
            //天
            if (mPresenter != null) {
                mPresenter.dealThermometerData(thermometerData, true, DateUtils.getCurrentDate(new Date()), 1000);
            }
        } else if (mPosition == 1 && DateUtils.string2Millis(mTodayWeekFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayWeekEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 13) {
            //周
            if (mTodayThermometerDetailData != null && mPresenter != null) {
                mPresenter.dealThermometerWeekData(thermometerData, mTodayThermometerDetailData, mTodayWeekFirstDay, mTodayWeekEndDay, 1000);
            }
        } else if (mPosition == 2 && DateUtils.string2Millis(mTodayMonthFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayMonthEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 13 && mTodayThermometerDetailData != null && mPresenter != null) {
            //月
            mPresenter.dealThermometerMonthData(thermometerData, mTodayThermometerDetailData, mTodayMonthFirstDay, mTodayMonthEndDay, 1000);
        }
    }

    @Override
    public void onResponseTenMinuteBloodData(BloodData bloodData) {
        super.onResponseTenMinuteBloodData(bloodData);
        long timestamp = bloodData.getTimestamp();
        if (mPosition == 0 && mType == 5 && mToday.equals(DateUtils.millis2Time(timestamp, "yyyy-MM-dd")) && mCurrentMinPosition == viewSize) {
            //天
            if (mPresenter != null) {
                mPresenter.dealBloodData(bloodData, true, DateUtils.getCurrentDate(new Date()), 1000);
            }
        } else if (mPosition == 1 && DateUtils.string2Millis(mTodayWeekFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayWeekEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 5) {
            //周
            if (mTodayBloodDetailData != null && mPresenter != null) {
                mPresenter.dealBloodWeekData(bloodData, mTodayBloodDetailData, mTodayWeekFirstDay, mTodayWeekEndDay, 1000);
            }
        } else if (mPosition == 2 && DateUtils.string2Millis(mTodayMonthFirstDay, "yyyy-MM-dd") <= timestamp && DateUtils.string2Millis(mTodayMonthEndDay, "yyyy-MM-dd") >= timestamp && mCurrentMinPosition == viewSize && mType == 5 && mTodayBloodDetailData != null && mPresenter != null) {
            //月
            mPresenter.dealBloodMonthData(bloodData, mTodayBloodDetailData, mTodayMonthFirstDay, mTodayMonthEndDay, 1000);
        }
    }

    /**
     * Latest heart data for the current period, set from any response for slot 1000. Live week and
     * month merges need it and are skipped while it is null.
     */
    private HeartDetailData mTodayHeartDetailData;

    /**
     * Latest thermometer data for the current period, maintained the same way as the heart cache.
     */
    private ThermometerDetailData mTodayThermometerDetailData;

    /**
     * Latest blood data for the current period, maintained the same way as the heart cache.
     */
    private BloodDetailData mTodayBloodDetailData;

    @Override
    public void onResponseRealHeartData(RealHeartData realHeartData) {
        super.onResponseRealHeartData(realHeartData);
        // Puts the new live record at the top with view type 3 and demotes the previous head to
        // type 4, so only the newest row uses the type-3 layout.
        if (mType == 8) {
            if (mList.size() > 0) {
                mList.get(0).setViewType(4);
            }
            mList.add(0, new HomeDataMultipleEntity(3, realHeartData));
            // When this is the first record, setNewData rebinds the adapter to mList instead of
            // sending an insert notice to an adapter that may be showing an empty view.
            if (mList.size() == 1) {
                mAdapter.setNewData(mList);
            } else {
                mAdapter.notifyItemInserted(0);
                // Notifying a change over the whole range rebinds the old head, now at index 1, so
                // it picks up its new view type 4.
                mAdapter.notifyItemRangeChanged(0, mList.size());
            }
        }
    }

    @Override
    public void onResponseRealThermometerData(RealThermometerData realThermometerData) {
        super.onResponseRealThermometerData(realThermometerData);
        if (mType == 14) {
            if (mList.size() > 0) {
                mList.get(0).setViewType(4);
            }
            mList.add(0, new HomeDataMultipleEntity(3, realThermometerData));
            if (mList.size() == 1) {
                mAdapter.setNewData(mList);
            } else {
                mAdapter.notifyItemInserted(0);
                mAdapter.notifyItemRangeChanged(0, mList.size());
            }
        }
    }

    @Override
    public void onResponseRealBloodData(RealBloodData realBloodData) {
        super.onResponseRealBloodData(realBloodData);
        if (mType == 9) {
            if (mList.size() > 0) {
                mList.get(0).setViewType(4);
            }
            mList.add(0, new HomeDataMultipleEntity(3, realBloodData));
            if (mList.size() == 1) {
                mAdapter.setNewData(mList);
            } else {
                mAdapter.notifyItemInserted(0);
                mAdapter.notifyItemRangeChanged(0, mList.size());
            }
        }
    }

    @Override
    public void onResponseRealOxygenData(RealOxygenData realOxygenData) {
        super.onResponseRealOxygenData(realOxygenData);
        if (mType == 12) {
            if (mList.size() > 0) {
                mList.get(0).setViewType(4);
            }
            mList.add(0, new HomeDataMultipleEntity(3, realOxygenData));
            if (mList.size() == 1) {
                mAdapter.setNewData(mList);
            } else {
                mAdapter.notifyItemInserted(0);
                mAdapter.notifyItemRangeChanged(0, mList.size());
            }
        }
    }

    @Override
    public void onResponseDaySleepData(SleepDetailData sleepDetailData) {
        super.onResponseDaySleepData(sleepDetailData);
        // Day sleep data for type 3 uses the chart-view overload of initSleepView. Nothing is
        // cached for sleep because no live sleep reading is handled in this fragment.
        if (mPosition == 0 && mType == 3) {
            String date = sleepDetailData.getDate();
            int count = sleepDetailData.getCount();
            LogUtil.i(getClass(), "onResponseDaySleepData = " + date + " ; " + count);
            View view = initSleepView(sleepDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseSingleThermometerData(List<RealThermometerData> list) {
        super.onResponseSingleThermometerData(list);
        // Replaces the whole list with the given records. The first record gets type 3 and the
        // rest get type 4, and an empty input leaves the list empty.
        if (mType == 14) {
            // The size is read before clear() so that the removal notice covers every old row.
            int size = mList.size();
            mList.clear();
            mAdapter.notifyItemRangeRemoved(0, size);
            for (int i = 0; i < list.size(); i++) {
                RealThermometerData realThermometerData = list.get(i);
                if (i == 0) {
                    mList.add(new HomeDataMultipleEntity(3, realThermometerData));
                } else {
                    mList.add(new HomeDataMultipleEntity(4, realThermometerData));
                }
            }
            mAdapter.notifyItemRangeChanged(0, mList.size());
        }
    }

    @Override
    public void onResponseSingleHeartData(List<RealHeartData> realHeartDataList) {
        super.onResponseSingleHeartData(realHeartDataList);
        // Same full replacement as onResponseSingleThermometerData, for type 8 heart records.
        if (mType == 8) {
            int size = mList.size();
            mList.clear();
            mAdapter.notifyItemRangeRemoved(0, size);
            for (int i = 0; i < realHeartDataList.size(); i++) {
                RealHeartData realHeartData = realHeartDataList.get(i);
                if (i == 0) {
                    mList.add(new HomeDataMultipleEntity(3, realHeartData));
                } else {
                    mList.add(new HomeDataMultipleEntity(4, realHeartData));
                }
            }
            mAdapter.notifyItemRangeChanged(0, mList.size());
        }
    }

    @Override
    public void onResponseEmptySingleHeartData() {
        super.onResponseEmptySingleHeartData();
        if (mType == 8) {
            // Shows noDataEmptyView, inherited from the base fragment, in place of the rows.
            mAdapter.setEmptyView(noDataEmptyView);
        }
    }

    @Override
    public void onResponseEmptySingleThermometerData() {
        // Empty result for type 14: shows the same inherited empty view.
        super.onResponseEmptySingleThermometerData();
        if (mType == 14) {
            mAdapter.setEmptyView(noDataEmptyView);
        }
    }

    @Override
    public void onResponseEmptySingleBloodData() {
        // Empty result for type 9: shows the same inherited empty view.
        super.onResponseEmptySingleBloodData();
        if (mType == 9) {
            mAdapter.setEmptyView(noDataEmptyView);
        }
    }

    @Override
    public void onResponseEmptySingleOxygenData() {
        // Empty result for type 12: shows the same inherited empty view.
        super.onResponseEmptySingleOxygenData();
        if (mType == 12) {
            mAdapter.setEmptyView(noDataEmptyView);
        }
    }

    @Override
    public void onResponseSingleBloodData(List<RealBloodData> realBloodDataList) {
        super.onResponseSingleBloodData(realBloodDataList);
        // Same full replacement as onResponseSingleThermometerData, for type 9 records.
        if (mType == 9) {
            int size = mList.size();
            mList.clear();
            mAdapter.notifyItemRangeRemoved(0, size);
            for (int i = 0; i < realBloodDataList.size(); i++) {
                RealBloodData realBloodData = realBloodDataList.get(i);
                if (i == 0) {
                    mList.add(new HomeDataMultipleEntity(3, realBloodData));
                } else {
                    mList.add(new HomeDataMultipleEntity(4, realBloodData));
                }
            }
            mAdapter.notifyItemRangeChanged(0, mList.size());
        }
    }

    @Override
    public void onResponseSingleOxygenData(List<RealOxygenData> realOxygenDataList) {
        super.onResponseSingleOxygenData(realOxygenDataList);
        // Same full replacement as onResponseSingleThermometerData, for type 12 records.
        if (mType == 12) {
            int size = mList.size();
            mList.clear();
            mAdapter.notifyItemRangeRemoved(0, size);
            for (int i = 0; i < realOxygenDataList.size(); i++) {
                RealOxygenData realOxygenData = realOxygenDataList.get(i);
                if (i == 0) {
                    mList.add(new HomeDataMultipleEntity(3, realOxygenData));
                } else {
                    mList.add(new HomeDataMultipleEntity(4, realOxygenData));
                }
            }
            mAdapter.notifyItemRangeChanged(0, mList.size());
        }
    }

    @Override
    public void onResponseDayHeartData(HeartDetailData heartDetailData) {
        super.onResponseDayHeartData(heartDetailData);
        // Day heart data for type 4. A reply for slot 1000 becomes the cached base for live heart
        // updates before the page is built.
        if (mPosition == 0 && mType == 4) {
            String date = heartDetailData.getDate();
            int count = heartDetailData.getCount();
            LogUtil.i(getClass(), "onResponseDayHeartData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayHeartDetailData = heartDetailData;
            }
            View view = initHeartView(heartDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseDayThermometerData(ThermometerDetailData thermometerDetailData) {
        super.onResponseDayThermometerData(thermometerDetailData);
        // Day thermometer data for type 13, cached for slot 1000 in the same way as heart data.
        if (mPosition == 0 && mType == 13) {
            String date = thermometerDetailData.getDate();
            int count = thermometerDetailData.getCount();
            LogUtil.i(getClass(), "onResponseDayThermometerData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayThermometerDetailData = thermometerDetailData;
            }
            View view = initThermometerView(thermometerDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseDayBloodData(BloodDetailData bloodDetailData) {
        super.onResponseDayBloodData(bloodDetailData);
        // Day blood data for type 5, cached for slot 1000 in the same way as heart data.
        if (mPosition == 0 && mType == 5) {
            String date = bloodDetailData.getDate();
            int count = bloodDetailData.getCount();
            LogUtil.i(getClass(), "onResponseDayHeartData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayBloodDetailData = bloodDetailData;
            }
            View view = initBloodView(bloodDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseEmptyHrvData() {
        super.onResponseEmptyHrvData();
        LogUtil.e(getClass(), "onResponseEmptyHrvData");
        // Only the type-6 instance shows the empty view; other instances only log.
        if (mType == 6) {
            LogUtil.e(getClass(), "onResponseEmptyHrvData 1");
            mAdapter.setEmptyView(noDataEmptyView);
        }
    }

    @Override
    public void onResponseDayHrvData(List<HrvData> list) {
        super.onResponseDayHrvData(list);
        // Same full replacement as onResponseSingleThermometerData, for type 6 records;
        // onItemClick later reads these rows by position.
        if (mType == 6) {
            int size = mList.size();
            mList.clear();
            mAdapter.notifyItemRangeRemoved(0, size);
            for (int i = 0; i < list.size(); i++) {
                HrvData hrvData = list.get(i);
                if (i == 0) {
                    mList.add(new HomeDataMultipleEntity(3, hrvData));
                } else {
                    mList.add(new HomeDataMultipleEntity(4, hrvData));
                }
            }
            mAdapter.notifyItemRangeChanged(0, mList.size());
        }
    }

    @Override
    public void onResponseEmptyEcgData() {
        super.onResponseEmptyEcgData();
        if (mType == 7) {
            mAdapter.setEmptyView(noDataEmptyView);
        }
    }

    @Override
    public void onResponseDayEcgData(List<EcgData> list) {
        super.onResponseDayEcgData(list);
        // Same full replacement as onResponseSingleThermometerData, for type 7 records.
        if (mType == 7) {
            int size = mList.size();
            mList.clear();
            mAdapter.notifyItemRangeRemoved(0, size);
            for (int i = 0; i < list.size(); i++) {
                EcgData ecgData = list.get(i);
                if (i == 0) {
                    mList.add(new HomeDataMultipleEntity(3, ecgData));
                } else {
                    mList.add(new HomeDataMultipleEntity(4, ecgData));
                }
            }
            mAdapter.notifyItemRangeChanged(0, mList.size());
        }
    }

    @Override
    public void onResponseHrvData(HrvData hrvData) {
        super.onResponseHrvData(hrvData);
        // Live record for type 6, prepended with the same head-demotion as the other live
        // handlers.
        if (mType == 6) {
            if (mList.size() > 0) {
                mList.get(0).setViewType(4);
            }
            mList.add(0, new HomeDataMultipleEntity(3, hrvData));
            if (mList.size() == 1) {
                mAdapter.setNewData(mList);
            } else {
                mAdapter.notifyItemInserted(0);
                mAdapter.notifyItemRangeChanged(0, mList.size());
            }
        }
    }

    @Override
    public void onResponseEcgData(EcgData ecgData) {
        super.onResponseEcgData(ecgData);
        // Live record for type 7, prepended with the same head-demotion as the other live
        // handlers.
        if (mType == 7) {
            if (mList.size() > 0) {
                mList.get(0).setViewType(4);
            }
            mList.add(0, new HomeDataMultipleEntity(3, ecgData));
            if (mList.size() == 1) {
                mAdapter.setNewData(mList);
            } else {
                mAdapter.notifyItemInserted(0);
                mAdapter.notifyItemRangeChanged(0, mList.size());
            }
        }
    }

    @Override
    public void onResponseListStepWeekData(StepDetailData stepDetailData) {
        super.onResponseListStepWeekData(stepDetailData);
        // Week step data for type 2. A reply for slot 1000 becomes the base that dealStepWeekData
        // merges live readings into.
        if (mPosition == 1 && mType == 2) {
            String date = stepDetailData.getDate();
            int count = stepDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListStepWeekData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayStepDetailData = stepDetailData;
            }
            View view = initStepView(stepDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListStepMonthData(StepDetailData stepDetailData) {
        super.onResponseListStepWeekData(stepDetailData);
        // Month step data for type 2, cached for slot 1000 as the base of the live month merge.
        if (mPosition == 2 && mType == 2) {
            String date = stepDetailData.getDate();
            int count = stepDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListStepMonthData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayStepDetailData = stepDetailData;
            }
            View view = initStepView(stepDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListSleepWeekData(SleepListDetailData sleepDetailData) {
        super.onResponseListSleepWeekData(sleepDetailData);
        // Week sleep data comes as SleepListDetailData, so the histogram overload of initSleepView
        // draws it.
        if (mPosition == 1 && mType == 3) {
            String date = sleepDetailData.getDate();
            int count = sleepDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListSleepWeekData = " + date + " ; " + count);
            View view = initSleepView(sleepDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListSleepMonthData(SleepListDetailData sleepDetailData) {
        super.onResponseListSleepMonthData(sleepDetailData);
        // Month sleep data also goes to the histogram overload, which uses thinner bars in month
        // mode.
        if (mPosition == 2 && mType == 3) {
            String date = sleepDetailData.getDate();
            int count = sleepDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListSleepMonthData = " + date + " ; " + count);
            View view = initSleepView(sleepDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListHeartWeekData(HeartDetailData heartDetailData) {
        super.onResponseListHeartWeekData(heartDetailData);
        // Week heart data for type 4, cached for slot 1000 as the base of the live week merge.
        if (mPosition == 1 && mType == 4) {
            String date = heartDetailData.getDate();
            int count = heartDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListHeartWeekData = " + date + " ; " + count + " : " + heartDetailData.toString());
            if (count == viewSize) {
                mTodayHeartDetailData = heartDetailData;
            }
            View view = initHeartView(heartDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListThermometerWeekData(ThermometerDetailData thermometerDetailData) {
        super.onResponseListThermometerWeekData(thermometerDetailData);
        // Week thermometer data for type 13, cached for slot 1000 as the base of the live week
        // merge.
        if (mPosition == 1 && mType == 13) {
            String date = thermometerDetailData.getDate();
            int count = thermometerDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListThermometerWeekData = " + date + " ; " + count + " : " + thermometerDetailData.toString());
            if (count == viewSize) {
                mTodayThermometerDetailData = thermometerDetailData;
            }
            View view = initThermometerView(thermometerDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListHeartMonthData(HeartDetailData heartDetailData) {
        super.onResponseListHeartMonthData(heartDetailData);
        // Month heart data for type 4, cached for slot 1000 as the base of the live month merge.
        if (mPosition == 2 && mType == 4) {
            String date = heartDetailData.getDate();
            int count = heartDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListHeartMonthData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayHeartDetailData = heartDetailData;
            }
            View view = initHeartView(heartDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListThermometerMonthData(ThermometerDetailData thermometerDetailData) {
        super.onResponseListThermometerMonthData(thermometerDetailData);
        // Month thermometer data for type 13, cached for slot 1000 as the base of the live month
        // merge.
        if (mPosition == 2 && mType == 13) {
            String date = thermometerDetailData.getDate();
            int count = thermometerDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListThermometerMonthData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayThermometerDetailData = thermometerDetailData;
            }
            View view = initThermometerView(thermometerDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListBloodWeekData(BloodDetailData bloodDetailData) {
        super.onResponseListBloodWeekData(bloodDetailData);
        // Week blood data for type 5, cached for slot 1000 as the base of the live week merge.
        if (mPosition == 1 && mType == 5) {
            String date = bloodDetailData.getDate();
            int count = bloodDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListBloodWeekData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayBloodDetailData = bloodDetailData;
            }
            View view = initBloodView(bloodDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    @Override
    public void onResponseListBloodMonthData(BloodDetailData bloodDetailData) {
        super.onResponseListBloodMonthData(bloodDetailData);
        // Month blood data for type 5, cached for slot 1000 as the base of the live month merge.
        if (mPosition == 2 && mType == 5) {
            String date = bloodDetailData.getDate();
            int count = bloodDetailData.getCount();
            LogUtil.i(getClass(), "onResponseListBloodMonthData = " + date + " ; " + count);
            if (count == viewSize) {
                mTodayBloodDetailData = bloodDetailData;
            }
            View view = initBloodView(bloodDetailData);
            onDealDateRequestData(view, date, count);
        }
    }

    /**
     * Sets the label for the starting period. Day mode shows yyyy/MM/dd, week mode shows
     * yyyy/MM/dd-yyyy/MM/dd, and month mode shows yyyy-MM, built from the first two parts of the
     * month's first day. After a page change, onPageSelected shows the stored date string instead.
     */
    private void setSelectDate() {
        if (mPosition == DAY) {
            mSelectTv.setText(mCurrentDay.replace("-", "/"));
        } else if (mPosition == WEEK) {
            mSelectTv.setText(mThisWeekFirstDay.replace("-", "/") + "-" + mThisWeekEndDay.replace("-", "/"));
        } else if (mPosition == MONTH) {
            mSelectTv.setText(mThisMonthFirstDay.split("-")[0] + "-" + mThisMonthFirstDay.split("-")[1]);
        }
    }

    /**
     * Moves mCurrentDay to the day before the given date. Calendar.add rolls over month and year,
     * so the first of a month gives the last day of the previous month. On a parse failure the
     * calendar keeps the current time, and the result is the day before now.
     */
    private void getLastDay(String currentDay) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(currentDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        mCurrentDay = simpleDateFormat.format(calendar.getTime());
    }

    private void getNextDay(String currentDay) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(currentDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mCurrentDay = simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Sets the cursor to today and snapshots today's date and today's week and month bounds. Later
     * cursor moves change only the mThis fields, so the snapshot still describes the period on
     * slot 1000.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        mCurrentDay = simpleDateFormat.format(calendar.getTime());
        //获取当前的时间
        mToday = mCurrentDay;
        //获取本周的第一天与最后一天
        getWeekDay(mCurrentDay);
        //获取本月的第一天与最后一天
        getMonthDay(mCurrentDay);

        //记录今天所在的周与月
        mTodayWeekFirstDay = mThisWeekFirstDay;
        mTodayWeekEndDay = mThisWeekEndDay;
        mTodayMonthFirstDay = mThisMonthFirstDay;
        mTodayMonthEndDay = mThisMonthEndDay;
    }

    /**
     * 获取当前周的第一天和最后一天
     */
    private void getWeekDay(String currentDay) {
        // DateUtils decides which weekday starts the week. On a parse failure both bounds keep
        // their previous values and only the stack trace is printed.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(currentDay));
            mThisWeekFirstDay = simpleDateFormat.format(DateUtils.getThisWeekFirstDay(calendar.getTime()));
            mThisWeekEndDay = simpleDateFormat.format(DateUtils.getThisWeekEndDay(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtil.i(HomeDetailFragment.class, "mThisWeekFirstDay = " + mThisWeekFirstDay + " ; " + "mThisWeekEndDay = " + mThisWeekEndDay);
    }

    private void getMonthDay(String currentDay) {
        // Computes the bounds of the month containing currentDay through DateUtils. On a parse
        // failure both bounds keep their previous values.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(currentDay));
            mThisMonthFirstDay = simpleDateFormat.format(DateUtils.getThisMonthFirstDay(calendar.getTime()));
            mThisMonthEndDay = simpleDateFormat.format(DateUtils.getThisMonthLastDay(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtil.i(HomeDetailFragment.class, "mThisMonthFirstDay = " + mThisMonthFirstDay + " ; " + "mThisMonthEndDay = " + mThisMonthEndDay);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only rows of types 6 and 7 open a chart screen. The runtime class of the row's object
        // decides which record's timestamp, getMacAddress and getUsername values are passed to
        // HRVDetailChartActivity.
        if (mType == 6 || mType == 7) {
            HomeDataMultipleEntity entity = mList.get(position);
            Object object = entity.getObject();
            if (object instanceof HrvData) {
                HrvData hrvData = (HrvData) entity.getObject();
                HRVDetailChartActivity.startHRVDetailChartActivity(mContext, mType, hrvData.getTimestamp(), hrvData.getMacAddress(), hrvData.getUsername());
            } else if (object instanceof EcgData) {
                EcgData ecgData = (EcgData) entity.getObject();
                HRVDetailChartActivity.startHRVDetailChartActivity(mContext, mType, ecgData.getTimestamp(), ecgData.getMacAddress(), ecgData.getUsername());
            }
        }
    }

    private View initStepView(StepDetailData stepDetailData) {
        // Inflated without a parent, so the page stays detached until the pager adapter adds it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_step_detail_item, null);
        TextView tv1_unit = view.findViewById((R.id.detail_first_tv_unit));
        tv1_unit.setText(R.string.max_step);
        TextView tv2_unit = view.findViewById((R.id.detail_second_tv_unit));
        tv2_unit.setText(R.string.kilometers);
        TextView tv3_unit = view.findViewById((R.id.detail_third_tv_unit));
        tv3_unit.setText(R.string.duration_minute);
        TextView tv4_unit = view.findViewById((R.id.detail_four_tv_unit));
        tv4_unit.setText(R.string.consumption);
        TextView tv1 = view.findViewById((R.id.detail_first_tv));
        tv1.setText(String.valueOf(stepDetailData.getMaxStep()));
        TextView tv2 = view.findViewById((R.id.detail_second_tv));
        // Distance is divided by 1000 and shown with two decimals in the default locale, so 1500
        // shows as 1.50.
        tv2.setText(String.format(Locale.getDefault(), "%.2f", (stepDetailData.getDistance() * 1.0 / 1000.0)));
        TextView tv3 = view.findViewById((R.id.detail_third_tv));
        // Integer division by 60 drops the remainder, so 150 shows as 2.
        tv3.setText(String.valueOf(stepDetailData.getDuration() / 60));
        TextView tv4 = view.findViewById((R.id.detail_four_tv));
        tv4.setText(String.valueOf(stepDetailData.getCalorie()));
        ColumnChartView columnChartView = view.findViewById(R.id.detail_step_columnChartView);
        // The chart mode follows the page period: 0 for day, 1 for week and 2 for month.
        if (mPosition == 0) {
            columnChartView.setMode(0);
        } else if (mPosition == 1) {
            columnChartView.setMode(1);
        } else if (mPosition == 2) {
            columnChartView.setMode(2);
        }
        TextView totalTitleTv = view.findViewById(R.id.total_title_tv);
        totalTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_EEA82C));
        totalTitleTv.setText(String.valueOf(stepDetailData.getStep()));
        TextView totalTitleTvUnit = view.findViewById(R.id.total_title_tv_unit);
        totalTitleTvUnit.setText(R.string.step_unit);
        // The column chart is scaled to the period's maximum step value before the step series is
        // drawn.
        columnChartView.setMaxValue(stepDetailData.getMaxStep());
        columnChartView.setHistogramData(stepDetailData.getDataList());
        columnChartView.drawValue();
        return view;
    }

    private View initSleepView(SleepDetailData sleepDetailData) {
        // Day sleep page: the SleepChartView is shown and the histogram is hidden, the reverse of
        // the list overload.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_sleep_detail_item, null);
        TextView tv1_unit = view.findViewById((R.id.detail_first_tv_unit));
        tv1_unit.setText(R.string.deep_sleep_duration);
        TextView tv2_unit = view.findViewById((R.id.detail_second_tv_unit));
        tv2_unit.setText(R.string.light_sleep_duration);
        TextView tv3_unit = view.findViewById((R.id.detail_third_tv_unit));
        tv3_unit.setText(R.string.sleep_duration);
        TextView tv4_unit = view.findViewById((R.id.detail_four_tv_unit));
        tv4_unit.setText(R.string.awake_duration);
        // Each duration is split by 60 into two-digit parts, so 135 shows as 02:15.
        String deep_sleep = String.format(Locale.getDefault(), "%02d", sleepDetailData.getDeepSleep() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getDeepSleep() % 60);
        String light_sleep = String.format(Locale.getDefault(), "%02d", sleepDetailData.getLightSleep() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getLightSleep() % 60);
        String awake_sleep = String.format(Locale.getDefault(), "%02d", sleepDetailData.getAwakeTime() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getAwakeTime() % 60);
        String sleep_time = String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() % 60);
        TextView tv1 = view.findViewById(R.id.detail_first_tv);
        tv1.setText(deep_sleep);
        TextView tv2 = view.findViewById(R.id.detail_second_tv);
        tv2.setText(light_sleep);
        TextView tv3 = view.findViewById(R.id.detail_third_tv);
        tv3.setText(sleep_time);
        TextView tv4 = view.findViewById(R.id.detail_four_tv);
        tv4.setText(awake_sleep);
        SleepChartView sleepChartView = view.findViewById(R.id.detail_sleepChartView);
        sleepChartView.setVisibility(View.VISIBLE);
        View sleepHistogramView = view.findViewById(R.id.detail_sleepHistogramView);
        sleepHistogramView.setVisibility(View.GONE);
        List<SleepChartView.ValueBean> valueBeanList = sleepDetailData.getDataList();
        // A null or empty series clears the chart instead of drawing stale values.
        if (valueBeanList != null && valueBeanList.size() > 0) {
            sleepChartView.setValue(valueBeanList);
        } else {
            sleepChartView.clearValue();
        }

        // Headline total in hours and minutes, so 135 shows as 02h 15m; its unit view is hidden
        // because the text already carries the units.
        String totalTime = String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() / 60) + "h " + String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() % 60) + "m";
        TextView totalTitleTv = view.findViewById(R.id.total_title_tv);
        totalTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_6161ED));
        totalTitleTv.setText(totalTime);
        View totalTitleTvUnit = view.findViewById(R.id.total_title_tv_unit);
        totalTitleTvUnit.setVisibility(View.GONE);
        return view;
    }

    /**
     * Week and month sleep page. It uses the same four figures as the day overload but draws a
     * SleepHistogramView and hides the chart.
     */
    private View initSleepView(SleepListDetailData sleepDetailData) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_sleep_detail_item, null);
        TextView tv1_unit = view.findViewById((R.id.detail_first_tv_unit));
        tv1_unit.setText(R.string.deep_sleep_duration);
        TextView tv2_unit = view.findViewById((R.id.detail_second_tv_unit));
        tv2_unit.setText(R.string.light_sleep_duration);
        TextView tv3_unit = view.findViewById((R.id.detail_third_tv_unit));
        tv3_unit.setText(R.string.sleep_duration);
        TextView tv4_unit = view.findViewById((R.id.detail_four_tv_unit));
        tv4_unit.setText(R.string.awake_duration);
        String deep_sleep = String.format(Locale.getDefault(), "%02d", sleepDetailData.getDeepSleep() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getDeepSleep() % 60);
        String light_sleep = String.format(Locale.getDefault(), "%02d", sleepDetailData.getLightSleep() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getLightSleep() % 60);
        String awake_sleep = String.format(Locale.getDefault(), "%02d", sleepDetailData.getAwakeTime() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getAwakeTime() % 60);
        String sleep_time = String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() / 60) + ":" + String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() % 60);
        TextView tv1 = view.findViewById(R.id.detail_first_tv);
        tv1.setText(deep_sleep);
        TextView tv2 = view.findViewById(R.id.detail_second_tv);
        tv2.setText(light_sleep);
        TextView tv3 = view.findViewById(R.id.detail_third_tv);
        tv3.setText(sleep_time);
        TextView tv4 = view.findViewById(R.id.detail_four_tv);
        tv4.setText(awake_sleep);
        SleepHistogramView sleepHistogramView = view.findViewById(R.id.detail_sleepHistogramView);
        sleepHistogramView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.detail_sleepChartView).setVisibility(View.GONE);
        List<SleepHistogramView.ValueBean> valueBeanList = sleepDetailData.getDataList();
        // Week mode uses 15dp bars in mode 0 and month mode uses 4dp bars in mode 1, which leaves
        // room for a month's worth of bars. Day mode sets neither.
        if (mPosition == 1) {
            sleepHistogramView.setHistogramWidth(WindowUtils.dipToPx(mContext, 15f));
            sleepHistogramView.setMode(0);
        } else if (mPosition == 2) {
            sleepHistogramView.setHistogramWidth(WindowUtils.dipToPx(mContext, 4f));
            sleepHistogramView.setMode(1);
        }
        if (valueBeanList != null && valueBeanList.size() > 0) {
            sleepHistogramView.setValue(valueBeanList);
        } else {
            sleepHistogramView.clearValue();
        }
        String totalTime = String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() / 60) + "h " + String.format(Locale.getDefault(), "%02d", sleepDetailData.getSleepTime() % 60) + "m";
        TextView totalTitleTv = view.findViewById(R.id.total_title_tv);
        totalTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_6161ED));
        totalTitleTv.setText(totalTime);
        View totalTitleTvUnit = view.findViewById(R.id.total_title_tv_unit);
        totalTitleTvUnit.setVisibility(View.GONE);
        return view;
    }

    private View initHeartView(HeartDetailData heartDetailData) {
        // Heart page with average, maximum and minimum values. The fourth figure is made INVISIBLE
        // rather than GONE, so the other three keep their layout positions.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_heart_detail_item, null);
        TextView tv1_unit = view.findViewById((R.id.detail_first_tv_unit));
        tv1_unit.setText(R.string.avg_heart_once);
        TextView tv2_unit = view.findViewById((R.id.detail_second_tv_unit));
        tv2_unit.setText(R.string.max_heart_once);
        TextView tv3_unit = view.findViewById((R.id.detail_third_tv_unit));
        tv3_unit.setText(R.string.min_heart_once);
        View four_ll = view.findViewById(R.id.detail_four_ll);
        four_ll.setVisibility(View.INVISIBLE);
        TextView tv1 = view.findViewById((R.id.detail_first_tv));
        tv1.setText(String.valueOf(heartDetailData.getAvgHeart()));
        TextView tv2 = view.findViewById((R.id.detail_second_tv));
        tv2.setText(String.valueOf(heartDetailData.getMaxHeart()));
        TextView tv3 = view.findViewById((R.id.detail_third_tv));
        tv3.setText(String.valueOf(heartDetailData.getMinHeart()));
        View heart_title_time = view.findViewById(R.id.heart_title_time);
        heart_title_time.setVisibility(View.GONE);
        TextView heart_title_heart = view.findViewById(R.id.heart_title_heart);
        heart_title_heart.setText(String.valueOf(heartDetailData.getHeart()));

        ColumnChartView columnChartView = view.findViewById(R.id.detail_heart_columnChartView);
        if (mPosition == 0) {
            columnChartView.setMode(0);
        } else if (mPosition == 1) {
            columnChartView.setMode(1);
        } else if (mPosition == 2) {
            columnChartView.setMode(2);
        }
        columnChartView.setFirstLineValue(heartDetailData.getData());
        // With no readings the maximum is 0, so the chart falls back to a fixed top of 200.
        if (heartDetailData.getMaxHeart() > 0) {
            columnChartView.setMaxValue(heartDetailData.getMaxHeart());
        } else {
            columnChartView.setMaxValue(200.0F);
        }
        columnChartView.drawValue();
        return view;
    }

    private View initThermometerView(ThermometerDetailData thermometerDetailData) {
        // Thermometer page laid out like the heart page, with all four temperature values passed
        // through HexUtil.setformat with the same first argument.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_thermometer_detail_item, null);
        TextView tv1_unit = view.findViewById((R.id.detail_first_tv_unit));
        tv1_unit.setText(R.string.avg_thermometer_once);
        TextView tv2_unit = view.findViewById((R.id.detail_second_tv_unit));
        tv2_unit.setText(R.string.max_thermometer_once);
        TextView tv3_unit = view.findViewById((R.id.detail_third_tv_unit));
        tv3_unit.setText(R.string.min_thermometer_once);
        View four_ll = view.findViewById(R.id.detail_four_ll);
        four_ll.setVisibility(View.INVISIBLE);

        String detail_first_tv = HexUtil.setformat(1, thermometerDetailData.getAvgThermometer());
        String detail_second_tv = HexUtil.setformat(1, thermometerDetailData.getMaxThermometer());
        String detail_third_tv = HexUtil.setformat(1, thermometerDetailData.getMinThermometer());

        TextView tv1 = view.findViewById((R.id.detail_first_tv));
        tv1.setText(detail_first_tv);
        TextView tv2 = view.findViewById((R.id.detail_second_tv));
        tv2.setText(detail_second_tv);
        TextView tv3 = view.findViewById((R.id.detail_third_tv));
        tv3.setText(detail_third_tv);
        View heart_title_time = view.findViewById(R.id.heart_title_time);
        heart_title_time.setVisibility(View.GONE);

        String heart_title_heart_tv = HexUtil.setformat(1, thermometerDetailData.getThermometer());
        TextView heart_title_heart = view.findViewById(R.id.heart_title_heart);
        heart_title_heart.setText(heart_title_heart_tv);

        ColumnChartViewNew columnChartViewNew = view.findViewById(R.id.detail_thermometer_columnChartView);
        if (mPosition == 0) {
            columnChartViewNew.setMode(0);
        } else if (mPosition == 1) {
            columnChartViewNew.setMode(1);
        } else if (mPosition == 2) {
            columnChartViewNew.setMode(2);
        }
        columnChartViewNew.setFirstLineValue(thermometerDetailData.getData());
        // Adds 8 above the highest reading for headroom, so a maximum of 37.2 gives a chart top of
        // 45.2. Without readings the top is 45.
        if (thermometerDetailData.getMaxThermometer() > 0f) {
            columnChartViewNew.setMaxValue(thermometerDetailData.getMaxThermometer() + 8f);
        } else {
            columnChartViewNew.setMaxValue(45.0F);
        }
        columnChartViewNew.drawValue();
        return view;
    }

    private View initBloodView(BloodDetailData bloodDetailData) {
        // Blood page: the first figure is the average DBP and the second the average SBP, while
        // the headline shows the average SBP in mmHg. The remaining two figure slots are kept
        // INVISIBLE so the layout keeps its spacing.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_blood_detail_item, null);
        TextView tv1_unit = view.findViewById((R.id.detail_first_tv_unit));
        tv1_unit.setText(R.string.avg_dbp);
        TextView tv2_unit = view.findViewById((R.id.detail_second_tv_unit));
        tv2_unit.setText(R.string.avg_sbp);
        View third_ll = view.findViewById(R.id.detail_third_ll);
        third_ll.setVisibility(View.INVISIBLE);
        View four_ll = view.findViewById(R.id.detail_four_ll);
        four_ll.setVisibility(View.INVISIBLE);


        TextView tv1 = view.findViewById((R.id.detail_first_tv));
        tv1.setText(String.valueOf(bloodDetailData.getAvgDBP()));
        TextView tv2 = view.findViewById((R.id.detail_second_tv));
        tv2.setText(String.valueOf(bloodDetailData.getAvgSBP()));
        View heart_title_time = view.findViewById(R.id.heart_title_time);
        heart_title_time.setVisibility(View.GONE);
        TextView heart_title_heart = view.findViewById(R.id.heart_title_heart);
        heart_title_heart.setText(String.valueOf(bloodDetailData.getAvgSBP()));
        View heart_title_text = view.findViewById(R.id.heart_title_text);
        heart_title_text.setVisibility(View.GONE);
        TextView heart_title_heart_unit = view.findViewById(R.id.heart_title_heart_unit);
        heart_title_heart_unit.setText(R.string.mmHg);
        ColumnChartView columnChartView = view.findViewById(R.id.detail_blood_columnChartView);
        if (mPosition == 0) {
            columnChartView.setMode(0);
        } else if (mPosition == 1) {
            columnChartView.setMode(1);
        } else if (mPosition == 2) {
            columnChartView.setMode(2);
        }
        // Two series are drawn on one chart, the first from getFirstData and the second from
        // getSecondData.
        List<ColumnChartView.ValueBean> firstLineValue = bloodDetailData.getFirstData();
        List<ColumnChartView.ValueBean> secondLineValue = bloodDetailData.getSecondData();
        columnChartView.setFirstLineValue(firstLineValue);
        columnChartView.setSecondLineValue(secondLineValue);
        // Without a positive maximum the chart falls back to a fixed top of 300.
        if (bloodDetailData.getMaxValue() > 0) {
            columnChartView.setMaxValue(bloodDetailData.getMaxValue());
        } else {

            columnChartView.setMaxValue(300.0F);
        }
        columnChartView.drawValue();
        return view;
    }

    /**
     * Stores each page reply by slot and either pushes the pages to the pager or keeps preloading.
     * For a first run from today: slot 1000 arrives, viewNumber becomes 1 and slot 999 is
     * requested; then viewNumber becomes 2 and slot 998 is requested; at 3 the array goes to the
     * adapter and the pager jumps to slot 1000.
     */
    private void onDealDateRequestData(View view, String date, int count) {
        boolean isDuplicate = false;
        boolean isRepeat = false;
        // Only the first response for a date fills the arrays and counts toward viewNumber. A
        // later response for the same date, such as a live update, is treated as a repeat.
        if (!mDateList.contains(date)) {
            //添加数据
            mDateList.add(date);
            viewNumber++;
            //存储日期
            mDateStringArray[count] = date;
            //存储view
            mViewList[count] = view;
        } else {
            isDuplicate = true;
            isRepeat = true;
        }
        if (viewNumber >= 3) {
            // A repeated date replaces only its own slot through setViewPosition, while a new date
            // hands the whole array to the adapter.
            if (isDuplicate) {
                mDetailAdapter.setViewPosition(view, count);
                mDetailAdapter.notifyDataSetChanged();
            } else {
                mDetailAdapter.setViews(mViewList);
                mDetailAdapter.notifyDataSetChanged();
            }
            // The jump to slot 1000 happens while exactly three dates are stored. That covers the
            // end of the preload and any live update that arrives before a fourth page is loaded.
            if (viewNumber <= 3) {
                mDetailViewPager.setCurrentItem(viewSize);
            }
        } else {
            // Keep loading earlier periods until three pages are available
            if (!isRepeat) {
                if (mPosition == 0) {
                    getLastDay(mCurrentDay);
                } else if (mPosition == 1) {
                    getLastDay(mThisWeekFirstDay);
                    getWeekDay(mCurrentDay);
                } else if (mPosition == 2) {
                    getLastDay(mThisMonthFirstDay);
                    getMonthDay(mCurrentDay);
                }
                mViewCount--;
                requestData();
            }
        }
    }

    @Override
    public void onTabSelect(int i) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Guards against an index beyond either the title array or the child list, in which case
        // nothing changes.
        if (i < mTabTitle.length && i < mFragmentList.size()) {
            Fragment showFragment = getChildFragmentManager().findFragmentByTag(mTabTitle[i]);
            if (showFragment == null) {
                showFragment = mFragmentList.get(i);
                transaction.add(R.id.frame_container, showFragment, mTabTitle[i]);
            }
            transaction.hide(mHideFragment).show(showFragment).commitAllowingStateLoss();
            mHideFragment = showFragment;
        }
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    protected void onInvisible() {

    }
}
