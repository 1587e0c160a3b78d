/*
 * Adds spacing around the items of a two-column grid: 15dp on the outer edges and 7.5dp on each
 * inner side, so two neighbouring cells leave a 15dp gap. Only eight grid positions receive
 * offsets, and every other position, including 0, keeps zero offsets.
 */
package fit.hplus.hplusfit.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fit.hplus.hplusfit.tool.WindowUtils;

public class RecyclerDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int mType;
    public static final int RECYCLE_HOME = 1;
    private int itemSpace_half;

    public RecyclerDecoration(Context context, int type) {
        itemSpace = WindowUtils.dipToPx(context, 15);
        // Half of the 15dp gap, so the right side of the left cell plus the left side of the right
        // cell adds up to 15dp.
        itemSpace_half = WindowUtils.dipToPx(context, 7.5f);
        mType = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // An unplaced view reports NO_POSITION (-1), which matches no branch, so it gets no
        // offsets.
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        // A first item of view type 8 shifts the two-column grid down by one position
        if (adapter.getItemViewType(0) != 8) {
            // These positions form the left column: 15dp on the left and bottom, 7.5dp on the
            // right. Only the first row (position 1) also gets a top margin.
            if (pos == 1 || pos == 3 || pos == 5 || pos == 7) {
                if (pos == 1) {
                    outRect.top = itemSpace;
                }
                outRect.bottom = outRect.left = itemSpace;
                outRect.right = itemSpace_half;
            } else if (pos == 2 || pos == 4 || pos == 6 || pos == 8) {
                if (pos == 2) {
                    outRect.top = itemSpace;
                }
                outRect.left = itemSpace_half;
                outRect.right = outRect.bottom = itemSpace;
            }
        } else {
            // Example: when item 0 has view type 8, position 2 becomes the top-left cell (top 15,
            // left 15, right 7.5) and position 3 the top-right cell.
            if (pos == 2 || pos == 4 || pos == 6 || pos == 8) {
                if (pos == 2) {
                    outRect.top = itemSpace;
                }
                outRect.bottom = outRect.left = itemSpace;
                outRect.right = itemSpace_half;
            } else if (pos == 3 || pos == 5 || pos == 7 || pos == 9) {
                if (pos == 3) {
                    outRect.top = itemSpace;
                }
                outRect.left = itemSpace_half;
                outRect.right = outRect.bottom = itemSpace;
            }
        }

    }
}
