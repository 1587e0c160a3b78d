package fit.hplus.hplusfit.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.DialData;

import java.util.List;

/**
 * Shows the dials in sections: a full-width title row for each section header (named by the
 * header's dial type), then one thumbnail cell per dial.
 */
public class DialAdapter extends BaseQuickAdapter<DialData, BaseViewHolder> {

    public static final int TYPE_DIAL = 0;
    public static final int TYPE_DIAL_TITLE = 1;

    public DialAdapter(int layoutResId, int sectionHeadResId, List<DialData> data, Context context) {
        super(data);
        this.mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<DialData>() {
            @Override
            protected int getItemType(DialData dialData) {
                // Header rows get the title layout, all other rows the dial layout.
                return dialData.isHeader ? TYPE_DIAL_TITLE : TYPE_DIAL;
            }
        });
        // Each type getItemType returns needs a layout registered here.
        getMultiTypeDelegate().registerItemType(TYPE_DIAL, layoutResId)
                .registerItemType(TYPE_DIAL_TITLE, sectionHeadResId);
        // A title row spans the whole grid row; a dial takes one column.
        setSpanSizeLookup((gridLayoutManager, position) ->
                getData().get(position).isHeader ? gridLayoutManager.getSpanCount() : 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialData item) {
        if (item.isHeader) {
            // A header's dial type picks the title; any type other than POINTER_DIAL is named as a
            // number dial.
            helper.setText(R.id.dial_title_tv, mContext.getString(item.getType() == DialData.POINTER_DIAL
                    ? R.string.dial_pointer_title : R.string.dial_number_title));
        } else {
            // The thumbnail file lives under the dial resource path the server gives.
            String path = item.getEffec_path();
            // Adds a slash only when the path lacks one, e.g. "a/b" and "a/b/" both give "a/b/"
            // plus the effect_file name.
            String url = path.endsWith("/") ? path + item.getEffect_file() : path + "/" + item.getEffect_file();
            ImageView imageView = helper.getView(R.id.dial_detail_iv);
            // Glide drops any earlier load on this recycled image view, so an old thumbnail does
            // not land in it.
            Glide.with(mContext).load(url).into(imageView);
        }
    }
}
