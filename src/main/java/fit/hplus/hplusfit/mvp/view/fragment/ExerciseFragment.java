/*
 * Shows the user's recorded sport data in one tab per entry of the day/week/month string array,
 * with a dropdown above the tabs that filters by sport type. Each time the presenter is asked for
 * all sport data (on first load, after a refresh stops and after a device connects), the reply
 * rebuilds mSportTypeList: an "all types" entry with type -1, then one entry per distinct type
 * found. Picking an entry in the popup stores its type in mType, updates the label and posts it on
 * EventBus. mType and mSportTypeList are reset to the "all" state on unbind and on an empty reply.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.BaseFragmentPagerAdapter;
import fit.hplus.hplusfit.adapter.SportTypePopupAdapter;
import fit.hplus.hplusfit.base.BaseBluetoothDataFragment;
import fit.hplus.hplusfit.bean.ExerciseTypeEntity;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.ExerciseContract;
import fit.hplus.hplusfit.mvp.presenter.ExercisePresenter;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.WindowUtils;
import fit.hplus.hplusfit.widgets.CommonPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExerciseFragment extends BaseBluetoothDataFragment<ExerciseContract.IExercisePresenter> implements ExerciseContract.IExerciseView {

    private LinearLayout mSelectSportTypeLl;
    private TextView mTypeTv;
    private ImageView mTypeIv;
    private LinearLayout mNotDataLl;
    /**
     * Currently selected sport type filter; -1 means all types, matching the first entry of
     * mSportTypeList.
     */
    private int mType = -1;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTabTitle;
    private List<Fragment> mFragmentList;
    private BaseFragmentPagerAdapter mAdapter;
    private CommonPopupWindow mPopupWindow;
    /**
     * Entries shown in the popup; starts empty, and every reset or data reply puts the -1 "all
     * types" entry first.
     */
    private List<ExerciseTypeEntity> mSportTypeList = new ArrayList<ExerciseTypeEntity>();

    public static ExerciseFragment newInstance() {
        return new ExerciseFragment();
    }


    /**
     * Once a refresh finishes, the sport data is requested again so the type list reflects
     * whatever was just synced.
     */
    @Override
    public void stopRefresh() {
        super.stopRefresh();
        if (mPresenter != null) {
            mPresenter.requestAllSportData();
        }
    }

    /**
     * A new connection triggers the same request as a finished refresh, rebuilding the type list
     * from stored data.
     */
    @Override
    public void onConnectSuccess(BluetoothDevice bluetoothDevice) {
        super.onConnectSuccess(bluetoothDevice);
        if (mPresenter != null) {
            mPresenter.requestAllSportData();
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_exercise;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Relies on initView having already looked up mTypeTv, mViewPager and mTabLayout.
     */
    @Override
    protected void initData() {
        LogUtil.e(ExerciseFragment.class, "initData");
        mTypeTv.setText(getString(R.string.all_sport_type));

        if (mPresenter != null) {
            mPresenter.requestAllSportData();
        }
        mFragmentList = new ArrayList<>();
        mTabTitle = mContext.getResources().getStringArray(R.array.day_week_month);
        for (int i = 0; i < mTabTitle.length; i++) {
            // Each tab's fragment gets the current filter plus its tab position (0, 1, 2, …) in
            // the title array.
            ExerciseDetailFragment fragment = ExerciseDetailFragment.newInstance(mType, i);
            mFragmentList.add(fragment);
        }
        mAdapter = new BaseFragmentPagerAdapter(mFragmentList, mTabTitle, getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so a pager of three tabs
        // never recreates a page on swipe.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager, mTabTitle);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mSelectSportTypeLl = mView.findViewById(R.id.select_sport_type_ll);
        mTypeTv = mView.findViewById(R.id.sport_type_tv);
        mTypeIv = mView.findViewById(R.id.sport_type_iv);
        mNotDataLl = mView.findViewById(R.id.no_data_ll);

        mTabLayout = mView.findViewById(R.id.tabLayout);
        mViewPager = mView.findViewById(R.id.viewPager);
        mSelectSportTypeLl.setOnClickListener(this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.color_write)
                .init();
    }

    @Override
    protected ExerciseContract.IExercisePresenter createPresenter() {
        return new ExercisePresenter(this);
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        switch (view.getId()) {
            case R.id.select_sport_type_ll:
                showDownPop(mSelectSportTypeLl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseTodaySportData(List<SportDetailData> sportDetailDataList) {
        super.onResponseTodaySportData(sportDetailDataList);

    }


    /**
     * Builds a fresh popup on each tap, sized from mSportTypeList, e.g. 4 entries give 4 × 50dp
     * and 9 entries are capped at 6 × 50dp.
     */
    private void showDownPop(View view) {
        // A second tap while the popup is already open does nothing, so two popups never stack.
        if (null != mPopupWindow) {
            if (mPopupWindow.isShowing()) {
                return;
            }
        }
        // Popup height: 50dp per entry, at most 6 entries visible
        mPopupWindow = new CommonPopupWindow.Builder(getContext())
                .setBackGroundLevel(0.95f)
                .setView(R.layout.popup_list)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowUtils.dipToPx(mContext, 50) * (mSportTypeList.size() <= 6 ? mSportTypeList.size() : 6))
                .setAnimationStyle(R.style.PopAnimDown)
                .setViewOnclickListener((popView, layoutResId) -> {
                    // The list inside the popup is built from mSportTypeList at creation time, so
                    // entries added later only appear the next time the popup opens.
                    RecyclerView popRv = popView.findViewById(R.id.popup_data_list);
                    SportTypePopupAdapter popupAdapter = new SportTypePopupAdapter(getContext(), mSportTypeList);
                    popupAdapter.setSelectIndex(mType);
                    popRv.setAdapter(popupAdapter);
                    popRv.setLayoutManager(new LinearLayoutManager(mContext));
                    // Choosing a row updates the filter and label, broadcasts the new type under
                    // the "service_receive_change_sport_type" key, and closes the popup, which
                    // also fires the dismiss listener below.
                    popupAdapter.setOnItemClickListener((adapter, view1, position) -> {
                        mType = mSportTypeList.get(position).getType();
                        mTypeTv.setText(mSportTypeList.get(position).getSportName());
                        EventBus.getDefault().post(new MessageEvent("service_receive_change_sport_type", mType));
                        mPopupWindow.dismiss();
                    });
                })
                .setOutsideTouchable(true)
                .create();
        mPopupWindow.showAsDropDown(view);
        // The dismiss listener is attached after showing; whatever closes the popup (selection or
        // an outside touch) flips the arrow back down.
        mPopupWindow.setOnDismissListener(() -> mTypeIv.setImageResource(R.mipmap.icon_down));
        // The arrow points up while the list is open.
        mTypeIv.setImageResource(R.mipmap.icon_up);
    }

    /**
     * Unbinding drops all collected types, leaving only the "all types" entry and the -1 filter.
     */
    @Override
    public void onUnBind() {
        super.onUnBind();
        mTypeTv.setText(getString(R.string.all_sport_type));
        mType = -1;
        mSportTypeList.clear();
        mSportTypeList.add(new ExerciseTypeEntity(-1, getString(R.string.all_sport_type)));
    }

    /**
     * For example, records with types 3, 1, 3, 0 give the sorted list 0, 1, 3, so the popup lists
     * "all", then the names at positions 0, 1 and 3 of the sport_type array.
     */
    @Override
    public void onResponseAllSportData(List<SportDetailData> list) {
        // Collect the distinct sport types, sorted ascending
        ArrayList<Integer> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!mList.contains(list.get(i).getSportType())) {
                mList.add(list.get(i).getSportType());
            }
        }
        Collections.sort(mList);
        LogUtil.e(getClass().getSimpleName(), "mList = " + mList.toString());
        mSportTypeList.clear();
        mType = -1;
        mSportTypeList.add(new ExerciseTypeEntity(-1, getString(R.string.all_sport_type)));

        for (int i = 0; i < mList.size(); i++) {
            // A type's display name is looked up by using the type value directly as an index into
            // the sport_type string array, so every recorded type must be a valid index there.
            mSportTypeList.add(new ExerciseTypeEntity(mList.get(i), getResources().getStringArray(R.array.sport_type)[mList.get(i)]));
        }
    }

    /**
     * With no data at all, only the "all types" entry remains and the filter goes back to -1.
     */
    @Override
    public void onResponseEmptySportData() {
        super.onResponseEmptySportData();
        mSportTypeList.clear();
        mType = -1;
        mSportTypeList.add(new ExerciseTypeEntity(-1, getString(R.string.all_sport_type)));
    }

    @Override
    public void changeSportType(int type) {
    }


}
