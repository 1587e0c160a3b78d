/*
 * Summary and workout rows share one SportData list and are told apart only by getViewType, which
 * the delegate maps to one of two layouts. convert reads the metric setting on every bind, so the
 * unit flag, the unit label and formatDistance agree within a row, and a settings change shows
 * once rows are bound again. Durations pass through formatMinutes and distances through
 * formatDistance for both row kinds.
 */
package fit.hplus.hplusfit.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.SportData;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.SPUtils;

import java.util.List;
import java.util.Locale;

/**
 * The workout list of one period: a summary row (count, time, calories, distance of all records)
 * followed by one row per record. The row layout follows SportData.getViewType(). Distances follow
 * the "metric" setting each time a row is bound.
 */
public class SportDetailAdapter extends BaseQuickAdapter<SportData, BaseViewHolder> {

    /**
     * These values must match what SportData.getViewType returns; only these two have a layout
     * registered in the constructor.
     */
    public static final int TYPE_SUMMARY = 1;
    public static final int TYPE_LIST = 3;

    public SportDetailAdapter(Context context, List<SportData> data) {
        super(data);
        // mContext is the field inherited from BaseQuickAdapter; convert needs it for strings and
        // settings.
        this.mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<SportData>() {
            @Override
            protected int getItemType(SportData sportData) {
                return sportData.getViewType();
            }
        });
        getMultiTypeDelegate().registerItemType(TYPE_SUMMARY, R.layout.adapter_sport_summary_item)
                .registerItemType(TYPE_LIST, R.layout.adapter_sport_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportData item) {
        // Defaults to metric when the setting was never stored.
        boolean isMetric = (boolean) SPUtils.get(mContext, "metric", true);
        String distanceUnit = mContext.getString(isMetric ? R.string.sport_distance_unit : R.string.sport_distance_unit_metric);
        // A row of any other type is left with its layout's own text.
        if (helper.getItemViewType() == TYPE_SUMMARY) {
            helper.setText(R.id.sport_summary_number, String.valueOf(item.getSportNumber()));
            helper.setText(R.id.sport_summary_number_unit, mContext.getString(R.string.sport_number_unit));
            helper.setText(R.id.sport_summary_time, formatMinutes(item.getSportTime()));
            helper.setText(R.id.sport_summary_time_unit, mContext.getString(R.string.sport_time_unit));
            // Formatted in the default locale, so the decimal mark follows it, e.g. 12.5 or 12,5.
            helper.setText(R.id.sport_summary_calorie, String.format(Locale.getDefault(), "%.1f", item.getCalorie()));
            helper.setText(R.id.sport_summary_calorie_unit, mContext.getString(R.string.sport_calorie_unit));
            helper.setText(R.id.sport_summary_distance, formatDistance(item.getDistance(), isMetric));
            helper.setText(R.id.sport_summary_distance_unit, distanceUnit);
        } else if (helper.getItemViewType() == TYPE_LIST) {
            // getSportType is used as an index into the string array, so it must lie within the
            // array's length.
            helper.setText(R.id.sport_item_type, mContext.getResources().getStringArray(R.array.sport_type)[item.getSportType()]);
            helper.setText(R.id.sport_item_time, DateUtils.getSDFDateFromTimeStamp(item.getTimestamp() + "", "yyyy/MM/dd HH:mm"));
            helper.setText(R.id.sport_item_duration, formatMinutes(item.getDuration()) + " " + mContext.getString(R.string.sport_time_unit));
            helper.setText(R.id.sport_item_calorie, String.format(Locale.getDefault(), "%.1f", item.getCalorie())
                    + " " + mContext.getString(R.string.sport_calorie_unit));
            helper.setText(R.id.sport_item_distance, formatDistance(item.getDistance(), isMetric) + " " + distanceUnit);
        }
    }

    /**
     * Seconds shown as minutes with one decimal, e.g. 1830 as 30.5.
     */
    private String formatMinutes(int seconds) {
        // Dividing by 60D keeps the fraction: 90 seconds gives 1.5, where int division would give
        // 1.
        return String.format(Locale.getDefault(), "%.1f", seconds / 60D);
    }

    /**
     * Metres shown as kilometres, or as miles when the metric setting is off.
     */
    private String formatDistance(double metres, boolean isMetric) {
        // 0.62137 turns kilometres into miles: 5000 m shows 5.00 with metric on, or 5 × 0.62137 =
        // 3.10685, shown as 3.11, with it off.
        return String.format(Locale.getDefault(), "%.2f", isMetric ? metres / 1000D : metres / 1000D * 0.62137);
    }
}
