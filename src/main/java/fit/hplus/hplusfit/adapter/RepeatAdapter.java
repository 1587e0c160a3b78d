/*
 * Binds a list of string flags to weekday rows whose names come from the default locale. The
 * adapter reads mList on each bind but never writes to it: a tap changes only the CheckBox, then
 * hands the same list, the row's current position and the new state to the listener, which has to
 * store the change itself. A rebind redraws each box from the list.
 */
package fit.hplus.hplusfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fit.hplus.hplusfit.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * Lists the seven weekdays, Sunday first, each checked when its flag in the list is "1". A tap on
 * a row flips its check and reports the new state to the listener.
 */
public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mList;
    private OnItemClickListener mListener;
    // Index 1 is Sunday, 7 is Saturday, in the default locale.
    private String[] mWeekdays = DateFormatSymbols.getInstance().getWeekdays();

    /**
     * The list is kept by reference, so changes made through the caller's reference show up on the
     * next bind.
     */
    public RepeatAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_repeat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getWeekdays is indexed from 1, so position 0 reads index 1, Sunday; a list longer than
        // seven entries would read past the eight-slot array.
        holder.mDayTv.setText(mWeekdays[position + 1]);
        // Any value but "1", null included, leaves the box unchecked.
        holder.mCheckBox.setChecked("1".equals(mList.get(position)));
        holder.itemView.setOnClickListener(v -> {
            holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            if (mListener != null) {
                // getAdapterPosition is read at tap time rather than the bound position, so the
                // index stays right after rows move.
                mListener.onItemClick(mList, holder.getAdapterPosition(), holder.mCheckBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDayTv;
        private CheckBox mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mDayTv = itemView.findViewById(R.id.repeat_item_day);
            mCheckBox = itemView.findViewById(R.id.repeat_item_check);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<String> list, int position, boolean isChecked);
    }
}
