/*
 * Shows the detail of one recorded workout as nine value slots, heart rate figures and a route on
 * a Google map. Arguments from newInstance are read in initParams, and initData asks the presenter
 * for the record; the screen is filled by onResponseSportDetailData or cleared by
 * onResponseSportEmpty. The detail callback lays out the slots by sport type, reduces the comma
 * separated heart rate text to average, maximum and minimum, then parses the trajectory into
 * points. Drawing the route needs both the GoogleMap from onMapReady and the parsed points, so it
 * is tried from both sides and runs when the second one arrives. Map visibility is recomputed from
 * the stored record on every lifecycle callback.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseFragment;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.mvp.Contract.SportDetailContract;
import fit.hplus.hplusfit.mvp.presenter.SportDetailPresenter;
import fit.hplus.hplusfit.tool.GPSCorrect;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the MVP view for the sport detail presenter and as the callback that receives the
 * GoogleMap; mView, mContext and mPresenter come from BaseFragment.
 */
public class SportDetailFragment extends BaseFragment<SportDetailContract.ISportDetailPresenter> implements SportDetailContract.ISportDetailView,
        OnMapReadyCallback {

    /**
     * Hosts the route; it is shown only when the record has trajectory text, and every host
     * lifecycle call is forwarded to it by hand below.
     */
    private MapView mGoogleMapView;

    /**
     * Shown by onResponseSportEmpty in place of mDetailLayout.
     */
    private LinearLayout noSportDataLayout;
    private ConstraintLayout mDetailLayout;
    /**
     * Each of the nine slots is a container, a value text and a unit text; which metric a slot
     * holds is decided per sport type in onResponseSportDetailData, so a slot number does not
     * stand for a fixed metric.
     */
    private LinearLayout mSport1Layout;
    private TextView mSport1Tv;
    private TextView mSport1UnitTv;
    private LinearLayout mSport2Layout;
    private TextView mSport2Tv;
    private TextView mSport2UnitTv;
    private LinearLayout mSport3Layout;
    private TextView mSport3Tv;
    private TextView mSport3UnitTv;
    private LinearLayout mSport4Layout;
    private TextView mSport4Tv;
    private TextView mSport4UnitTv;
    private LinearLayout mSport5Layout;
    private TextView mSport5Tv;
    private TextView mSport5UnitTv;
    private LinearLayout mSport6Layout;
    private TextView mSport6Tv;
    private TextView mSport6UnitTv;
    private LinearLayout mSport7Layout;
    private TextView mSport7Tv;
    private TextView mSport7UnitTv;
    private LinearLayout mSport8Layout;
    private TextView mSport8Tv;
    private TextView mSport8UnitTv;
    private LinearLayout mSport9Layout;
    private TextView mSport9Tv;
    private TextView mSport9UnitTv;
    /**
     * Identify the record to request; filled from the arguments in initParams.
     */
    private String mac;
    private String userName;
    private long timestamp;
    /**
     * Last record received; initMapViewVisibility and initGpsPoint read it, and it stays null
     * until the first detail response.
     */
    private SportDetailData mSportDetailData;
    /**
     * Read from SPUtils key metric, default true, on each detail response; false applies the
     * 0.62137 factor to every distance figure.
     */
    private boolean isMetric;
    /**
     * Both lists receive the same converted points; only mGoogleGpsList feeds initGoogleMapData.
     */
    private List<LatLng> gpsList = new ArrayList<>();
    private List<LatLng> mGoogleGpsList = new ArrayList<>();
    private String mLanguage;
    /**
     * Null until onMapReady; initGoogleMapData does nothing while it is null.
     */
    private GoogleMap mGoogleMap;
    /**
     * Chooses VISIBLE or INVISIBLE in initMapViewVisibility once a trajectory exists.
     */
    private boolean isSupportGoogleService = true;

    /**
     * Stores the arguments under the keys that initParams reads back; mac, userName and timestamp
     * identify the record.
     */
    public static SportDetailFragment newInstance(String mac, String userName, long timestamp, int sportType) {
        SportDetailFragment fragment = new SportDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mac", mac);
        bundle.putString("userName", userName);
        bundle.putLong("timestamp", timestamp);
        bundle.putInt("sportType", sportType);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);

        if (bundle != null) {
            mac = bundle.getString("mac");
            userName = bundle.getString("userName");
            // A missing timestamp falls back to 0.
            timestamp = bundle.getLong("timestamp",0L);

        }

    }

    @Override
    protected void initData() {
        // Passes the three arguments unchanged; nothing is requested when no presenter exists.
        if (mPresenter != null) {
            mPresenter.requestSportData(mac, userName, timestamp);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mGoogleMapView = mView.findViewById(R.id.google_mapView);
        noSportDataLayout = mView.findViewById(R.id.sport_detail_no_data);
        mDetailLayout = mView.findViewById(R.id.detail_layout);
        mSport1Layout = mView.findViewById(R.id.sport_1_layout);
        mSport1Tv = mView.findViewById(R.id.sport_1);
        mSport1UnitTv = mView.findViewById(R.id.sport_1_unit);
        mSport2Layout = mView.findViewById(R.id.sport_2_layout);
        mSport2Tv = mView.findViewById(R.id.sport_2);
        mSport2UnitTv = mView.findViewById(R.id.sport_2_unit);
        mSport3Layout = mView.findViewById(R.id.sport_3_layout);
        mSport3Tv = mView.findViewById(R.id.sport_3);
        mSport3UnitTv = mView.findViewById(R.id.sport_3_unit);
        mSport4Layout = mView.findViewById(R.id.sport_4_layout);
        mSport4Tv = mView.findViewById(R.id.sport_4);
        mSport4UnitTv = mView.findViewById(R.id.sport_4_unit);
        mSport5Layout = mView.findViewById(R.id.sport_5_layout);
        mSport5Tv = mView.findViewById(R.id.sport_5);
        mSport5UnitTv = mView.findViewById(R.id.sport_5_unit);
        mSport6Layout = mView.findViewById(R.id.sport_6_layout);
        mSport6Tv = mView.findViewById(R.id.sport_6);
        mSport6UnitTv = mView.findViewById(R.id.sport_6_unit);
        mSport7Layout = mView.findViewById(R.id.sport_7_layout);
        mSport7Tv = mView.findViewById(R.id.sport_7);
        mSport7UnitTv = mView.findViewById(R.id.sport_7_unit);
        mSport8Layout = mView.findViewById(R.id.sport_8_layout);
        mSport8Tv = mView.findViewById(R.id.sport_8);
        mSport8UnitTv = mView.findViewById(R.id.sport_8_unit);
        mSport9Layout = mView.findViewById(R.id.sport_9_layout);
        mSport9Tv = mView.findViewById(R.id.sport_9);
        mSport9UnitTv = mView.findViewById(R.id.sport_9_unit);

        mLanguage = getResources().getConfiguration().locale.getLanguage();

        GoogleApiAvailability available = GoogleApiAvailability.getInstance();
        available.isGooglePlayServicesAvailable(getViewContext());
        isSupportGoogleService = true;

        // MapView needs onCreate before getMapAsync; onMapReady then stores the map and tries to
        // draw any points already parsed.
        if (mGoogleMapView != null) {
            mGoogleMapView.onCreate(savedInstanceState);
            mGoogleMapView.getMapAsync(this);
        }
        initMap();
        // mSportDetailData is still null at this point, so the map starts GONE and stays hidden
        // until a record with trajectory text arrives.
        initMapViewVisibility();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtil.e(getClass().getSimpleName(), "onMapReady");
        // If the detail response came first, its points are already in mGoogleGpsList and are
        // drawn now; otherwise initGoogleMapData returns early and initGpsPoint draws later.
        mGoogleMap = googleMap;
        initGoogleMapData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView must receive the host lifecycle calls; each of these overrides forwards one and
        // then reapplies the visibility rule.
        if (mGoogleMapView != null) {
            mGoogleMapView.onResume();
        }
        initMapViewVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleMapView != null) {
            mGoogleMapView.onPause();
        }
        initMapViewVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mGoogleMapView != null) {
            mGoogleMapView.onSaveInstanceState(outState);
        }
        initMapViewVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mGoogleMapView != null) {
            // Releases the map's resources once the fragment's view is gone.
            mGoogleMapView.onDestroy();
        }

        initMapViewVisibility();
    }

    @Override
    protected SportDetailContract.ISportDetailPresenter createPresenter() {
        // The presenter receives this fragment as its view.
        return new SportDetailPresenter(this);
    }

    @Override
    public void onResponseSportDetailData(SportDetailData data) {
        mSportDetailData = data;
        // Shows the map at once; initGpsPoint at the end of this method hides it again when the
        // record has no trajectory text.
        mGoogleMapView.setVisibility(View.VISIBLE);
        mDetailLayout.setVisibility(View.VISIBLE);
        noSportDataLayout.setVisibility(View.GONE);
        //以下运动类型单独布局，心率显示在第4-6项
        int sportType = mSportDetailData.getSportType();
        // Types 3, 4, 8, 10, 11, 12, 14, 15, 16 and 17 enter the first group. Inside it, type 3
        // gets the distance layout with heart rate in slots 7 to 9; the others show calorie, time
        // and steps in slots 1 to 3, heart rate in slots 4 to 6, and hide slots 7 to 9. Every
        // other type uses the default distance layout.
        switch (sportType) {
            case 4:
            case 3:
            case 8:
            case 16:
            case 17:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:

                if (sportType == 3) {
                    // Slot 6 has nothing to show for type 3, and INVISIBLE keeps the space it
                    // takes in the layout.
                    mSport6Layout.setVisibility(View.INVISIBLE);

                    isMetric = (boolean) SPUtils.get(mContext, "metric", true);
                    mSport1UnitTv.setText(getString(isMetric ? R.string.sport_distance_unit : R.string.sport_distance_unit_metric));
                    // Distance arrives in metres: 5000 shows 5.00 when metric, and 5000 / 1000 *
                    // 0.62137 = 3.10685, shown as 3.11, otherwise.
                    mSport1Tv.setText(String.format(Locale.getDefault(), "%.2f", isMetric ? mSportDetailData.getDistance() / 1000D : mSportDetailData.getDistance() / 1000D * 0.62137));
                    mSport2UnitTv.setText(getString(R.string.sport_calorie_unit));
                    mSport2Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getCalorie()));
                    mSport3UnitTv.setText(getString(R.string.sport_time_unit));
                    // Duration is in seconds and shown in minutes, so 1800 shows 30.0.
                    mSport3Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getDuration() * 1D / 60D));
                    mSport4UnitTv.setText(getString(R.string.sport_pace_unit));

                    double pace = 0;
                    // Pace is minutes per distance unit: 1800 s over 5000 m metric is 30 / 5 =
                    // 6.0; with zero distance it stays 0 and shows 0.0.
                    if (mSportDetailData.getDistance() > 0) {//避免距离为0
                        pace = mSportDetailData.getDuration() * 1D / 60D / (isMetric ? mSportDetailData.getDistance() / 1000D : (mSportDetailData.getDistance() / 1000D * 0.62137));
                    }
                    mSport4Tv.setText(String.format(Locale.getDefault(), "%.1f", pace));
                    mSport5UnitTv.setText(getString(R.string.sport_speed_unit));
                    // Speed is distance units per hour: 5 km over 1800 / 3600 = 0.5 h shows 10.0.
                    mSport5Tv.setText(String.format(Locale.getDefault(), "%.1f", (isMetric ? mSportDetailData.getDistance() / 1000D : (mSportDetailData.getDistance() / 1000D * 0.62137)) / (mSportDetailData.getDuration() * 1D / 3600D)));

                    // Only units are set for the heart rate slots here; their values are written
                    // after the switch.
                    mSport7UnitTv.setText(getString(R.string.sport_avg_heart_unit));
                    mSport8UnitTv.setText(getString(R.string.sport_max_heart_unit));
                    mSport9UnitTv.setText(getString(R.string.sport_min_heart_unit));
                } else if (sportType == 7) {
                    mSport7Layout.setVisibility(View.GONE);
                    mSport8Layout.setVisibility(View.GONE);
                    mSport9Layout.setVisibility(View.GONE);
                    isMetric = (boolean) SPUtils.get(mContext, "metric", true);
                    mSport1UnitTv.setText(getString(isMetric ? R.string.sport_distance_unit : R.string.sport_distance_unit_metric));
                    mSport1Tv.setText(String.format(Locale.getDefault(), "%.2f", isMetric ? mSportDetailData.getDistance() / 1000D : mSportDetailData.getDistance() / 1000D * 0.62137));
                    mSport2UnitTv.setText(getString(R.string.sport_calorie_unit));
                    mSport2Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getCalorie()));
                    mSport3UnitTv.setText(getString(R.string.sport_time_unit));
                    mSport3Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getDuration() * 1D / 60D));
                    mSport4UnitTv.setText(getString(R.string.sport_avg_heart_unit));
                    mSport5UnitTv.setText(getString(R.string.sport_max_heart_unit));
                    mSport6UnitTv.setText(getString(R.string.sport_min_heart_unit));
                } else {
                    // GONE removes slots 7 to 9 entirely, leaving six slots: calorie, time and
                    // steps, then heart rates in 4 to 6, filled after the switch.
                    mSport7Layout.setVisibility(View.GONE);
                    mSport8Layout.setVisibility(View.GONE);
                    mSport9Layout.setVisibility(View.GONE);
                    mSport1UnitTv.setText(getString(R.string.sport_calorie_unit));
                    mSport1Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getCalorie()));
                    mSport2UnitTv.setText(getString(R.string.sport_time_unit));
                    mSport2Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getDuration() * 1D / 60D));
                    mSport3UnitTv.setText(getString(R.string.sport_step_unit));
                    mSport3Tv.setText(String.valueOf(mSportDetailData.getStep()));
                    mSport4UnitTv.setText(getString(R.string.sport_avg_heart_unit));
                    mSport5UnitTv.setText(getString(R.string.sport_max_heart_unit));
                    mSport6UnitTv.setText(getString(R.string.sport_min_heart_unit));
                }
                break;
            default:
                // Default layout: distance, calorie, time, pace, speed and steps in slots 1 to 6,
                // then heart rates in slots 7 to 9.
                isMetric = (boolean) SPUtils.get(mContext, "metric", true);
                mSport1UnitTv.setText(getString(isMetric ? R.string.sport_distance_unit : R.string.sport_distance_unit_metric));
                mSport1Tv.setText(String.format(Locale.getDefault(), "%.2f", isMetric ? mSportDetailData.getDistance() / 1000D : mSportDetailData.getDistance() / 1000D * 0.62137));
                mSport2UnitTv.setText(getString(R.string.sport_calorie_unit));
                mSport2Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getCalorie()));
                mSport3UnitTv.setText(getString(R.string.sport_time_unit));
                mSport3Tv.setText(String.format(Locale.getDefault(), "%.1f", mSportDetailData.getDuration() * 1D / 60D));
                mSport4UnitTv.setText(getString(R.string.sport_pace_unit));

                double pace = 0;
                if (mSportDetailData.getDistance() > 0) {//避免距离为0
                    pace = mSportDetailData.getDuration() * 1D / 60D / (isMetric ? mSportDetailData.getDistance() / 1000D : (mSportDetailData.getDistance() / 1000D * 0.62137));
                }
                mSport4Tv.setText(String.format(Locale.getDefault(), "%.1f", pace));
                mSport5UnitTv.setText(getString(R.string.sport_speed_unit));
                mSport5Tv.setText(String.format(Locale.getDefault(), "%.1f", (isMetric ? mSportDetailData.getDistance() / 1000D : (mSportDetailData.getDistance() / 1000D * 0.62137)) / (mSportDetailData.getDuration() * 1D / 3600D)));
                mSport6UnitTv.setText(getString(R.string.sport_step_unit));
                mSport6Tv.setText(String.valueOf(mSportDetailData.getStep()));

                mSport7UnitTv.setText(getString(R.string.sport_avg_heart_unit));
                mSport8UnitTv.setText(getString(R.string.sport_max_heart_unit));
                mSport9UnitTv.setText(getString(R.string.sport_min_heart_unit));

                break;
        }

        int avgHeartRate = 0;
        int maxHeartRate = 0;
        int minHeartRate = 0;

        // When the detail string is empty, the heart rate slots show "--". These are slots 4 to 6
        // for the grouped types and slots 7 to 9 otherwise, type 3 included.
        String sportDetails = mSportDetailData.getSportDetails();
        if (TextUtils.isEmpty(sportDetails)) {
            switch (sportType) {
                case 4:
                case 8:
                case 16:
                case 17:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                    mSport4Tv.setText("--");
                    mSport5Tv.setText("--");
                    mSport6Tv.setText("--");
                    break;

                default:
                    mSport7Tv.setText("--");
                    mSport8Tv.setText("--");
                    mSport9Tv.setText("--");
                    break;
            }

        } else {
            // Each comma separated entry is split on a literal bar, and only its first field is
            // read as a heart rate. For 72|a,0|b,80|c the minimum is 72, the maximum is 80 and the
            // average is 152 / 2 = 76 by integer division; the zero entry is ignored. Text made
            // only of commas splits into an empty array, which leaves all three at 0.
            String[] split = sportDetails.split(",");
            if (split.length > 0) {
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    String[] strings = split[i].split("[|]");
                    if (strings.length > 0) {
                        // A first field that is not an integer throws NumberFormatException, and
                        // this method does not catch it.
                        int heartRate = Integer.parseInt(strings[0]);
                        if (heartRate > 0) {
                            // minHeartRate starts at 0, so the first positive reading has to seed
                            // it through the index == 0 test.
                            if (index == 0 || minHeartRate > heartRate) {
                                minHeartRate = heartRate;
                            }
                            if (maxHeartRate < heartRate) {
                                maxHeartRate = heartRate;
                            }
                            avgHeartRate += heartRate;
                            index++;
                        }
                    }
                }
                // index counts positive readings only; with none, the sum stays 0 and no division
                // happens.
                if (index != 0) {
                    avgHeartRate /= index;
                }
            }
            // A value of 0 means no positive reading was found and is shown as --. The cases match
            // the layout switch: type 3 and the default fill slots 7 to 9, and the other grouped
            // types fill slots 4 to 6.
            switch (sportType) {
                case 3:
                    if (maxHeartRate == 0) {
                        mSport8Tv.setText("--");
                    } else {
                        mSport8Tv.setText(String.valueOf(maxHeartRate));
                    }


                    if (minHeartRate == 0) {
                        mSport9Tv.setText("--");
                    } else {
                        mSport9Tv.setText(String.valueOf(minHeartRate));
                    }

                    if (avgHeartRate == 0) {
                        mSport7Tv.setText("--");
                    } else {
                        mSport7Tv.setText(String.valueOf(avgHeartRate));
                    }

                    break;
                case 4:
                case 8:
                case 16:
                case 17:
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                    if (maxHeartRate == 0) {
                        mSport5Tv.setText("--");
                    } else {
                        mSport5Tv.setText(String.valueOf(maxHeartRate));
                    }
                    if (minHeartRate == 0) {
                        mSport6Tv.setText("--");
                    } else {
                        mSport6Tv.setText(String.valueOf(minHeartRate));
                    }
                    if (avgHeartRate == 0) {
                        mSport4Tv.setText("--");
                    } else {
                        mSport4Tv.setText(String.valueOf(avgHeartRate));
                    }
                    break;
                default:
                    if (maxHeartRate == 0) {
                        mSport8Tv.setText("--");
                    } else {
                        mSport8Tv.setText(String.valueOf(maxHeartRate));
                    }
                    if (minHeartRate == 0) {
                        mSport9Tv.setText("--");
                    } else {
                        mSport9Tv.setText(String.valueOf(minHeartRate));
                    }
                    if (avgHeartRate == 0) {
                        mSport7Tv.setText("--");
                    } else {
                        mSport7Tv.setText(String.valueOf(avgHeartRate));
                    }

                    break;

            }
        }
        // Runs after the slots are filled; it parses the route and also decides whether the map
        // stays visible.
        initGpsPoint();
    }

    @Override
    public void onResponseSportEmpty() {
        // INVISIBLE keeps the map's space in the layout, while GONE removes the detail block.
        mGoogleMapView.setVisibility(View.INVISIBLE);

        mDetailLayout.setVisibility(View.GONE);
        noSportDataLayout.setVisibility(View.VISIBLE);

    }

    private void initGpsPoint() {
        // Trajectory text is comma separated latitude|longitude entries; text without any comma,
        // such as a single point, is not parsed and adds no points.
        if (mSportDetailData != null && !TextUtils.isEmpty(mSportDetailData.getTrajectoryDetails())) {
            String trajectoryDetails = mSportDetailData.getTrajectoryDetails();
            if (trajectoryDetails.contains(",")) {
                String[] strings = trajectoryDetails.split(",");
                if (strings.length > 0) {
                    for (int i = 0; i < strings.length; i++) {
                        // Entries without a bar or with fewer than two fields are skipped, and so
                        // is a point whose latitude or longitude is exactly 0, so 31.2|0 is
                        // dropped. A field that is not a number throws NumberFormatException from
                        // parseDouble.
                        if (strings[i].contains("|")) {
                            String[] gps = strings[i].split("\\|");
                            if (gps.length >= 2) {
                                double lat = Double.parseDouble(gps[0]);
                                double lon = Double.parseDouble(gps[1]);
                                if (!(lat == 0 || lon == 0)) {
                                    // Each kept point passes through GPSCorrect.wgs2gcj before it
                                    // is stored, and both lists get the same converted point.
                                    mGoogleGpsList.add(GPSCorrect.wgs2gcj(new LatLng(lat, lon)));
                                    gpsList.add(GPSCorrect.wgs2gcj(new LatLng(lat, lon)));
                                }
                            }
                        }
                    }
                }
            }
        }else {
            // No trajectory text means no route, so the map is hidden.
            mGoogleMapView.setVisibility(View.GONE);
        }

        if (gpsList.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < gpsList.size(); i++) {
                builder.include(gpsList.get(i));
            }

            // Draws only if onMapReady has already stored the map; otherwise onMapReady draws
            // later from the same list.
            initGoogleMapData();

            initMapViewVisibility();
        }
    }

    /**
     * Called on creation, on each lifecycle callback and after points are parsed. No record or
     * empty trajectory text gives GONE, which takes the map out of the layout; otherwise the
     * support flag picks VISIBLE or INVISIBLE.
     */
    private void initMapViewVisibility() {

        if ((mSportDetailData == null || TextUtils.isEmpty(mSportDetailData.getTrajectoryDetails()))) {
            mGoogleMapView.setVisibility(View.GONE);
            return;
        }

        if (isSupportGoogleService) {
            mGoogleMapView.setVisibility(View.VISIBLE);
        } else {
            mGoogleMapView.setVisibility(View.INVISIBLE);
        }
    }

    private void initGoogleMapData() {
        // Works only once both the map and at least one point exist. It is reached from onMapReady
        // and from initGpsPoint, and whichever of these runs last does the drawing.
        if (mGoogleMap == null || mGoogleGpsList == null || mGoogleGpsList.size() <= 0) {
            return;
        }


        final LatLngBounds.Builder gooleBounds = LatLngBounds.builder();
        for (int i = 0; i < mGoogleGpsList.size(); i++) {
            gooleBounds.include(mGoogleGpsList.get(i));
        }

        // The first and last points get the start and end icons, centred on the coordinate by the
        // 0.5 anchors.
        mGoogleMap.addMarker(new MarkerOptions().position(mGoogleGpsList.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_sport_start)).anchor(0.5f, 0.5f));
        mGoogleMap.addMarker(new MarkerOptions().position(mGoogleGpsList.get(mGoogleGpsList.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_sport_end)).anchor(0.5f, 0.5f));
        // The camera move waits for onMapLoaded because a bounds update with padding needs the map
        // to have been laid out; 200 is the padding in pixels around the route.
        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtil.i(getClass().getSimpleName(), "onMapLoaded");
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(gooleBounds.build(), 200));
            }
        });
        // The route line is 10 pixels wide in a fixed green, and its z-index of 1000 draws it
        // above overlays with a lower z-index.
        PolylineOptions polyLineOption = new PolylineOptions().zIndex(1000).width(10).color(Color.parseColor("#00BF7C")).addAll(mGoogleGpsList);
        mGoogleMap.addPolyline(polyLineOption);
        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);


    }

    private void initMap() {
    }

    @Override
    protected int getLayout() {
        // Layout whose ids initView looks up in mView.
        return R.layout.fragment_sport_history_detail;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {

    }
}
