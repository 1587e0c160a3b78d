/*
 * Lists the stored alarms and lets the user add, edit, delete and switch them; the save button
 * pushes the whole list to the band and then to the presenter for storage. initData binds mList to
 * AlarmClockReminderAdapter and asks the presenter for saved alarms, which arrive in
 * onResponseAlarmClockDataList. Add and edit go through AddAlarmClockActivity and return in
 * onActivityResult, changing only mList. Deletes go to the presenter at once, while additions,
 * edits and switch toggles reach the band and storage only through sendAndSave. A successful save
 * closes the screen.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.AlarmClockBean;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.AlarmClockReminderAdapter;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.mvp.Contract.AlarmClockReminderContract;
import fit.hplus.hplusfit.mvp.presenter.AlarmClockReminderPresenter;
import fit.hplus.hplusfit.tool.StringUtils;
import fit.hplus.hplusfit.widgets.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：REMIND
 */
public class AlarmClockReminderActivity extends BaseActivity<AlarmClockReminderContract.IAlarmClockReminderPresenter> implements
        AlarmClockReminderContract.IAlarmClockReminderView, AlarmClockReminderAdapter.OnItemClickListener, AlarmClockReminderAdapter
                .OnChildItemClickListener {
    /**
     * Holds the rows shown on screen; it is handed to the adapter in initData and changed in place
     * everywhere else.
     */
    private List<AlarmClockData> mList = new ArrayList<>();
    private AlarmClockReminderAdapter mAdapter;
    private SlideRecyclerView mRecyclerView;
    /**
     * Separate request codes let onActivityResult tell an edited row, which replaces by position,
     * from a new one, which is appended.
     */
    private static final int REQUEST_EDIT_ALARM_CLOCK = 101;
    private static final int REQUEST_ADD_ALARM_CLOCK = 102;

    public static void startAlarmClockReminderActivity(Context context) {
        Intent intent = new Intent(context, AlarmClockReminderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected AlarmClockReminderContract.IAlarmClockReminderPresenter createPresenter() {
        return new AlarmClockReminderPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_alarm_clock_reminder;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        // mIvRight is the add button and mIvRight2 the save button.
        mIvRight.setImageResource(R.mipmap.ic_add);
        mIvRight2.setImageResource(R.mipmap.ic_save);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new AlarmClockReminderAdapter(mContext, mList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        if (mPresenter != null) {
            mPresenter.requestAlarmClockData();
        }
    }

    @Override
    protected void onClickIvRight() {
        super.onClickIvRight();
        // Adding is refused once the list holds six or more alarms. A new alarm is opened with
        // position 0, and the add branch of onActivityResult ignores the position.
        if (mList.size() >= 6) {
            Toast.makeText(mContext, R.string.save_last_to_five, Toast.LENGTH_SHORT).show();
            return;
        }
        AddAlarmClockActivity.startAddAlarmClockActivityForResult(this, null, 0, REQUEST_ADD_ALARM_CLOCK);

    }

    @Override
    protected void onClickIvRight2() {
        super.onClickIvRight2();
        sendAndSave();
    }

    @Override
    public void onResponseAlarmClockDataList(List<AlarmClockData> alarmClockData) {
        // Loaded alarms are appended to mList; a null or empty reply leaves the list as it is.
        if (alarmClockData != null && alarmClockData.size() > 0) {
            mList.addAll(alarmClockData);
            mAdapter.notifyItemChanged(0, alarmClockData.size());
        }
    }

    @Override
    public void onResponseSaveResultSuccess() {
        // Called after saveAlarmClockData succeeds, so the screen closes only once storage has
        // accepted the list.
        finish();
    }

    @Override
    public void onResponseSaveResultSuccess(AlarmClockData alarmClockData) {

    }

    @Override
    public void onResponseSaveResultFail() {
        Toast.makeText(mContext, R.string.save_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(List<AlarmClockData> mList, int position) {
        // The row's record and index go to the editor, which returns the index so the right row is
        // replaced.
        AddAlarmClockActivity.startAddAlarmClockActivityForResult(this, mList.get(position), position, REQUEST_EDIT_ALARM_CLOCK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_ALARM_CLOCK && resultCode == RESULT_OK && data != null) {
            AlarmClockData alarmClockData = (AlarmClockData) data.getSerializableExtra("alarmClock");
            int mPosition = data.getIntExtra("position", 0);
            // The returned position is checked against the current size before replacing, so an
            // index past the end is ignored.
            if (alarmClockData != null && mPosition <= mList.size() - 1) {
                mList.set(mPosition, alarmClockData);
                mAdapter.notifyItemChanged(mPosition);
            }
        } else if (requestCode == REQUEST_ADD_ALARM_CLOCK && resultCode == RESULT_OK && data != null) {
            AlarmClockData alarmClockData = (AlarmClockData) data.getSerializableExtra("alarmClock");
            if (alarmClockData != null) {
                mList.add(alarmClockData);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void sendAndSave() {
        // Without a connection nothing is sent or saved.
        if (HPlusBleManager.get().isConnected()) {
            List<AlarmClockBean> list = new ArrayList<>();
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    AlarmClockData clockData = mList.get(i);
                    AlarmClockBean alarmBean = new AlarmClockBean();
                    // Each alarm's "HH:mm" time splits into hour and minute, so "15:30" gives 15
                    // and 30; type "1" means on, and cycle flags 0–6 map Sunday through Saturday.
                    ArrayList<String> repeatList = StringUtils.getWeekCharNumber(clockData.getCycle());
                    alarmBean.setHour(Integer.parseInt(clockData.getTime().split(":")[0]));
                    alarmBean.setMinute(Integer.parseInt(clockData.getTime().split(":")[1]));
                    alarmBean.setOpen("1".equals(clockData.getType()));
                    alarmBean.setOpenSunday("1".equals(repeatList.get(0)));
                    alarmBean.setOpenMonday("1".equals(repeatList.get(1)));
                    alarmBean.setOpenTuesday("1".equals(repeatList.get(2)));
                    alarmBean.setOpenWednesday("1".equals(repeatList.get(3)));
                    alarmBean.setOpenThursday("1".equals(repeatList.get(4)));
                    alarmBean.setOpenFriday("1".equals(repeatList.get(5)));
                    alarmBean.setOpenSaturday("1".equals(repeatList.get(6)));
                    list.add(alarmBean);
                }
                // All alarms go to the band in one setAlarmClock call, and only then is the list
                // passed to the presenter; an empty list shows a toast and sends nothing.
                HPlusBleManager.get().getSendCommand().setAlarmClock(list);
                if (mPresenter != null) {
                    mPresenter.saveAlarmClockData(mList);
                }
            } else {
                Toast.makeText(mContext, R.string.please_add_a_alarm_clock, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, R.string.please_connect_device_first, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChildItemClick(View v, List<AlarmClockData> mList, int position, boolean mIsOpen) {
        // The mList parameter is not used; the field this.mList is the one changed.
        switch (v.getId()) {
            case R.id.txt_delete:
                AlarmClockData alarmClockData = this.mList.get(position);
                // After removal, notifyItemRangeChanged rebinds the rows from position to the end
                // so their positions shift down by one; the removed record then goes to the
                // presenter for deletion.
                this.mList.remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyItemRangeChanged(position, this.mList.size() - position);
                if (mPresenter != null) {
                    mPresenter.deleteAlarmClockData(alarmClockData);
                }
                break;
            case R.id.alarm_clock_reminder_item_switch:
                // A toggle only changes type in memory; it reaches the band and storage on the
                // next save.
                this.mList.get(position).setType(mIsOpen ? "1" : "0");
                break;
        }
    }
}
