/*
 * Shows the home screen's grid of today's health cards and keeps it in step with the Bluetooth
 * device and the presenter. initRecyclerView builds a date header, a step card, a sleep card and
 * one card for each sensor the saved device info reports. The presenter's response callbacks then
 * find a card by its view type, store the new value on it and rebind that position with the view
 * type as payload. Pull-to-refresh is on only while the BLE manager is ready; a pull posts a sync
 * event on EventBus, and stopRefresh ends it. Device-info responses append missing sensor cards
 * and re-request every today value, while onUnBind strips sensor and sport cards back to the fixed
 * three.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.ClassicsHeader;
import fit.hplus.hplusfit.adapter.HomeTodayAdapter;
import fit.hplus.hplusfit.base.BaseBluetoothDataFragment;
import fit.hplus.hplusfit.bean.HomeDataMultipleEntity;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.common.CommonConstant;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.common.RecyclerDecoration;
import fit.hplus.hplusfit.mvp.Contract.HomeContract;
import fit.hplus.hplusfit.mvp.presenter.HomePresenter;
import fit.hplus.hplusfit.mvp.view.activity.BindDeviceActivity;
import fit.hplus.hplusfit.mvp.view.activity.CommonMineActivity;
import fit.hplus.hplusfit.mvp.view.activity.DetailActivity;
import fit.hplus.hplusfit.mvp.view.activity.LoginActivity;
import fit.hplus.hplusfit.mvp.view.activity.SportDetailActivity;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseBluetoothDataFragment<HomeContract.IHomePresenter>
    implements HomeContract.IHomeView, View.OnClickListener {
  private static final String TAG = HomeFragment.class.getSimpleName();

  private SmartRefreshLayout mRefreshLayout;
  private TextView mToolbarTitle;
  private RecyclerView mRecyclerView;
  private HomeTodayAdapter mAdapter;
  /**
   * Only cleared in onDestroyView, so any posts made through it cannot outlive the view.
   */
  private Handler mHandler = new Handler();

  public static HomeFragment newInstance(){
    return new HomeFragment();
  }
  @Override protected void initPrepare() {
    LogUtil.i(TAG, "initPrepare");
  }

  @Override protected void onInvisible() {
    LogUtil.i(TAG, "onInvisible");
  }

  @Override protected void initData() {
    LogUtil.i(TAG, "initData");
    // The adapter is built before the presenter is asked for data, because every response callback
    // below does nothing while mAdapter is still null.
    initRecyclerView();

    // When the stored is_unbind flag is false the title shows the no-bind-device string; when true
    // it shows the saved device_name.
    boolean isUnBind = (boolean) SPUtils.get(mContext, "is_unbind", false);
    if (!isUnBind) {
      mToolbarTitle.setText(mContext.getString(R.string.no_bind_device));
    } else {
      mToolbarTitle.setText((String)SPUtils.get(mContext, "device_name",""));
    }

    // Step and sleep are requested unconditionally, matching their always-present cards; the
    // sensor requests are gated on the same device-info flags that decided which sensor cards
    // initRecyclerView created.
    if (mPresenter != null) {
      mPresenter.getTodayStep();
      mPresenter.getTodaySleep();
      if (HPlusBleManager.get().isReady()) {
        String deviceInfo = (String) SPUtils.get(mContext, "deviceInfo", "");
        // If nothing parseable is stored this yields null and none of the sensor requests are
        // made.
        DeviceInfoData infoData = new Gson().fromJson(deviceInfo, DeviceInfoData.class);
        if (infoData != null) {
          if (infoData.isHasHeartRate()) {
            mPresenter.getTodayHeart();
          }
          if (infoData.isHasBlood()) {
            mPresenter.getTodayBlood();
          }
          if (infoData.isHasOxygen()){
            mPresenter.getTodayOxygen();
          }
          if (infoData.isHasHRV()) {
            mPresenter.getTodayHrv();
          }
          if (infoData.isHasECG()) {
            mPresenter.getTodayEcg();
          }
          if (infoData.isHasThermometer()) {
            mPresenter.getTodayThermometer();
          }
        }
      }
    }
    // A pull does not fetch anything here; it only broadcasts the sync event, and the spinner
    // stays until stopRefresh, onDisconnect or another finishRefresh call ends it.
    mRefreshLayout.setOnRefreshListener(refreshLayout -> EventBus.getDefault().post(
        new MessageEvent("service_receive_syn_data")));
  }

  @Override protected void initView(Bundle savedInstanceState) {
    LogUtil.i(TAG, "initView");
    mRefreshLayout = mView.findViewById(R.id.home_refreshLayout);
    mRecyclerView = mView.findViewById(R.id.home_recyclerView);
    mToolbarTitle = mView.findViewById(R.id.home_toolbar_title);

    mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    mView.findViewById(R.id.home_toolbar_title_ll).setOnClickListener(this);
    // Pull-to-refresh is usable only with a ready device; otherwise any running refresh is closed
    // first and pulling is then disabled, so the header cannot stay stuck.
    if (HPlusBleManager.get().isReady()){
      mRefreshLayout.setEnableRefresh(true);
      mRefreshLayout.autoRefresh();
    }else {
      mRefreshLayout.finishRefresh();
      mRefreshLayout.setEnableRefresh(false);
    }
  }

  @Override public void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this)
        .statusBarColor(R.color.color_write)
        .fitsSystemWindows(true)
        .init();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    LogUtil.i(TAG, "onDestroyView");
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override protected HomeContract.IHomePresenter createPresenter() {
    return new HomePresenter(this);
  }

  @Override protected int getLayout() {
    return R.layout.fragment_home;
  }

  @Override public void onClickView(View view) {
    super.onClickView(view);
    // The click is routed through isFastClick and the resulting subscription is handed to
    // addSubscribe so it is released with the fragment.
    addSubscribe(isFastClick(view).subscribe(clickedView -> {
      if (clickedView.getId() == R.id.home_toolbar_title_ll) {
        // Tapping the title decides the next screen from stored state: not logged in opens login,
        // logged in with is_unbind true opens the device page, otherwise the bind-device flow
        // starts.
        boolean isLogin = (boolean) SPUtils.get(mContext, "is_login", false);
        if (!isLogin) {
          LoginActivity.startLoginActivity(getViewContext());
        } else {
          boolean isUnBind = (boolean) SPUtils.get(mContext, "is_unbind", false);
          if (isUnBind) {
            CommonMineActivity.startMineActivity(getViewContext(), CommonConstant.TYPE_MINE_DEVICE,
                "string_mine_device");
          } else {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            // From Android 12 scan and connect are runtime permissions, so the bind screen opens
            // only once both are granted; a denial or an error just leaves the user on this
            // screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
              rxPermissions.request(Manifest.permission.BLUETOOTH_SCAN,
                  Manifest.permission.BLUETOOTH_CONNECT).subscribe(aBoolean -> {
                if (aBoolean) {
                  BindDeviceActivity.startBindDeviceActivity(getViewContext());
                }
              }, throwable -> {});
            } else {
              BindDeviceActivity.startBindDeviceActivity(getViewContext());
            }
          }
        }
      }
    }));
  }

  /**
   * Builds the initial card list, its grid layout, span rules and tap handling; called once from
   * initData.
   */
  private void initRecyclerView() {
    List<HomeDataMultipleEntity> dataList = new ArrayList<>();
    // Fixed cards come first in this order: view type 1 holds today's date string, 2 is the step
    // card and 3 the sleep card; 2 and 3 start with no data object.
    dataList.add(
        new HomeDataMultipleEntity(1,
            DateUtils.getCurrentSDFTime("yyyy/MM/dd")));
    dataList.add(
        new HomeDataMultipleEntity(2, null));
    dataList.add(
        new HomeDataMultipleEntity(3, null));

    // Sensor cards are added only when the BLE manager is ready and the saved device info parses,
    // in a fixed order: 4 heart rate, 5 blood, 6 HRV, 7 ECG, 12 oxygen, 13 thermometer.
    if (HPlusBleManager.get().isReady()) {
      String deviceInfo = (String) SPUtils.get(mContext, "deviceInfo", "");
      DeviceInfoData infoData = new Gson().fromJson(deviceInfo, DeviceInfoData.class);
      if (infoData != null) {
        if (infoData.isHasHeartRate()) {
          dataList.add(new HomeDataMultipleEntity(4, null));
        }
        if (infoData.isHasBlood()) {
          dataList.add(new HomeDataMultipleEntity(5, null));
        }
        if (infoData.isHasHRV()) {
          dataList.add(
              new HomeDataMultipleEntity(6, null));
        }
        if (infoData.isHasECG()) {
          dataList.add(new HomeDataMultipleEntity(7, null));
        }

        if (infoData.isHasOxygen()) {
          dataList.add(
              new HomeDataMultipleEntity(12, null));
        }
        if (infoData.isHasThermometer()) {
          dataList.add(new HomeDataMultipleEntity(13, null));
        }
      }
    }
    mAdapter = new HomeTodayAdapter(mContext, dataList);
    // Two columns, so a data card takes half a row while the date header (type 1) and sport card
    // (type 8) fall through to a span of 2.
    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
    mRecyclerView.addItemDecoration(new RecyclerDecoration(mContext,
        1));
    mRecyclerView.setAdapter(mAdapter);
    // data cards take one column, every other item spans the whole row
    mAdapter.setSpanSizeLookup((gridLayoutManager, i) -> {
      // The lookup reads view types from dataList by position, so it relies on that list tracking
      // the adapter's items.
      int type = dataList.get(i).getViewType();
      if (type == 2
          || type == 3
          || type == 5
          || type == 6
          || type == 7
          || type == 4
          || type == 12
          || type == 13) {
        return 1;
      }
      return 2;
    });
    mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
      // Every data card opens the detail screen, which is given the view type to know which metric
      // to show.
      if (baseQuickAdapter.getItemViewType(i) == 2
          || baseQuickAdapter.getItemViewType(i) == 3
          || baseQuickAdapter.getItemViewType(i) == 4
          || baseQuickAdapter.getItemViewType(i) == 5
          || baseQuickAdapter.getItemViewType(i) == 6
          || baseQuickAdapter.getItemViewType(i) == 7
          || baseQuickAdapter.getItemViewType(i) == 12
          || baseQuickAdapter.getItemViewType(i)
          == 13) {
        DetailActivity.startDetailActivity(getActivity(), baseQuickAdapter.getItemViewType(i));
      } else if (baseQuickAdapter.getItemViewType(i)
          == 8) {
        Object object = dataList.get(i).getObject();
        if (object instanceof SportDetailData) {
          SportDetailData data = (SportDetailData) object;
          if (!TextUtils.isEmpty(data.getTrajectoryDetails()) || !TextUtils.isEmpty(
              data.getSportDetails())) {
            SportDetailActivity.startSportDetailActivity(mContext, data.getMacAddress(),
                data.getUsername(), data.getTimestamp(), data.getSportType());
          }
        }
      }
    });
  }


  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the date header when the screen returns: if the fragment was left open past
    // midnight, the stored string no longer equals today's and is replaced, with the item rebound
    // using payload 1.
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 1
            && entity.getObject() instanceof String) {
          String currentSDFTime1 = DateUtils.getCurrentSDFTime("yyyy/MM/dd");
          if (!currentSDFTime1.equals((String)entity.getObject())){
            entity.setObject(currentSDFTime1);
            mAdapter.notifyItemChanged(i,1);
          }
          // Stops after the first header entry whether or not it changed, since only one type-1
          // card is ever created.
          break;
        }
      }
    }
  }

  //刷新数据
  @Override public void startRefresh() {
    super.startRefresh();
    // Starts an automatic refresh only from the idle state, so a call during a running or
    // finishing refresh does not restart it.
    if (mRefreshLayout.getState() == RefreshState.None) {
      mRefreshLayout.setEnableRefresh(true);
      mRefreshLayout.autoRefresh();
    }
  }

  @Override public void stopRefresh() {
    super.stopRefresh();
    // The normal end of a refresh started by a pull, autoRefresh or onDeviceReady.
    mRefreshLayout.finishRefresh();
  }

  //======================各个布局显示设备数据
  //主页list增加数据
  @Override public void onResponseDeviceInfo(DeviceInfoData infoData) {
    super.onResponseDeviceInfo(infoData);
    // Called when device info arrives, possibly from a different device; the scan below records
    // which sensor cards already exist so a repeat response never adds a duplicate card.
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      boolean isHeart = false;
      boolean isBlood = false;
      boolean isHrv = false;
      boolean isEcg = false;
      boolean isOxygen = false;
      boolean isThermometer = false;
      //如果换了设备 可能传感器不同 做下面判断
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity = entities.get(i);
        if (entity.getViewType() == 4) {
          isHeart = true;
        }
        if (entity.getViewType() == 5) {
          isBlood = true;
        }
        if (entity.getViewType() == 6) {
          isHrv = true;
        }
        if (entity.getViewType() == 7) {
          isEcg = true;
        }
        if (entity.getViewType() == 12){
          isOxygen = true;
        }
        if (entity.getViewType() == 13) {
          isThermometer = true;
        }
      }
      // Missing sensor cards are appended at the end of the list, after any existing cards, in the
      // same order initRecyclerView uses.
      if (infoData.isHasHeartRate() && !isHeart) {
        mAdapter.addData(new HomeDataMultipleEntity(4, null));
      }
      if (infoData.isHasBlood() && !isBlood) {
        mAdapter.addData(new HomeDataMultipleEntity(5, null));
      }
      if (infoData.isHasHRV() && !isHrv) {
        mAdapter.addData(new HomeDataMultipleEntity(6, null));
      }
      if (infoData.isHasECG() && !isEcg) {
        mAdapter.addData(new HomeDataMultipleEntity(7, null));
      }
      if (infoData.isHasOxygen() && !isOxygen){
        mAdapter.addData(new HomeDataMultipleEntity(12, null));
      }
      if (infoData.isHasThermometer() && !isThermometer){
        mAdapter.addData(new HomeDataMultipleEntity(13, null));
      }
      //请求数据
      if (mPresenter != null) {
        mPresenter.getTodayStep();
        mPresenter.getTodaySleep();
        mPresenter.getTodayHeart();
        mPresenter.getTodayBlood();
        mPresenter.getTodayOxygen();
        mPresenter.getTodayThermometer();
        mPresenter.getTodayHrv();
        mPresenter.getTodayEcg();
        mPresenter.getTodaySport();
      }
    }
  }

  //今日数据
  @Override public void onResponseTodayStepData(StepData stepData) {
    super.onResponseTodayStepData(stepData);
    // Fills the first step card (type 2) with the new data and rebinds only that item with payload
    // 2; the loop stops at the first match.
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 2) {
          entity.setObject(stepData);
          mAdapter.notifyItemChanged(i,2);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptyStepData() {
    super.onResponseEmptyStepData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 2) {
          // No data for today clears the step card's object so it renders empty rather than
          // keeping a stale value.
          entity.setObject(null);
          mAdapter.notifyItemChanged(i,2);
          break;
        }
      }
    }
  }

  @Override public void onResponseTodaySleepData(SleepData sleepData) {
    super.onResponseTodaySleepData(sleepData);
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 3) {
          // Same pattern as steps: the first sleep card (type 3) takes the data and is rebound
          // with payload 3.
          entity.setObject(sleepData);
          mAdapter.notifyItemChanged(i,3);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptySleepData() {
    super.onResponseEmptySleepData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 3) {
          entity.setObject(null);
          mAdapter.notifyItemChanged(i,3);
          break;
        }
      }
    }
  }

  @Override public void onResponseTodayRealHeartData() {
    super.onResponseTodayRealHeartData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        // No data object is stored on the heart-rate card here; the callback only rebinds the
        // type-4 item with payload 4.
        if (entity.getViewType() == 4) {
          mAdapter.notifyItemChanged(i,4);
          break;
        }
      }
    }
  }

  @Override public void onResponseTodayRealThermometer() {
    super.onResponseTodayRealThermometer();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        // Like heart rate, the thermometer card (type 13) is only rebound with payload 13; nothing
        // is stored on the entity.
        if (entity.getViewType() == 13) {
          mAdapter.notifyItemChanged(i,13);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptyHeartData() {
    super.onResponseEmptyHeartData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        // The empty-heart callback also only rebinds; it does not clear the entity's object.
        if (entity.getViewType() == 4) {
          mAdapter.notifyItemChanged(i,4);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptyThermometerData() {
    super.onResponseEmptyThermometerData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 13) {
          mAdapter.notifyItemChanged(i,13);
          break;
        }
      }
    }
  }

  @Override public void onResponseTodayRealBloodData() {
    super.onResponseTodayRealBloodData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        // The blood card (type 5) is only rebound with payload 5; neither the value nor an empty
        // result is stored on the entity.
        if (entity.getViewType() == 5) {
          mAdapter.notifyItemChanged(i,5);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptyBloodData() {
    super.onResponseEmptyBloodData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 5) {
          mAdapter.notifyItemChanged(i,5);
          break;
        }
      }
    }
  }

  @Override public void onResponseRealOxygenData(RealOxygenData realOxygenData) {
    super.onResponseRealOxygenData(realOxygenData);
    // Builds today's bounds from the current date string at 00:00:00 and 23:59:59, so a reading is
    // shown only if its timestamp falls inside today; a reading from yesterday evening is ignored.
    String currentTime = DateUtils.getSDFTimeYMd();
    long isTime = DateUtils.string2MillisTimes(currentTime + " 00:00:00");
    long currentTime1 = DateUtils.string2MillisTimes(currentTime + " 23:59:59");
    if (mAdapter != null
        && realOxygenData.getTimestamp() >= isTime
        && realOxygenData.getTimestamp() <= currentTime1) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity = entities.get(i);
        if (entity.getViewType() == 12) {
          // Only an in-range reading replaces the oxygen card's (type 12) object before the
          // payload-12 rebind.
          entity.setObject(realOxygenData);
          mAdapter.notifyItemChanged(i, 12);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptyOxygenData() {
    super.onResponseEmptyOxygenData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 12) {
          // No oxygen data for today clears the card's object so the last reading is not left
          // showing.
          entity.setObject(null);
          mAdapter.notifyItemChanged(i,12);
          break;
        }
      }
    }
  }

  @Override public void onResponseHrvData(HrvData data) {
    super.onResponseHrvData(data);
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity = entities.get(i);
        if (entity.getViewType() == 6) {
          // The first HRV card (type 6) takes the record and is rebound with payload 6.
          entity.setObject(data);
          mAdapter.notifyItemChanged(i, 6);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptyHrvData() {
    super.onResponseEmptyHrvData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 6) {
          entity.setObject(null);
          mAdapter.notifyItemChanged(i,6);
          break;
        }
      }
    }
  }

  @Override public void onResponseEcgData(EcgData ecgData) {
    super.onResponseEcgData(ecgData);
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity = entities.get(i);
        if (entity.getViewType() == 7) {
          // The first ECG card (type 7) takes the record and is rebound with payload 7.
          entity.setObject(ecgData);
          mAdapter.notifyItemChanged(i, 7);
          break;
        }
      }
    }
  }

  @Override public void onResponseEmptyEcgData() {
    super.onResponseEmptyEcgData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 7) {
          entity.setObject(null);
          mAdapter.notifyItemChanged(i,7);
          break;
        }
      }
    }
  }

  //实时运动
  @Override public void onResponseTodaySportData(SportDetailData sportDetailData) {
    super.onResponseTodaySportData(sportDetailData);
    // Keeps a single sport card holding the newest session; isAdd records whether an existing
    // type-8 card held a sport record.
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      boolean isAdd = false;
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 8) {
          if (entity.getObject() != null && entity.getObject() instanceof SportDetailData) {
            // A record replaces the stored one only when strictly newer, for example timestamp 200
            // replaces 100 but 100 arriving after 200 is kept out; the item is rebound either way.
            if (((SportDetailData) entity.getObject()).getTimestamp()
                < sportDetailData.getTimestamp()) {
              entity.setObject(sportDetailData);
            }
            mAdapter.notifyItemChanged(i,8);
            isAdd = true;
          }
          // The scan ends at the first type-8 card whether or not it held a record.
          break;
        }
      }
      if (!isAdd) {
        HomeDataMultipleEntity entity =
            new HomeDataMultipleEntity(8, sportDetailData);
        // With no usable sport card, a new one is inserted at the top of the list, ahead of the
        // date header.
        mAdapter.addData(0, entity);
        mAdapter.notifyItemChanged(0,8);
      }
      // Scrolls to the top so the sport card, which always sits at position 0 when first added,
      // comes into view.
      mRecyclerView.smoothScrollToPosition(0);
    }
  }

  @Override public void onResponseEmptySportData() {
    super.onResponseEmptySportData();
    if (mAdapter != null) {
      List<HomeDataMultipleEntity> entities = mAdapter.getData();
      for (int i = 0; i < entities.size(); i++) {
        HomeDataMultipleEntity entity =
            entities.get(i);
        if (entity.getViewType() == 8) {
         // Removes only the first sport card, then rebinds every item from that position to the
         // end with payload 8 because their positions shifted by one.
         mAdapter.remove(i);
         mAdapter.notifyItemRemoved(i);
          mAdapter.notifyItemRangeChanged(i, mAdapter.getData().size() -i ,8);
          break;
        }
      }
    }
  }

  //======================各个蓝牙状态显示===============================
  //1.连接中
  @Override public void onConnecting(BluetoothDevice bluetoothDevice) {
    super.onConnecting(bluetoothDevice);
    // The title switches to the device name as soon as a connection attempt starts and again on
    // success.
    mToolbarTitle.setText(bluetoothDevice.getName());
  }

  //2.连接成功
  @Override public void onConnectSuccess(BluetoothDevice bluetoothDevice) {
    super.onConnectSuccess(bluetoothDevice);
    mToolbarTitle.setText(bluetoothDevice.getName());
  }

  //4.连接成功 准备好了
  @Override public void onDeviceReady(BluetoothDevice bluetoothDevice) {
    super.onDeviceReady(bluetoothDevice);
    LogUtil.e(getClass().getSimpleName(), "onDeviceReady");
    // Once the device is ready the pull is re-enabled and a refresh starts automatically, which in
    // turn triggers the sync request.
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.autoRefresh();
  }

  //5.连接断开
  @Override public void onDisconnect(BluetoothDevice bluetoothDevice) {
    super.onDisconnect(bluetoothDevice);
    // Any running refresh is ended before pulling is disabled so the header does not stay open
    // after the link drops.
    mRefreshLayout.finishRefresh();
    mRefreshLayout.setEnableRefresh(false);
  }

  //清空list的所有布局恢复为初始布局
  @Override public void onUnBind() {
    super.onUnBind();
    // Unbinding resets the title to the no-bind-device string, the same text initData shows when
    // is_unbind is false.
    mToolbarTitle.setText(mContext.getString(R.string.no_bind_device));
    if(mAdapter != null) {
      // Each pass removes at most the first matching card and then rescans from the start, because
      // a removal shifts every later position down by one. There are as many passes as cards in
      // the list.
      for (int j = 0, n = mAdapter.getData().size(); j < n; j++) {
        // Removes sport and all sensor cards; for example with types 8,1,2,3,4,12 and six passes,
        // the passes remove 8, then 4, then 12, and the last three find nothing.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
          HomeDataMultipleEntity entity = mAdapter.getData().get(i);
          if (entity.getViewType() == 8
              || entity.getViewType() == 4
              || entity.getViewType() == 5
              || entity.getViewType() == 6
              || entity.getViewType() == 7
              || entity.getViewType() == 12
              || entity.getViewType() == 13) {
            mAdapter.remove(i);
            mAdapter.notifyItemRemoved(i);
            // Rebinds every item after the removed one, passing the removed card's view type as
            // payload.
            mAdapter.notifyItemRangeChanged(i, mAdapter.getData().size() -i ,entity.getViewType());
            break;
          }
        }
      }
      // The step and sleep cards stay but lose their data, and are rebound without a payload so
      // they redraw fully; the date header is left as is.
      for (int i = 0; i < mAdapter.getData().size(); i++) {
        HomeDataMultipleEntity entity = mAdapter.getData().get(i);
        if (entity.getViewType() == 2
            || entity.getViewType() == 3) {
          entity.setObject(null);
          mAdapter.notifyItemChanged(i);
        }
      }
    }
  }
}
