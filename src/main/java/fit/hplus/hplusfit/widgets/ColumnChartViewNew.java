/*
 * Draws a chart of up to two value lines and a column series over a shared time axis, with an
 * optional axis line, a dashed value grid, axis labels and point circles. XML attributes set the
 * sizes, the colors and which parts show. The mode picks the x scale, which runs from minutes of a
 * day to a count taken from the first line's data. Callers fill the data lists through the setters
 * and then call drawValue, which rebuilds the line paths from the current layout before the view
 * is invalidated. onLayout recomputes the origin, axis lengths and scale and rebuilds the paths,
 * and onDraw paints every layer from those shared fields. A private animator can reveal the lines
 * and grow the columns up from the axis.
 */
package fit.hplus.hplusfit.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.WindowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColumnChartViewNew extends View {

    /**
     * Modes fix scaleLineX in initParams and choose the label array in initXData. Day spreads 1440
     * minutes across the axis, week uses 6 steps and month 30 steps. Other mode divides the axis
     * by the first line's point count.
     */
    public static final int DAY_MODE = 0;
    public static final int WEEK_MODE = 1;
    public static final int MONTH_MODE = 2;
    public static final int OTHER_MODE = 3;
    /**
     * The origin is the bottom-left of the plot area in view pixels; data x grows right from
     * Xpoint and data y grows up from Ypoint.
     */
    private float Xpoint;    // 原点X坐标
    private float Ypoint;    // 原点Y坐标
    private float xLength;// X轴的长度;
    private float yLength;//Y轴的长度;
    private float maxYValueWidth;//Y 轴字符宽度
    private float MarginTop, MarginLeft, MarginRight, MarginBottom;
    /**
     * Data value that maps to the full yLength. getDataY and drawRect divide by it, so a value of
     * 0 gives infinite or NaN coordinates.
     */
    private float mMaxValue;//Y轴最大值
    /**
     * Pixels per unit of ValueBean time, set in initParams according to the mode.
     */
    private float scaleLineX; //X轴刻度间距
    private float scaleLineY;
    private int mMode;//0天模式 1周模式 2月模式 3其他模式
    private Paint linePaint,
            greyPaint, greyTextPaint, histogramPaint,
            mSecondPaint, mFirstPaint, mSecondCirclePaint, mFirstCirclePaint, histogramBgPaint;
    private Path mSecondPath, mFirstPath;
    private PathMeasure mSecondPathMeasure, mFirstPathMeasure;

    /**
     * Fraction of each column's height that is drawn, from 0 to 1. It stays at 1 unless the
     * animator runs.
     */
    private float mRectFration = 1f;
    private PathEffect mSecondEffect, mFirstEffect;
    private ValueAnimator mValueAnimator;
    /**
     * Valid only inside the constructor; it is recycled once the defaults and paints have been
     * read.
     */
    private TypedArray ta;
    /**
     * 5dp in pixels, set in setDefaultAttrValue. It is the gap between the axis, the labels and
     * the marks below the axis.
     */
    private int marginPoint;
    Bitmap mCacheBitmap;
    Canvas mCacheCanvas;
    private long duration = 1000;
    private int mBackgroundColor;
    /**
     * Attributes are read before initXData and initPaint because both depend on the mode, colors
     * and sizes they set. Because ta is recycled last, nothing after the constructor may read it.
     */
    public ColumnChartViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCacheBitmap = null;
        mCacheCanvas = null;
        ta = context.obtainStyledAttributes(attrs, R.styleable.ColumnChartView);
        setDefaultAttrValue();
        initXData();
        initPaint();
        ta.recycle();
    }

    public ColumnChartViewNew(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public ColumnChartViewNew(Context context) {
        this(context, null);

    }

    private float histogramBelowPointWidth;//底部显示的点宽度
    private float histogramBelowPointHeight;//底部显示的点高度
    private int lineStrokeWidth;//画线 粗细 默认1dp
    private int dataStrokeWidth;//X数据粗细 默认5dp
    private int histogramRadius;//柱形图 圆角 默认50dp
    private int histogramWidth;//柱形图 宽度 默认4dp
    private boolean showHistogramBelowPoint;//是否显示底部 点
    private int yLabelNumber;//Y轴分段数 默认2段
    /**
     * Filled from a resource array chosen by mode; other mode leaves it empty, so drawXData draws
     * no labels.
     */
    private List<String> XLabel = new ArrayList<>();
    private List<String> YLeftLabel = new ArrayList<>();
    private List<String> YRightLabel = new ArrayList<>();
    /**
     * The setters copy the caller's points into these lists, so later adds or removals on the
     * caller's list don't reach the view.
     */
    private List<ValueBean> mFirstLineDataArray = new ArrayList<>();
    private List<ValueBean> mSecondLineDataArray = new ArrayList<>();
    private List<ValueBean> mHistogramDataArray = new ArrayList<>();
    private int histogramColor;//柱形图颜色
    private int histogramBgColor;//柱形图背景颜色
    private boolean showHistogram;//是否显示柱形图
    private boolean showHistogramBg;//是否显示柱形图背景
    private int xDataColor;//X轴数据颜色
    private int yDataColor;//Y轴数据颜色
    private int xLineColor;//X 轴 颜色 默认 #888888
    private boolean showXLine;//是否显示X线
    private boolean showYLine;//是否显示Y线
    private boolean showLine;//是否显示折线
    private boolean showLineCircle;//是否显示折线正点
    private boolean showXData;//是否显示X数据
    private boolean showYLeftData;//是否显示Y轴左数据
    private boolean showYRightData;//是否显示Y轴右数据
    private float mYLabelSize;//Y轴上字体大小
    private float mXLabelSize;//X轴上字体大小
    private int xlineStrokeWidth;//X 轴 粗细 默认2dp
    private boolean isPolyline;//是否折线
    private int lineColor;//线颜色 默认 #888888
    private int circleRadius;//圆半径大小
    private boolean showXDottedLine;//是否显示X等份虚线
    private int mSecondLineColor;//曲线颜色2
    private int mFirstLineColor;//曲线颜色1
    private boolean showFirstLine;//是否显示第一条曲线
    private boolean showSecondLine;//是否显示第二条曲线

    /**
     * Only stores the points; the path is not rebuilt until drawValue or the next layout. A null
     * or empty list leaves the series empty. In other mode scaleLineX depends on this list's size,
     * so set it before setMode or layout.
     */
    public void setFirstLineValue(List<ValueBean> list) {
        mFirstLineDataArray.clear();
        if (list != null && list.size() > 0) {
            mFirstLineDataArray.addAll(list);
        }
    }

    public void setSecondLineValue(List<ValueBean> list) {
        mSecondLineDataArray.clear();
        if (list != null && list.size() > 0) {
            mSecondLineDataArray.addAll(list);
        }
    }

    /**
     * Grid labels and columns use the new value at the next draw, but line paths keep their old
     * heights until drawValue rebuilds them.
     */
    public void setMaxValue(float maxValue) {
        this.mMaxValue = maxValue;
    }

    /**
     * Rebuilds the labels and scale, then redraws. Paths are not rebuilt here, so call drawValue
     * afterwards to move the lines to the new scale. initParams reads the current size, which is 0
     * before the first layout.
     */
    public void setMode(int mode) {
        this.mMode = mode;
        initXData();
        initParams();
        invalidate();
    }


    public void setHistogramData(List<ValueBean> list) {
        mHistogramDataArray.clear();
        if (list != null && list.size() > 0) {
            mHistogramDataArray.addAll(list);
        }
    }


    /**
     * Call after the setters: rebuilds both shown line paths from the current data and scale, then
     * requests a redraw.
     */
    public void drawValue() {
        initPath();
        invalidate();
    }

    /**
     * Empties the lists without redrawing or rebuilding the paths, so the old lines stay on screen
     * until drawValue runs.
     */
    public void clearValue() {
        mFirstLineDataArray.clear();
        mSecondLineDataArray.clear();
        mHistogramDataArray.clear();
    }

    /**
     * Paints are built once from the attribute values. The two line paints receive the animator's
     * dash effect, and the circle paints share the line colors but fill.
     */
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);//空心矩形
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(lineStrokeWidth);

        mSecondPaint = new Paint();
        mSecondPaint.setStyle(Paint.Style.STROKE);//空心矩形
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setColor(mSecondLineColor);
        mSecondPaint.setDither(true);
        mSecondPaint.setStrokeWidth(lineStrokeWidth);

        mFirstPaint = new Paint();
        mFirstPaint.setStyle(Paint.Style.STROKE);//空心矩形
        mFirstPaint.setAntiAlias(true);
        mFirstPaint.setColor(mFirstLineColor);
        mFirstPaint.setDither(true);
        mFirstPaint.setStrokeWidth(lineStrokeWidth);

        histogramPaint = new Paint();//柱形图画笔
        histogramPaint.setAntiAlias(true);
        histogramPaint.setColor(histogramColor);

        histogramBgPaint = new Paint();//柱形图背景画笔
        histogramBgPaint.setAntiAlias(true);
        histogramBgPaint.setColor(histogramBgColor);

        greyPaint = new Paint();
        greyPaint.setAntiAlias(true);
        greyPaint.setStyle(Paint.Style.STROKE);
        greyPaint.setTextAlign(Paint.Align.CENTER);
        greyPaint.setColor(yDataColor);
        greyPaint.setDither(true);
        greyPaint.setStrokeWidth((float) WindowUtils.dipToPx(getContext(),1));

        // Used for the y labels; centered alignment makes each label's x its midpoint.
        greyTextPaint = new TextPaint();
        greyTextPaint.setAntiAlias(true);
        greyTextPaint.setDither(true);
        greyTextPaint.setTextSize(mYLabelSize);
        greyTextPaint.setTextAlign(Paint.Align.CENTER);
        greyTextPaint.setColor(yDataColor);


        mFirstCirclePaint = new Paint();
        mFirstCirclePaint.setAntiAlias(true);
        mFirstCirclePaint.setDither(true);
        mFirstCirclePaint.setStrokeWidth(lineStrokeWidth);
        mFirstCirclePaint.setStyle(Paint.Style.FILL);
        mFirstCirclePaint.setColor(mFirstLineColor);

        mSecondCirclePaint = new Paint();
        mSecondCirclePaint.setAntiAlias(true);
        mSecondCirclePaint.setDither(true);
        mSecondCirclePaint.setStrokeWidth(lineStrokeWidth);
        mSecondCirclePaint.setStyle(Paint.Style.FILL);
        mSecondCirclePaint.setColor(mSecondLineColor);
    }


    /**
     * The plot area is the view minus the margins, minus a label column on each side that shows y
     * labels, and minus room below the axis for the marks and x labels. Example for day mode with
     * width 800, margins of 10 and only left labels 15 wide: Xpoint is 25, xLength is 765 and
     * scaleLineX is 765 / 1440 ≈ 0.53 px per minute, so time 720 lands at 25 + 382.5.
     */
    public void initParams() {
        Xpoint = MarginLeft + (showYLeftData ? maxYValueWidth : 0);
        Ypoint = getHeight() - MarginBottom - (showHistogramBelowPoint ? (histogramBelowPointHeight + marginPoint) : 0) - (showXData ? (MarginBottom / 2 + marginPoint) : 0);
        xLength = getWidth() - MarginLeft - MarginRight - (showYLeftData ? maxYValueWidth : 0) - (showYRightData ? maxYValueWidth : 0);
        yLength = getHeight() - MarginTop - MarginBottom - (showHistogramBelowPoint ? (histogramBelowPointHeight - marginPoint) : 0) - (showXData ? (MarginBottom / 2 + marginPoint) : 0);

        if (mMode == DAY_MODE) {
            scaleLineX = xLength / (24 * 60);
        } else if (mMode == WEEK_MODE) {
            // Week uses 6 steps, so times 0 to 6 span the axis edge to edge; month uses 30 steps,
            // so times 0 to 30 do.
            scaleLineX = xLength / (6);
        } else if(mMode == MONTH_MODE) {
            scaleLineX = xLength / 30;
        }else if(mMode == OTHER_MODE){
            // An empty first line gives a scale of 0 instead of a division by zero, and every
            // point then sits on Xpoint.
            scaleLineX = mFirstLineDataArray.size() == 0?0 : xLength / mFirstLineDataArray.size();
        }
    }

    /**
     * Paths are created only for the series that are shown, and onDraw draws them under the same
     * flags. A fresh PathMeasure is built because it measures the path as it is at construction,
     * and its length drives the reveal animation.
     */
    private void initPath() {
        if (showFirstLine) {
            mFirstPath = new Path();
        }
        if (showSecondLine) {
            mSecondPath = new Path();
        }
        if (showFirstLine) {
            initLinePath(mFirstLineDataArray, mFirstPath);
            mFirstPathMeasure = new PathMeasure(mFirstPath, false);
        }
        if (showSecondLine) {
            initLinePath(mSecondLineDataArray, mSecondPath);
            mSecondPathMeasure = new PathMeasure(mSecondPath, false);
        }
    }

    /**
     * Other mode falls to the default branch and leaves the list empty.
     */
    private void initXData() {
        XLabel.clear();
        switch (mMode) {
            case DAY_MODE:
                XLabel.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.chart_view_day)));
                break;
            case WEEK_MODE:
                XLabel.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.chart_view_week)));
                break;
            case MONTH_MODE:
                XLabel.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.chart_view_month)));

                break;
            default:

                break;
        }
    }

    //默认属性赋值
    private void setDefaultAttrValue() {
        // Each dimension default is converted from dp to pixels, and getDimension also returns
        // pixels, so all later layout math is in pixels.
        mMode = ta.getInteger(R.styleable.ColumnChartView_column_mode, DAY_MODE);
        MarginTop = ta.getDimension(R.styleable.ColumnChartView_column_margin_top, WindowUtils.dipToPx(getContext(),10));//默认 10dp
        MarginBottom = ta.getDimension(R.styleable.ColumnChartView_column_margin_bottom, WindowUtils.dipToPx(getContext(),10));//默认 10dp
        MarginLeft = ta.getDimension(R.styleable.ColumnChartView_column_margin_left, WindowUtils.dipToPx(getContext(),10));//默认 10dp
        MarginRight = ta.getDimension(R.styleable.ColumnChartView_column_margin_right, WindowUtils.dipToPx(getContext(),10));//默认 10dp
        mYLabelSize = ta.getDimension(R.styleable.ColumnChartView_y_data_text_size, WindowUtils.dipToPx(getContext(),10));//默认 10dp
        mXLabelSize = ta.getDimension(R.styleable.ColumnChartView_x_data_text_size, WindowUtils.dipToPx(getContext(),10));//默认 10dp
        xlineStrokeWidth = (int) ta.getDimension(R.styleable.ColumnChartView_column_x_line_stroke_width, WindowUtils.dipToPx(getContext(),2));//X轴粗细 默认2dp
        lineStrokeWidth = (int) ta.getDimension(R.styleable.ColumnChartView_column_line_stroke_width, WindowUtils.dipToPx(getContext(),1));//默认1dp
        dataStrokeWidth = (int) ta.getDimension(R.styleable.ColumnChartView_column_data_line_stroke_width, WindowUtils.dipToPx(getContext(),5));//X数据粗细 默认5dp
        histogramWidth = (int) ta.getDimension(R.styleable.ColumnChartView_column_histogram_width, WindowUtils.dipToPx(getContext(),4));//柱形图宽度默认4dp
        histogramRadius = (int) ta.getDimension(R.styleable.ColumnChartView_column_histogram_radius, WindowUtils.dipToPx(getContext(),50));//柱形图圆角默认50dp
        circleRadius = (int) ta.getDimension(R.styleable.ColumnChartView_circle_radius, WindowUtils.dipToPx(getContext(),2.5f));//圆形半径大小
        histogramBelowPointWidth = ta.getDimension(R.styleable.ColumnChartView_histogram_below_point_width, WindowUtils.dipToPx(getContext(),5));//默认5dp
        histogramBelowPointHeight = ta.getDimension(R.styleable.ColumnChartView_histogram_below_point_height, WindowUtils.dipToPx(getContext(),5));//默认5dp
        maxYValueWidth = ta.getDimension(R.styleable.ColumnChartView_y_max_width, WindowUtils.dipToPx(getContext(),15));//默认15dp
        yLabelNumber = ta.getInt(R.styleable.ColumnChartView_column_y_label_number, 2);//默认分2段显示
        xLineColor = ta.getColor(R.styleable.ColumnChartView_x_line_color, getResources().getColor(R.color.color_888888));//默认 #888888 x线颜色
        lineColor = ta.getColor(R.styleable.ColumnChartView_column_line_color, getResources().getColor(R.color.color_888888));//默认 #888888 数据线颜色
        mFirstLineColor = ta.getColor(R.styleable.ColumnChartView_first_line_color, getResources().getColor(R.color.color_FB5AFF));//默认 #FB5AFF 曲线颜色1
        mSecondLineColor = ta.getColor(R.styleable.ColumnChartView_second_line_color, getResources().getColor(R.color.color_FB5AFF));//默认 #FB5AFF 曲线颜色2
        histogramColor = ta.getColor(R.styleable.ColumnChartView_histogram_color, getResources().getColor(R.color.color_FB5AFF));//默认 #FB5AFF 柱形图颜色
        histogramBgColor = ta.getColor(R.styleable.ColumnChartView_histogram_bg_color, getResources().getColor(R.color.color_F1F3F8));//默认 #F1F3F8 柱形图背景颜色
        xDataColor = ta.getColor(R.styleable.ColumnChartView_x_data_color, getResources().getColor(R.color.color_888888));//默认 #888888 X 轴显示数据字体颜色
        yDataColor = ta.getColor(R.styleable.ColumnChartView_x_data_color, getResources().getColor(R.color.color_888888));//默认 #888888 Y 轴显示数据字体颜色
        showFirstLine = ta.getBoolean(R.styleable.ColumnChartView_show_first_line, false);
        showSecondLine = ta.getBoolean(R.styleable.ColumnChartView_show_second_line, false);
        showHistogram = ta.getBoolean(R.styleable.ColumnChartView_is_show_histogram, false);//默认false 是否显示 柱形图
        showHistogramBg = ta.getBoolean(R.styleable.ColumnChartView_is_show_histogram_bg, false);//默认false 是否显示 柱形图背景
        showXLine = ta.getBoolean(R.styleable.ColumnChartView_is_show_x_line, false);//默认false 是否显示X轴
        showYLine = ta.getBoolean(R.styleable.ColumnChartView_is_show_y_line, false);//默认false 是否显示Y轴
        showLine = ta.getBoolean(R.styleable.ColumnChartView_is_show_line, false);//默认false 显示折线
        showXData = ta.getBoolean(R.styleable.ColumnChartView_is_show_x_data, false);//默认false 显示X轴数据
        showYLeftData = ta.getBoolean(R.styleable.ColumnChartView_is_show_y_left_data, false);//默认false 显示Y轴数据
        showYRightData = ta.getBoolean(R.styleable.ColumnChartView_is_show_y_right_data, false);//默认false 显示Y轴数据
        showHistogramBelowPoint = ta.getBoolean(R.styleable.ColumnChartView_is_show_histogram_below_point, false);//默认false 显示底部的点
        isPolyline = ta.getBoolean(R.styleable.ColumnChartView_is_broken_line, false);//默认false 是多段线
        showLineCircle = ta.getBoolean(R.styleable.ColumnChartView_is_show_line_circle, false);//默认false 是否显示折线圆点
        showXDottedLine = ta.getBoolean(R.styleable.ColumnChartView_is_show_x_dotted_line, false);//默认false 是否显示X定点虚线
        mBackgroundColor= ta.getColor(R.styleable.ColumnChartView_column_back_color, ContextCompat.getColor(getContext(),R.color.color_write));
        marginPoint = WindowUtils.dipToPx(getContext(),5);//5dp  显示的数据距离线的距离
    }


    /**
     * Builds its own Paint because the axis width and color differ from those of linePaint.
     */
    private void drawXLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//空心矩形
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(xlineStrokeWidth);
        paint.setColor(xLineColor);
        canvas.drawLine(Xpoint, Ypoint, Xpoint + xLength, Ypoint, paint);
    }

    /**
     * The first and last labels are pinned to the axis ends in every mode; the middle labels are
     * spaced by mode. In day mode label i sits at i * 360 minutes, so labels 1 to 3 fall at
     * quarters of xLength. In month mode it sits at i * 6 days, a fifth of the axis per step. In
     * week and other modes each label is one scale step apart. Text is centered on that x below
     * the axis.
     */
    private void drawXData(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);  //抗锯齿效果
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xDataColor);
        paint.setDither(true);
        paint.setTextSize(mXLabelSize);

        for (int i = 0; i < XLabel.size(); i++) {
            if (i == 0) {
                canvas.drawText(XLabel.get(i), Xpoint, Ypoint + MarginBottom / 2 + marginPoint, paint);
            } else if (i == (XLabel.size() - 1)) {
                canvas.drawText(XLabel.get(i), Xpoint + xLength, Ypoint + MarginBottom / 2 + marginPoint, paint);
            } else {
                if (mMode == DAY_MODE) {
                    canvas.drawText(XLabel.get(i), Xpoint + i * scaleLineX * 60 * 6, Ypoint + MarginBottom / 2 + marginPoint, paint);
                }else if(mMode == MONTH_MODE) {
                    canvas.drawText(XLabel.get(i), Xpoint + i * scaleLineX * 6, Ypoint + MarginBottom / 2 + marginPoint, paint);
                } else{
                    canvas.drawText(XLabel.get(i), Xpoint + i * scaleLineX, Ypoint + MarginBottom / 2 + marginPoint, paint);
                }
            }


        }
    }

    //画灰色和颗粒X虚线
    private void drawGreyXLine(Canvas canvas) {
        // Draws yLabelNumber dashed lines evenly spaced above the axis, each with its value
        // labels. Example: mMaxValue 1000 with 2 segments gives lines at half and full yLength
        // labeled 500 and 1000. The +10 moves each label's baseline 10 px below its line.
        float mleft = MarginLeft;
        float num = (float) yLength / (float) yLabelNumber;
        Path path = new Path();
        // Dash pattern is 3 px on and 3 px off, starting at phase 1.
        PathEffect effect = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);


        for (int i = 1; i <= yLabelNumber; i++) {
            if (showYLeftData) {
                canvas.drawText(HexUtil.setformat(1,mMaxValue * (float) i / (float) yLabelNumber), mleft, Ypoint - (float) i * num + 10, greyTextPaint);
            }

            if (showYRightData) {
                // Right labels sit one label width past the axis end and are truncated to whole
                // numbers, so 1000 * 1 / 3 shows 333.
                canvas.drawText(String.valueOf((int) (mMaxValue * (float) i / (float) yLabelNumber)), Xpoint + xLength + maxYValueWidth, Ypoint - (float) i * num + 10, greyTextPaint);
            }
            // One path collects every line and is drawn on each pass, so earlier lines are painted
            // again with the same effect.
            path.moveTo(Xpoint, Ypoint - (float) i * num);
            path.lineTo(Xpoint + xLength, Ypoint - (float) i * num);
            greyPaint.setPathEffect(effect);
            canvas.drawPath(path, greyPaint);
        }


        // Three vertical dashed lines split the axis into quarters and run from the axis up to the
        // view's top edge.
        if (showXDottedLine) {
            Path xDottedPath = new Path();
            for (int i = 1; i < 4; i++) {
                xDottedPath.moveTo(Xpoint + ((xLength) / 4) * i, Ypoint);
                xDottedPath.lineTo(Xpoint + i * ((float) (xLength) / 4), 0);
                greyPaint.setPathEffect(effect);
                canvas.drawPath(xDottedPath, greyPaint);
            }

        }


    }

    /**
     * The loop starts at index 1, so the first point gets no circle. Circles use the same x and y
     * mapping as the path.
     */
    private void drawFirstLineCircle(Canvas canvas, List<ValueBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 1; i < list.size(); i++) {
                canvas.drawCircle(getDataX(list.get(i)), getDataY(list.get(i)), circleRadius, mFirstCirclePaint);
            }
        }

    }

    private void drawSecondLineCircle(Canvas canvas, List<ValueBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 1; i < list.size(); i++) {
                canvas.drawCircle(getDataX(list.get(i)), getDataY(list.get(i)), circleRadius, mSecondCirclePaint);
            }
        }

    }


    /**
     * Starts at the first point and joins each pair of neighbors. With isPolyline the join is a
     * straight segment; otherwise it is a cubic curve whose two control points share the pair's
     * horizontal midpoint and keep the start and end heights, so each segment leaves and enters
     * flat. Example: (0,100) to (40,20) uses controls (20,100) and (20,20). A one-point list adds
     * no moveTo, so the path stays empty.
     */
    private void initLinePath(List<ValueBean> list, Path linePath) {
        linePath.reset();
        if (list == null || list.size() <= 0)
            return;

        for (int i = 0; i < list.size(); i++) {
            ValueBean mCurValue = list.get(i);
            float cur_x = getDataX(mCurValue);
            float cur_y = getDataY(mCurValue);

            if (i != (list.size() - 1)) {
                ValueBean mNextValue = list.get(i + 1);
                float next_x = getDataX(mNextValue);
                float next_y = getDataY(mNextValue);

                float rect_x = (cur_x + next_x) / 2;


                if (i == 0)
                    linePath.moveTo(cur_x, cur_y);

                if (isPolyline) {
                    linePath.lineTo(next_x, next_y);
                } else {
                    //三阶贝塞尔曲线
                    linePath.cubicTo(rect_x, cur_y, rect_x, next_y, next_x, next_y);
                }
            }
        }
    }

    /**
     * Each item can draw three layers in order. The first is a small rounded mark below the axis
     * when its value is above 0. The second is a background column from the view's top edge to the
     * axis. The third is the value column, which rises data / mMaxValue * yLength * mRectFration
     * above Ypoint. Example: data 50, max 100, yLength 300 and fraction 1 give a 150 px column.
     */
    private void drawRect(Canvas canvas, List<ValueBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getData() > 0 && showHistogramBelowPoint) {
                float start_x = getDataX(list.get(i)) - histogramBelowPointWidth / 2;
                float start_y = Ypoint + histogramBelowPointHeight;
                float end_x = start_x + histogramBelowPointWidth;
                float end_y = Ypoint + histogramBelowPointHeight + marginPoint;
                RectF mRect = new RectF(start_x, start_y, end_x, end_y);
                canvas.drawRoundRect(mRect, histogramRadius, histogramRadius, histogramPaint);
            }
            if (showHistogramBg) {
                float start_x = getDataX(list.get(i)) - histogramWidth / 2;
                float start_y = 0;
                float end_x = start_x + histogramWidth;
                float end_y = start_y + Ypoint;
                RectF mRect = new RectF(start_x, start_y, end_x, end_y);
                canvas.drawRoundRect(mRect, histogramRadius, histogramRadius, histogramBgPaint);
            }

            float start_x = getDataX(list.get(i)) - histogramWidth / 2;
            float start_y = Ypoint - list.get(i).getData() / mMaxValue * yLength * mRectFration;
            float end_x = start_x + histogramWidth;
            float end_y = Ypoint;

            RectF mRect = new RectF(start_x, start_y, end_x, end_y);
            canvas.drawRoundRect(mRect, histogramRadius, histogramRadius, histogramPaint);
        }
    }


    /**
     * Maps a point's time to x through the mode's scale. Example: in week mode with xLength 600,
     * time 3 gives Xpoint + 300.
     */
    private float getDataX(ValueBean mData) {
        return (Xpoint + mData.getTime() * scaleLineX);
    }

    /**
     * Linear mapping from Ypoint at 0 up to Ypoint - yLength at mMaxValue. Values above the
     * maximum land above the plot top, and negative values land below the axis.
     */
    private float getDataY(ValueBean mData) {
        float k = (float) mData.getData() * 1.0f / (float) mMaxValue;
        return Ypoint - (k * yLength);
    }

    /**
     * Width and height are known here, so the scale and paths are rebuilt on each layout. With a 0
     * width or height no new bitmap is made, and the Canvas wraps whatever mCacheBitmap already
     * holds, which may be null.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initParams();
        initPath();
        // The cache bitmap is sized to the view. It is only created when the width and height are
        // both above 0.
        if (getWidth() > 0 && getHeight() > 0) {
            mCacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        mCacheCanvas = new Canvas();
        mCacheCanvas.setBitmap(mCacheBitmap);
    }

    /**
     * Every layer is painted straight onto the view's canvas, since mCacheCanvas is replaced by
     * it. The background fill goes first so later layers cover it. Call order sets the stacking:
     * grid and circles under the columns, and columns under the lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCacheCanvas = canvas;
        mCacheCanvas.drawColor(mBackgroundColor);

        if (showXLine)//是否显示X轴
            drawXLine(mCacheCanvas);

        if (showXData)//是否显示X轴数据
            drawXData(mCacheCanvas);

        if (showYLeftData || showYRightData)//显示Y轴数据
            drawGreyXLine(mCacheCanvas);

        if (showLineCircle) {
            drawFirstLineCircle(mCacheCanvas, mFirstLineDataArray);
            drawSecondLineCircle(mCacheCanvas, mSecondLineDataArray);
        }


        if (mHistogramDataArray.size() > 0 && showHistogram)
            drawRect(mCacheCanvas, mHistogramDataArray);


        if (showFirstLine)
            mCacheCanvas.drawPath(mFirstPath, mFirstPaint);

        if (showSecondLine)
            mCacheCanvas.drawPath(mSecondPath, mSecondPaint);


        Paint paint = new Paint();


        // Paints the bitmap made in onLayout over the chart when one exists.
        if (mCacheBitmap != null)
            canvas.drawBitmap(mCacheBitmap, 0, 0, paint);
    }

    /**
     * 启动动画
     */
    private void startAnimation() {

        // Cancelling first stops a running animation from setting effects and mRectFration
        // alongside the new one.
        if (mValueAnimator != null)
            mValueAnimator.cancel();

        // Runs the value from 1 down to 0 over duration milliseconds, slowing near the end.
        mValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        mValueAnimator.setDuration(duration);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (showSecondLine) {
                if (mSecondPathMeasure != null) {
                    float pathLength = mSecondPathMeasure.getLength();
                    // Dash on and off lengths each equal the path length, offset by value *
                    // length, so the first (1 - value) of the path shows. Example: length 200 and
                    // value 0.25 show the first 150 px, and at value 0 the whole line shows.
                    mSecondEffect = new DashPathEffect(new float[]{pathLength, pathLength}, value * pathLength);
                    mSecondPaint.setPathEffect(mSecondEffect);
                }
            }
            if (showFirstLine) {
                if (mFirstPathMeasure != null) {
                    float pathLength = mFirstPathMeasure.getLength();
                    mFirstEffect = new DashPathEffect(new float[]{pathLength, pathLength}, value * pathLength);
                    mFirstPaint.setPathEffect(mFirstEffect);
                }
            }


            // Columns grow from 0 to full height as the value falls to 0.
            mRectFration = 1 - value;
            invalidate();
        });
        mValueAnimator.start();
    }

    /**
     * One chart point: time is the x position in mode units, such as the minute of the day in day
     * mode, and data is the y value measured against mMaxValue.
     */
    public static class ValueBean {
        private float data;
        private int time;

        public void setData(float data) {
            this.data = data;
        }

        public float getData() {
            return data;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "ValueBean{" +
                    "data=" + data +
                    ", time=" + time +
                    '}';
        }
    }


}
