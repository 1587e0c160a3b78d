/*
 * Shows the detail screen for one heart-rate-variability or electrocardiogram record. The caller
 * passes a type, time stamp, device address and user name through the intent. initParams copies
 * them into fields, and initData uses the type to set the title and ask the presenter for the
 * matching record. The presenter answers through onResponseHRVData or onResponseECGData. Both fill
 * the same text views and the same column chart, and differ only in where the chart series comes
 * from and in the chart maximum. Empty results leave the screen as laid out.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.mvp.Contract.HRVDetailChartContract;
import fit.hplus.hplusfit.mvp.presenter.HRVDetailChartPresenter;
import fit.hplus.hplusfit.widgets.ColumnChartView;

import java.util.ArrayList;
import java.util.List;

public class HRVDetailChartActivity extends BaseActivity<HRVDetailChartContract.IHRVDetailChartPresenter> implements HRVDetailChartContract.IHRVDetailChartView {

    /**
     * Record kind read from the intent: 6 loads HRV data and 7 loads ECG data; any other value,
     * including the default 0, sets no title and requests nothing.
     */
    private int type;
    private long timeStamp;
    private String mac;
    private String userName;
    private ColumnChartView mHRVChartView;
    private TextView mSDNNTv, mHRvTv, mBreathingTv, mRMSSDTv, mPNN20Tv, mPNN50Tv, mLFnormTv, mHFnormTv, mLFHFTv, mSDSDTv;

    /**
     * Extras are keyed by the same strings initParams reads back, so renaming a key here means
     * renaming it there too.
     */
    public static void startHRVDetailChartActivity(Context context, int type, long timeStamp, String mac, String userName) {
        Intent intent = new Intent(context, HRVDetailChartActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("timeStamp", timeStamp);
        intent.putExtra("mac", mac);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }


    @Override
    protected void initParams(Intent intent) {
        super.initParams(intent);
        // Without an intent the fields keep their defaults, and mac and userName stay null and are
        // passed to the presenter as they are.
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            timeStamp = intent.getLongExtra("timeStamp", 0l);
            mac = intent.getStringExtra("mac");
            userName = intent.getStringExtra("userName");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hrv_detail_chart;
    }

    @Override
    protected void initView() {
        mHRVChartView = findViewById(R.id.hrv_chart_view);
        mHRvTv = findViewById(R.id.hrv_data);
        mSDNNTv = findViewById(R.id.hrv_chart_tv_1);
        mRMSSDTv = findViewById(R.id.hrv_chart_tv_2);
        mPNN20Tv = findViewById(R.id.hrv_chart_tv_3);
        mPNN50Tv = findViewById(R.id.hrv_chart_tv_4);
        mLFnormTv = findViewById(R.id.hrv_chart_tv_5);
        mHFnormTv = findViewById(R.id.hrv_chart_tv_6);
        mLFHFTv = findViewById(R.id.hrv_chart_tv_7);
        mSDSDTv = findViewById(R.id.hrv_chart_tv_8);
        mBreathingTv = findViewById(R.id.hrv_chart_tv_9);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 6 = HRV, 7 = ECG
        if (type == 6) {
            setToolbarTitle(getString(R.string.hrv));
        } else if (type == 7) {
            setToolbarTitle(getString(R.string.electrocardiogram));
        }
        // If no presenter was created, the data request is skipped and the screen shows only its
        // title.
        if (mPresenter != null) {
            if (type == 6) {
                mPresenter.requestHRVData(timeStamp, mac, userName);
            } else if (type == 7) {
                mPresenter.requestECGData(timeStamp, mac, userName);
            }
        }
    }

    @Override
    protected HRVDetailChartContract.IHRVDetailChartPresenter createPresenter() {
        return new HRVDetailChartPresenter(this);
    }

    /**
     * hrv数据
     *
     * @param hrvData
     */
    @Override
    public void onResponseHRVData(HrvData hrvData) {
        if (hrvData != null) {
            // Breath is stored scaled by 100 and shown with two decimals, so 1550 becomes 15.50;
            // String.format uses the default locale, so the decimal separator can be a comma.
            String breath = String.format("%.2f", (float) hrvData.getBreath() / 100);
            mBreathingTv.setText(breath);
            // The headline value shows SDNN, the same number as the SDNN row below it.
            mHRvTv.setText(String.valueOf(hrvData.getSDNN()));

            mSDNNTv.setText(String.valueOf(hrvData.getSDNN()));
            // RMSSD and SDSD are shown divided by 100 with no formatting, so whether fractions
            // appear depends on the getters' types.
            mRMSSDTv.setText(String.valueOf(hrvData.getRMMSD() / 100));
            mPNN20Tv.setText(String.valueOf(hrvData.getPNN20()));
            mPNN50Tv.setText(String.valueOf(hrvData.getPnn50()));
            mLFnormTv.setText(String.valueOf(hrvData.getLFnorm()));
            mHFnormTv.setText(String.valueOf(hrvData.getHFnrom()));
            // The LF/HF row shows getLF divided by 100 to two decimals, so 235 becomes 2.35.
            String lf = String.format("%.2f", (float) hrvData.getLF() / 100);
            mLFHFTv.setText(lf);
            mSDSDTv.setText(String.valueOf(hrvData.getSDSD() / 100));

            // The chart series is a comma-separated list of integers; a null or empty string
            // leaves the chart untouched.
            String IBIIntervals = hrvData.getIBIIntervals();
            if (!TextUtils.isEmpty(IBIIntervals)) {
                String[] strings = IBIIntervals.split(",");
                if (strings.length > 0) {
                    List<ColumnChartView.ValueBean> valueBeans = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        String str = strings[i];
                        // Zero entries are dropped but the index still advances, so each point
                        // keeps its place in the list: "800,0,820" gives points at times 0 and 2.
                        // Every other token must parse as an int, or parseInt throws.
                        if (!str.equals("0")) {
                            ColumnChartView.ValueBean valueBean = new ColumnChartView.ValueBean();
                            valueBean.setTime(i);
                            valueBean.setData(Integer.parseInt(str));
                            valueBeans.add(valueBean);
                        }
                    }
                    // The series and the fixed maximum of 250 are set before drawValue is asked to
                    // draw.
                    mHRVChartView.setFirstLineValue(valueBeans);
                    mHRVChartView.setMaxValue(250);
                    mHRVChartView.drawValue();
                }
            }
        }
    }

    /**
     * hrv数据库没数据
     */
    @Override
    public void onResponseHRVEmptyData() {

    }

    /**
     * ecg数据
     */

    @Override
    public void onResponseECGData(EcgData ecgData) {
        if (ecgData != null) {
            // Same fields and the same scaling as onResponseHRVData; only the chart source and
            // maximum differ.
            String breath = String.format("%.2f", (float) ecgData.getBreath() / 100);
            mBreathingTv.setText(breath);
            mHRvTv.setText(String.valueOf(ecgData.getSDNN()));

            mSDNNTv.setText(String.valueOf(ecgData.getSDNN()));
            mRMSSDTv.setText(String.valueOf(ecgData.getRMMSD() / 100));
            mPNN20Tv.setText(String.valueOf(ecgData.getPNN20()));
            mPNN50Tv.setText(String.valueOf(ecgData.getPnn50()));
            mLFnormTv.setText(String.valueOf(ecgData.getLFnorm()));
            mHFnormTv.setText(String.valueOf(ecgData.getHFnrom()));
            String lf = String.format("%.2f", (float) ecgData.getLF() / 100);
            mLFHFTv.setText(lf);
            mSDSDTv.setText(String.valueOf(ecgData.getSDSD() / 100));

            // ECG charts the waveform list instead of IBI intervals, parsed with the same
            // zero-skipping rule.
            String IBIIntervals = ecgData.getWaveformList();
            if (!TextUtils.isEmpty(IBIIntervals)) {
                String[] strings = IBIIntervals.split(",");
                if (strings.length > 0) {
                    List<ColumnChartView.ValueBean> valueBeans = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        String str = strings[i];
                        if (!str.equals("0")) {
                            ColumnChartView.ValueBean valueBean = new ColumnChartView.ValueBean();
                            valueBean.setTime(i);
                            valueBean.setData(Integer.parseInt(str));
                            valueBeans.add(valueBean);
                        }
                    }
                    mHRVChartView.setFirstLineValue(valueBeans);
                    // The ECG chart uses a fixed maximum of 1203 instead of 250.
                    mHRVChartView.setMaxValue(1203);
                    mHRVChartView.drawValue();
                }
            }
        }
    }

    @Override
    public void onResponseECGEmptyData() {
    }


}
