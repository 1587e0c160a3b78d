package fit.hplus.hplusfit.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Spaces the items of a sectioned grid (SectionEntity data in a GridLayoutManager) so that every
 * column gets the same width: a gap between cells, and a padding around each section's block of
 * cells. Header rows get no offsets. All sizes are given in dp.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private float gapHorizontalDp;
    private float gapVerticalDp;
    private float sectionEdgeHPaddingDp;
    private float sectionEdgeVPaddingDp;

    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager) || !(parent.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        List<?> data = ((BaseQuickAdapter<?, ?>) parent.getAdapter()).getData();
        int position = parent.getChildAdapterPosition(view);
        // Positions outside the data (the empty view) and headers keep no offsets.
        if (position < 0 || position >= data.size() || isHeader(data, position)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        float density = parent.getResources().getDisplayMetrics().density;
        // Casts cut fractions, e.g. 5 dp at density 1.5 gives 7 px.
        int gapH = (int) (gapHorizontalDp * density);
        int gapV = (int) (gapVerticalDp * density);
        int edgeH = (int) (sectionEdgeHPaddingDp * density);
        int edgeV = (int) (sectionEdgeVPaddingDp * density);

        // The section runs from the item after its header to the item before the next header.
        int start = position;
        // Walks back to the header, so each item costs time in proportion to its section's size.
        while (start > 0 && !isHeader(data, start - 1)) {
            start--;
        }
        int end = position;
        while (end + 1 < data.size() && !isHeader(data, end + 1)) {
            end++;
        }
        int index = position - start;
        // Columns count from the section start; this matches the grid only while each header fills
        // a whole row, so every section starts at column 0.
        int column = index % spanCount;
        int row = index / spanCount;
        // End-start is the last index, e.g. 7 items over 3 columns puts the last item in row 2.
        int lastRow = (end - start) / spanCount;

        // Each cell takes the same share of the row's edges and gaps, so all columns are equal.
        int share = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        // E.g. 3 columns, edgeH 16, gapH 8: share 16; left/right are 16/0, 8/8, 0/16, each gap 0+8
        // or 8+0 is 8, and each cell gives up 16.
        outRect.left = edgeH + column * (gapH - share);
        outRect.right = share - outRect.left;
        outRect.top = row == 0 ? edgeV : gapV;
        // Only the last row gets a bottom edge; the space between rows comes from gapV on the top
        // of the lower row.
        outRect.bottom = row == lastRow ? edgeV : 0;
    }

    private boolean isHeader(List<?> data, int position) {
        Object item = data.get(position);
        return item instanceof SectionEntity && ((SectionEntity<?>) item).isHeader;
    }
}
