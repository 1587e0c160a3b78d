package fit.hplus.hplusfit.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.ExerciseTypeEntity;

import java.util.List;

/**
 * The sport-type filter list: one name per row, with the row of the selected type highlighted.
 */
public class SportTypePopupAdapter extends BaseQuickAdapter<ExerciseTypeEntity, BaseViewHolder> {

    /**
     * This holds a type value, not a position. It starts at 0, so until setSelectIndex is called
     * the entry of type 0 is highlighted.
     */
    private int mSelectType;

    public SportTypePopupAdapter(Context context, List<ExerciseTypeEntity> data) {
        super(R.layout.adapter_sport_type_popup_item, data);
        this.mContext = context;
    }

    /**
     * Takes the selected sport type value (-1 for all types), not a list position.
     */
    public void setSelectIndex(int type) {
        this.mSelectType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseTypeEntity item) {
        helper.setText(R.id.sport_type_popup_name, item.getSportName());
        // The highlight is matched on the type, so it follows the entry even if the list order
        // changes.
        helper.setTextColor(R.id.sport_type_popup_name, ContextCompat.getColor(mContext,
                item.getType() == mSelectType ? R.color.color_2C7AFF : R.color.color_2A2A2A));
    }
}
