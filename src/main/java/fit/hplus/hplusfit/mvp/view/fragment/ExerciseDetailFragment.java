/*
 * Lists recorded sport sessions of one sport type for a single day, week or month, with a summary
 * row of totals at the top, and lets the user step back and forward through periods. The tab
 * argument fixes the period kind, and the date fields hold the period currently shown. Each arrow
 * tap moves those dates, relabels the header and calls requestData. The presenter then answers
 * through the matching onResponse callback, which rebuilds the rows. Long-pressing a session row
 * deletes it through the presenter and patches the summary row locally instead of reloading.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.SportDetailAdapter;
import fit.hplus.hplusfit.base.BaseBluetoothDataFragment;
import fit.hplus.hplusfit.bean.SportData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.mvp.Contract.ExerciseContract;
import fit.hplus.hplusfit.mvp.presenter.ExercisePresenter;
import fit.hplus.hplusfit.mvp.view.activity.SportDetailActivity;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.widgets.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExerciseDetailFragment extends BaseBluetoothDataFragment<ExerciseContract.IExercisePresenter> implements ExerciseContract.IExerciseView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Values compared against mPosition to pick the period kind; mType is separate and carries the
     * sport type passed to the presenter.
     */
    private final static int DAY = 0;
    private final static int WEEK = 1;
    private final static int MONTH = 2;
    private RecyclerView mRecyclerView;
    private ImageView leftIv, rightIv;
    private TextView mSelectTv;
    /**
     * Every date string in this class uses this yyyy-MM-dd format, so the parse and format calls
     * below round-trip only strings it produced.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SportDetailAdapter mAdapter;
    private int mType;
    private List<SportData> mList;
    /**
     * Anchor day of the displayed period: in day mode it is the day shown, while in week or month
     * mode it is left on a day inside the period that the arrows step from.
     */
    private String mToday;
    private String mThisWeekFirstDay, mThisWeekEndDay, mThisMonthFirstDay, mThisMonthEndDay, mCurrentDay;
    private int mPosition;

    /**
     * Both values go into the arguments bundle and are read back in initView, so they survive the
     * fragment being recreated by the framework.
     */
    public static ExerciseDetailFragment newInstance(int type, int position) {
        ExerciseDetailFragment fragment = new ExerciseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_sport_detail;
    }

    @Override
    protected void initData() {
        LogUtil.i(ExerciseDetailFragment.class, "initData = " + mPosition);
        requestData();
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSelectTv = mView.findViewById(R.id.sport_select_day_tv);
        mRecyclerView = mView.findViewById(R.id.sport_recyclerView);
        leftIv = mView.findViewById(R.id.turn_left);
        rightIv = mView.findViewById(R.id.turn_right);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);

        // getArguments is dereferenced directly, so the fragment is expected to be created through
        // newInstance.
        Bundle arguments = getArguments();
        mType = arguments.getInt("type");
        mPosition = arguments.getInt("position");
        // mList is handed to the adapter, and the response callbacks clear it and then notify the
        // adapter, treating it as the adapter's backing list.
        mList = new ArrayList<>();
        mAdapter = new SportDetailAdapter(getContext(), mList);
        // When the response callbacks leave the list empty, this view is shown in place of rows.
        mAdapter.setEmptyView(initEmptyView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // initDate must run before setSelectDate, because the label is built from the date strings
        // it fills in.
        initDate();
        setSelectDate();
        LogUtil.i(ExerciseDetailFragment.class, "initView = " + mPosition);
    }

    private View initEmptyView() {
        return getLayoutInflater().inflate(R.layout.recycle_empty_view, null);
    }

    /**
     * 需要在创建P层时将this传递过去,即泛型接口类型
     */
    @Override
    protected ExerciseContract.IExercisePresenter createPresenter() {
        return new ExercisePresenter(this);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onUnBind() {
        super.onUnBind();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Keeps the fragment's content below the status bar and tints the bar with the app's light
        // color.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_write).init();
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        switch (view.getId()) {
            case R.id.turn_left:
                // In week mode, stepping one day back from the week's first day lands on the last
                // day of the previous week, and getWeekDay then recomputes that week's bounds from
                // it; month mode does the same with the first day of the month.
                if (mPosition == DAY) {
                    getLastDay(mCurrentDay);
                } else if (mPosition == WEEK) {
                    getLastDay(mThisWeekFirstDay);
                    getWeekDay(mCurrentDay);
                } else if (mPosition == MONTH) {
                    getLastDay(mThisMonthFirstDay);
                    getMonthDay(mCurrentDay);
                }
                setSelectDate();
                requestData();
                break;
            case R.id.turn_right:
                try {
                    // Forward moves stop once the anchor day is today or later. After a forward
                    // week or month step, mCurrentDay is set to the new period's end, so the
                    // period that contains today blocks any further step.
                    if (simpleDateFormat.parse(mCurrentDay).getTime() >= simpleDateFormat.parse(DateUtils.getCurrentDate(new Date())).getTime()) {
                        showToast(getString(R.string.tomorrow_no));
                        return;
                    }
                } catch (ParseException e) {
                    // If a date fails to parse, the check is skipped and the move still goes
                    // ahead.
                    e.printStackTrace();
                }
                if (mPosition == DAY) {
                    getNextDay(mCurrentDay);
                } else if (mPosition == WEEK) {
                    // One day after the week's end falls in the next week, so getWeekDay yields
                    // that week's bounds; the anchor is then moved to its end day for the next
                    // forward check.
                    getNextDay(mThisWeekEndDay);
                    getWeekDay(mCurrentDay);
                    mCurrentDay = mThisWeekEndDay;
                } else if (mPosition == MONTH) {
                    getNextDay(mThisMonthEndDay);
                    getMonthDay(mCurrentDay);
                    mCurrentDay = mThisMonthEndDay;
                }
                setSelectDate();
                requestData();
                break;
        }
    }

    /**
     * Only starts the query; rows are rebuilt later in onResponseTodaySportData,
     * onResponseWeekSportData or onResponseMonthSportData, each of which ignores answers for other
     * period kinds.
     */
    private void requestData() {
        if (mPosition == DAY) {
            mPresenter.getDaySportData(mContext, mType, mCurrentDay);
        } else if (mPosition == WEEK) {
            mPresenter.getWeekSportData(mContext, mType, mThisWeekFirstDay, mThisWeekEndDay);
        } else if (mPosition == MONTH) {
            mPresenter.getMonthSportData(mContext, mType, mThisMonthFirstDay, mThisMonthEndDay);
        }
        mAdapter.removeAllHeaderView();
        mAdapter.removeAllFooterView();
    }

    private void setSelectDate() {
        if (mPosition == DAY) {
            mSelectTv.setText(mCurrentDay.replace("-", "/"));
        } else if (mPosition == WEEK) {
            mSelectTv.setText(mThisWeekFirstDay.replace("-", "/") + "-" + mThisWeekEndDay.replace("-", "/"));
        } else if (mPosition == MONTH) {
            // Month mode shows only year and month, taken from the first two fields of the
            // yyyy-MM-dd string.
            mSelectTv.setText(mThisMonthFirstDay.split("-")[0] + "-" + mThisMonthFirstDay.split("-")[1]);
        }
    }

    /**
     * Writes its result into mCurrentDay instead of returning it. If parsing fails, the calendar
     * keeps the current time, so the result becomes yesterday.
     */
    public void getLastDay(String time) {
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 日期减一
        c.add(Calendar.DATE, -1);
        Date date = c.getTime();
        mCurrentDay = simpleDateFormat.format(date);
    }

    /**
     * Mirror of getLastDay: the day after the given date goes into mCurrentDay, and a parse
     * failure yields tomorrow.
     */
    public void getNextDay(String time) {
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 日期加一
        c.add(Calendar.DATE, +1);
        Date date = c.getTime();
        mCurrentDay = simpleDateFormat.format(date);
    }

    /**
     * The day, week and month fields all start from today, so any tab opens on the period
     * containing today.
     */
    private void initDate() {
        Calendar c = Calendar.getInstance();// 获取当前日期
        mCurrentDay = simpleDateFormat.format(c.getTime());
        mToday = mCurrentDay;
        getWeekDay(mToday);
        getMonthDay(mCurrentDay);
    }

    /**
     * Week bounds come from DateUtils, so which weekday starts a week depends on that helper; on a
     * parse failure both fields keep their old values.
     */
    private void getWeekDay(String time) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpleDateFormat.parse(time));
            Date date = DateUtils.getThisWeekFirstDay(c.getTime());
            mThisWeekFirstDay = simpleDateFormat.format(date);
            Date date2 = DateUtils.getThisWeekEndDay(c.getTime());
            mThisWeekEndDay = simpleDateFormat.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the first and last day of the month containing the given date; on a parse failure both
     * fields keep their old values.
     */
    private void getMonthDay(String time) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpleDateFormat.parse(time));
            Date date = DateUtils.getThisMonthFirstDay(c.getTime());
            mThisMonthFirstDay = simpleDateFormat.format(date);
            Date date2 = DateUtils.getThisMonthLastDay(c.getTime());
            mThisMonthEndDay = simpleDateFormat.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseAllSportData(List<SportDetailData> sportDetailDataList) {

    }

    @Override
    public void onResponseTodaySportData(SportDetailData sportDetailData) {
        super.onResponseTodaySportData(sportDetailData);
        // Reloads only when the reported session's timestamp lies inside the displayed period,
        // from 00:00:00 of its first day through 23:59:59 of its last, both inclusive; sessions
        // outside it leave the list untouched.
        if ((mPosition == DAY && (sportDetailData.getTimestamp() >= DateUtils.string2MillisTimes(mCurrentDay + " 00:00:00") && sportDetailData.getTimestamp() <= DateUtils.string2MillisTimes(mCurrentDay + " 23:59:59")))
                ||
                (mPosition == WEEK && (sportDetailData.getTimestamp() >= DateUtils.string2MillisTimes(mThisWeekFirstDay + " 00:00:00") && sportDetailData.getTimestamp() <= DateUtils.string2MillisTimes(mThisWeekEndDay + " 23:59:59")))
                ||
                (mPosition == MONTH && (sportDetailData.getTimestamp() >= DateUtils.string2MillisTimes(mThisMonthFirstDay + " 00:00:00") && sportDetailData.getTimestamp() <= DateUtils.string2MillisTimes(mThisMonthEndDay + " 23:59:59")))) {
            requestData();
        }
    }

    @Override
    public void onResponseTodaySportData(List<SportDetailData> sportDetailData) {
        super.onResponseTodaySportData(sportDetailData);
        // Answers for other period kinds are ignored, so a tab only accepts results of its own
        // query type.
        if (mPosition == DAY) {
            if (mList.size() > 0) {
                int size = mList.size();
                mList.clear();
                // Old rows are removed before new ones are added, so a null or empty answer leaves
                // only the empty view.
                mAdapter.notifyItemRangeRemoved(0, size);
            }
            if (sportDetailData != null && sportDetailData.size() > 0) {
                double distance = 0;
                int calorie = 0;
                int duration = 0;
                int sportNumber = sportDetailData.size();
                for (int i = 0; i < sportDetailData.size(); i++) {
                    distance += sportDetailData.get(i).getDistance();
                    calorie += sportDetailData.get(i).getCalorie();
                    duration += sportDetailData.get(i).getDuration();
                    // The Gson round-trip copies each record into a SportData by matching JSON
                    // field names; fields SportData does not declare are dropped.
                    Gson gson = new Gson();
                    String json = gson.toJson(sportDetailData.get(i));
                    SportData sportData = new Gson().fromJson(json, SportData.class);
                    sportData.setViewType(3);//列表
                    // A row opens the detail screen when either its trajectory details or its
                    // sport details are non-empty.
                    sportData.setHasDetail(!(TextUtils.isEmpty(sportDetailData.get(i).getTrajectoryDetails()) && TextUtils.isEmpty(sportDetailData.get(i).getSportDetails())));
                    mAdapter.addData(sportData);
                }
                // Totals go into a summary row of view type 1 inserted at index 0, above the
                // session rows. For example, sessions with calories 100 and 50 and durations 600
                // and 300 give a summary with calorie 150, sport time 900 and sport number 2.
                SportData sportData1 = new SportData();
                sportData1.setCalorie(calorie);
                sportData1.setViewType(1);
                sportData1.setHasDetail(false);
                sportData1.setDistance(distance);
                sportData1.setSportNumber(sportNumber);
                sportData1.setSportTime(duration);
                mAdapter.addData(0, sportData1);
            }
        }
    }

    @Override
    public void onResponseWeekSportData(List<SportDetailData> sportDetailData) {
        super.onResponseWeekSportData(sportDetailData);
        // Same rebuild as the day callback, used only on the week tab: session rows first, then a
        // totals row at index 0.
        if (mPosition == WEEK) {
            if (mList.size() > 0) {
                int size = mList.size();
                mList.clear();
                mAdapter.notifyItemRangeRemoved(0, size);
            }
            if (sportDetailData != null && sportDetailData.size() > 0) {
                double distance = 0;
                int calorie = 0;
                int duration = 0;
                int sportNumber = sportDetailData.size();
                for (int i = 0; i < sportDetailData.size(); i++) {
                    distance += sportDetailData.get(i).getDistance();
                    calorie += sportDetailData.get(i).getCalorie();
                    duration += sportDetailData.get(i).getDuration();
                    Gson gson = new Gson();
                    String json = gson.toJson(sportDetailData.get(i));
                    SportData sportData = new Gson().fromJson(json, SportData.class);
                    sportData.setViewType(3);//列表
                    sportData.setHasDetail(!(TextUtils.isEmpty(sportDetailData.get(i).getTrajectoryDetails()) && TextUtils.isEmpty(sportDetailData.get(i).getSportDetails())));
                    mAdapter.addData(sportData);
                }
                SportData sportData1 = new SportData();
                sportData1.setCalorie(calorie);
                sportData1.setViewType(1);
                sportData1.setHasDetail(false);
                sportData1.setDistance(distance);
                sportData1.setSportNumber(sportNumber);
                sportData1.setSportTime(duration);
                mAdapter.addData(0, sportData1);
            }
        }
    }

    @Override
    public void onResponseMonthSportData(List<SportDetailData> sportDetailData) {
        super.onResponseMonthSportData(sportDetailData);
        // Same rebuild as the day callback, used only on the month tab.
        if (mPosition == MONTH) {
            if (mList.size() > 0) {
                int size = mList.size();
                mList.clear();
                mAdapter.notifyItemRangeRemoved(0, size);
            }
            if (sportDetailData != null && sportDetailData.size() > 0) {
                double distance = 0;
                int calorie = 0;
                int duration = 0;
                int sportNumber = sportDetailData.size();
                for (int i = 0; i < sportDetailData.size(); i++) {
                    distance += sportDetailData.get(i).getDistance();
                    calorie += sportDetailData.get(i).getCalorie();
                    duration += sportDetailData.get(i).getDuration();
                    Gson gson = new Gson();
                    String json = gson.toJson(sportDetailData.get(i));
                    SportData sportData = new Gson().fromJson(json, SportData.class);
                    sportData.setViewType(3);//列表
                    sportData.setHasDetail(!(TextUtils.isEmpty(sportDetailData.get(i).getTrajectoryDetails()) && TextUtils.isEmpty(sportDetailData.get(i).getSportDetails())));
                    mAdapter.addData(sportData);
                }
                SportData sportData1 = new SportData();
                sportData1.setCalorie(calorie);
                sportData1.setViewType(1);
                sportData1.setHasDetail(false);
                sportData1.setDistance(distance);
                sportData1.setSportNumber(sportNumber);
                sportData1.setSportTime(duration);
                mAdapter.addData(0, sportData1);
            }
        }
    }

    @Override
    public void onConnectSuccess(BluetoothDevice device) {
        super.onConnectSuccess(device);
        // A new connection may bring new records, so the current period is queried again.
        requestData();
    }

    @Override
    public void changeSportType(int type) {
        // Switching sport type keeps the displayed period and only queries it again with the new
        // type.
        mType = type;
        requestData();
    }

    @Override
    public void onChangeSportType(int sportType) {
        super.onChangeSportType(sportType);
        mType = sportType;
        requestData();
    }

    @Override
    public void onResponseMetric() {
        super.onResponseMetric();
        if (mAdapter != null) {
            List<SportData> data = mAdapter.getData();
            // Rebinds every row from the data already held without querying again, so the rows
            // redraw with the current display settings.
            mAdapter.notifyItemRangeChanged(0, data.size());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The summary row has hasDetail false, so tapping it does nothing; only session rows with
        // recorded details open the detail screen.
        SportData sportData = mList.get(position);
        if (sportData.isHasDetail()) {
            SportDetailActivity.startSportDetailActivity(getViewContext(), sportData.getMacAddress(), sportData.getUsername(), sportData.getTimestamp(), sportData.getSportType());
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Row 0 is the summary row and cannot be deleted, so returning false there leaves the long
        // press unhandled.
        if (position >= 1) {//第0个是概览栏
            AlertDialog alertDialog = new AlertDialog(mContext).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_is_clear_the_sport_history_data));
            alertDialog.setPositiveButton(getString(R.string.sure), v -> {
                List<SportData> data = mAdapter.getData();
                if (mPresenter != null) {
                    // The record is removed from storage through the presenter, while the rows
                    // below are updated locally without querying again.
                    mPresenter.deleteSportData(mAdapter.getData().get(position));
                }
                // More than two rows means at least one session stays after this one is removed,
                // so the summary is patched by subtracting the deleted session. For example, a
                // summary with 3 sessions and calorie 300 minus a row with calorie 100 becomes 2
                // sessions and calorie 200.
                if (data.size() > 2) {//刷新概览栏
                    SportData head = data.get(0);
                    SportData sportData = data.get(position);
                    head.setSportNumber(head.getSportNumber() - 1);
                    head.setSportTime(head.getSportTime() - sportData.getDuration());
                    head.setCalorie(head.getCalorie() - sportData.getCalorie());
                    head.setDistance(head.getDistance() - sportData.getDistance());
                    mAdapter.setData(0, head);
                    mAdapter.remove(position);
                } else {
                    // Only the summary and this session are left. The session is removed first,
                    // because removing index 0 first would shift it and leave position pointing
                    // past the end; with both gone, the empty view shows.
                    mAdapter.remove(position);
                    mAdapter.remove(0);
                }
                alertDialog.dismiss();
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), v1 -> alertDialog.dismiss());
            alertDialog.setCancelable(true);
            alertDialog.show();
            return true;
        }
        return false;
    }

}
