/*
 * A TextView that draws its text in the DIN Condensed Bold font, loaded from the app's assets. All
 * three constructors call the same setup step after the superclass has built the view.
 */
package fit.hplus.hplusfit.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DINCondensedBoldTextView extends AppCompatTextView {

    public DINCondensedBoldTextView(Context context) {
        super(context);
        init(context);
    }

    public DINCondensedBoldTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public DINCondensedBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        init(context);
    }

    /**
     * Builds a fresh Typeface from the asset path each time a view is constructed. createFromAsset
     * throws if the file is not found under the assets folder, so a missing font fails view
     * inflation.
     */
    private void init (Context context) {
        AssetManager assetMgr = context.getAssets();
        String font = "fonts/DINCondensedBold.ttf";
        final Typeface typeface = Typeface.createFromAsset(assetMgr, font);
        this.setTypeface(typeface);
    }
}
