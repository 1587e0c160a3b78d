/*
 * Shows alarm entries in a RecyclerView: each row displays the alarm time in the device's 12- or
 * 24-hour style, an on/off switch and a text built from the repeat cycle. Taps on the switch or on
 * the delete view go to one child listener, which tells them apart by the view passed in. Taps on
 * the row go to the item listener. Both listeners receive the whole list and the row position. The
 * clock style is read once, when the adapter is built.
 */
package fit.hplus.hplusfit.adapter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.tool.StringUtils;
import fit.hplus.hplusfit.widgets.SwitchButton;

import java.util.List;
import java.util.Locale;

public class AlarmClockReminderAdapter extends RecyclerView.Adapter<AlarmClockReminderAdapter.ViewHolder> {

    private Context mContext;
    private List<AlarmClockData> mList;
    private OnItemClickListener mListener;
    private boolean is24Hour;
    private OnChildItemClickListener mChildListener;

    public AlarmClockReminderAdapter(Context context, List<AlarmClockData> list) {
        this.mContext = context;
        this.mList = list;
        // An empty or missing setting counts as 24-hour; only a value other than "24" selects the
        // 12-hour form. Changes to the setting after construction are not picked up.
        String timeString = Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24);
        is24Hour =  (TextUtils.isEmpty(timeString) || timeString.equals("24"));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_alarm_clock_reminder_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click lambdas capture the position at bind time; they must be rebound after items
        // move.
        AlarmClockData model = mList.get(position);
        // getTime() must look like "HH:mm" with a numeric hour, or parseInt or the [1] index
        // throws. Only the hour is reformatted; the minute text is kept as stored.
        int hour = Integer.parseInt(model.getTime().split(":")[0]);
        String minute = model.getTime().split(":")[1];
        String time;
        if (is24Hour) {
            time = String.format(Locale.getDefault(), "%02d", hour) + ":" + minute;
        } else {
            // 12-hour form: "14:30" becomes the afternoon label plus "02:30", and "09:05" becomes
            // the morning label plus "09:05".
            time = hour > 12 ? mContext.getString(R.string.afternoon) + " " + String.format(Locale.getDefault(), "%02d", hour - 12) + ":" + minute : mContext.getString(R.string.morning) + " " +String.format(Locale.getDefault(), "%02d", hour) + ":" + minute;
        }
        holder.mTitleTv.setText(time);
        // Type "1" shows the switch on; any other value shows it off.
        holder.mOpenSwitchButton.setChecked(model.getType().equals("1"));
        // getWeekCharNumber turns the stored cycle into the form getRepeatData takes, and
        // getRepeatData returns the localized repeat text.
        holder.mContentTv.setText(StringUtils.getRepeatData(mContext, StringUtils.getWeekCharNumber(model.getCycle())));
        holder.mOpenSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mChildListener != null) {
                mChildListener.onChildItemClick(holder.mOpenSwitchButton,mList,position,isChecked);
            }
        });

        holder.mDeteleTv.setOnClickListener(v -> {
            if (mChildListener != null) {
                // Delete reuses the child callback with isChecked fixed to false; the listener
                // tells it apart from a toggle by the view passed in.
                mChildListener.onChildItemClick(holder.mDeteleTv, mList, position, false);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(mList,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTv;
        private TextView mContentTv;
        private SwitchButton mOpenSwitchButton;
        private TextView mDeteleTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.alarm_clock_reminder_item_title);
            mContentTv = itemView.findViewById(R.id.alarm_clock_reminder_item_content);
            mOpenSwitchButton = itemView.findViewById(R.id.alarm_clock_reminder_item_switch);
            mDeteleTv = itemView.findViewById(R.id.txt_delete);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener childListener) {
        this.mChildListener = childListener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<AlarmClockData> list, int position);
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(View v, List<AlarmClockData> list, int position, boolean isChecked);
    }
}
