package fit.hplus.hplusfit.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages a fixed array of period views, one slot per page. Slots not loaded yet are null and show
 * as blank pages until a view is put there.
 */
public class HealthDetailAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 before setViews.
     */
    private View[] mViews = new View[0];

    public View[] getViews() {
        return mViews;
    }

    public void setViews(View[] views) {
        // The array is kept as given, not copied; a new page count needs notifyDataSetChanged to
        // show.
        this.mViews = views;
    }

    /**
     * Puts a view into one slot, replacing the page shown there.
     */
    public void setViewPosition(View view, int position) {
        // The position must be below the array length; the new view shows after
        // notifyDataSetChanged.
        mViews[position] = view;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews[position];
        if (view == null) {
            // A blank placeholder that is not stored, so a view put in this slot later replaces it
            // on the next rebuild.
            view = new View(container.getContext());
        }
        // A stored view must not already have a parent, or addView throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so filled and replaced slots show their new
     * views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
