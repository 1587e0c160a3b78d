/*
 * Draws a chart view that can combine a bar chart with up to two line series, plus optional axes,
 * axis labels, a dashed grid and point markers. Styled attributes set the flags, colours and sizes
 * once in the constructor. Callers pass data through the setters, then call drawValue. On layout,
 * initParams turns the view size into an origin (Xpoint, Ypoint), axis lengths and a per-unit x
 * step. initPath turns the data into Paths, and onDraw paints the enabled layers in a fixed order.
 * The mode chooses how ValueBean.time maps to x and which x labels are loaded. startAnimation
 * grows the bars and reveals the lines by changing mRectFration and dash effects over one second.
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

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.WindowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColumnChartView extends View {

    public static final int WEEK_MODE = 1;  //  周模式
    public static final int DAY_MODE = 0;  //  天模式
    public static final int MONTH_MODE = 2;  //  月模式
    public static final int OTHER_MODE = 3;  //  其他模式

    /**
     * Read by initXData to pick the label array, by initParams to pick the x step, and by
     * drawXData to place the middle labels. It is set from attributes and changed only through
     * setMode.
     */
    private int mMode;  //  图表模式

    private Path mFirstPath;  //  第一条线
    private Path mSecondPath;  //  第二条线
    private PathMeasure mFirstPathMeasure;  //  第一条测量线
    private PathMeasure mSecondPathMeasure;  //  第二条测量线
    private PathEffect mFirstEffect;  //  线动画效果
    private PathEffect mSecondEffect;  //  线动画效果

    private Paint mFirstPaint;   //  第一条线画笔
    private Paint mSecondPaint;   //  第二条线画笔

    private Paint mFirstCirclePaint;  //  第一条线上的点画笔
    private Paint mSecondCirclePaint;  //  第二条线上的点画笔
    private ValueAnimator mValueAnimator;

    //动画持续时间
    private long duration = 1000;
    /**
     * A fixed 5dp gap, not read from attributes. It pads the x labels below the axis and sets the
     * height of the small marker drawn under each positive bar.
     */
    private int marginPoint;  //  标记点距离
    private float MarginTop;  //  画布距离上边框的距离
    private float MarginBottom;  //  画布距离下边框的距离
    private float MarginLeft;  //  画布距离左边框的距离
    private float MarginRight;  //  画布距离右边框的距离
    private float maxYValueWidth;  //  Y值宽度
    /**
     * Number of dashed horizontal grid lines, and of y labels, above the x axis. The default is 2.
     */
    private int yLabelNumber;
    private int mFirstLineColor; // 第一条线颜色
    private int mSecondLineColor; // 第二条线颜色
    private int histogramColor; // 直方图颜色
    private int histogramBgColor; // 直方图背景颜色
    private int xLineColor; // x轴颜色
    private int xDataColor;  //  X轴数据颜色
    private int yDataColor;  //  Y轴数据颜色
    private int lineColor; // 背景线颜色
    private int mBackgroundColor;  //  背景颜色
    private int xlineStrokeWidth;
    private int lineStrokeWidth;
    private int dataStrokeWidth;
    private int histogramWidth; // 直方图宽度
    private int histogramSpace;
    private int histogramRadius; // 直方图顶部圆角


    /**
     * Recreated on each layout when the view has a nonzero size, and stays null until then. onDraw
     * draws it only when it is non-null.
     */
    Bitmap mCacheBitmap = null;
    Canvas mCacheCanvas = null;

    private int circleRadius; // 线上点的半径

    private float mXLabelSize; // x轴数据字大小
    private float mYLabelSize; // y轴数据字大小
    /**
     * yLength is the pixel height that stands for mMaxValue. scaleLineX is the pixel width of one
     * time unit. scaleLineY is not assigned anywhere in this class.
     */
    private float xLength, yLength, scaleLineX, scaleLineY;  //  分别为X轴和Y轴的长度以及坐标系单位长度
    /**
     * The chart origin in view pixels. Because canvas y grows downward, values are plotted by
     * subtracting from Ypoint.
     */
    private float Xpoint, Ypoint;  //  x,y轴的开始点
    private float mMaxValue;  //  最大值

    private boolean showLineCircle;

    private boolean showHistogramBelowPoint;  //  在点下面显示直方图
    private float histogramBelowPointWidth;  //  在点下面显示直方图宽度
    private float histogramBelowPointHeight;  //  在点下面显示直方图高度

    private boolean showYLeftData;  //  显示Y左轴数据
    private boolean showYRightData;  //  显示Y轴右轴数据
    private boolean showXData;  //  显示X轴数据
    private boolean showLine;  //  显示背景线
    private boolean showXDottedLine;  //  显示背景X轴虚线
    private boolean showYLine; // 显示y轴
    private boolean showXLine; // 显示x轴
    private boolean showHistogramBg; // 显示直方图背景
    private boolean showHistogram; // 显示直方图
    private boolean showFirstLine; // 显示第一条线
    private boolean showSecondLine; // 显示第二条线

    private boolean isPolyline;  //  折线还是曲线
    private boolean isStartAnim; // 是否已经开始动画

    private Paint linePaint; // 背景线画笔
    private TextPaint greyTextPaint; // y轴文字画笔
    private Paint greyPaint; // y轴线画笔
    private Paint histogramPaint; // 直方图画笔
    private Paint histogramBgPaint; // 直方图背景画笔

    /**
     * Valid only inside the constructor, which recycles it after setDefaultAttrValue has read
     * every attribute.
     */
    private TypedArray ta;

    /**
     * Multiplies every bar height. It stays 1 unless startAnimation runs, which moves it from 0 to
     * 1.
     */
    private float mRectFration = 1;  // 直方图高度缩放比例，默认为原高度

    private List<String> XLabel = new ArrayList<>();
    private List<String> YLeftLabel = new ArrayList<>();
    private List<String> YRightLabel = new ArrayList<>();
    private List<ValueBean> mFirstLineDataArray = new ArrayList<>();
    private List<ValueBean> mSecondLineDataArray = new ArrayList<>();
    private List<ValueBean> mHistogramDataArray = new ArrayList<>();

    public ColumnChartView(Context context) {
        this(context, null);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. setDefaultAttrValue must run first, because initXData reads mMode and
     * initPaint reads the colours and widths it sets.
     */
    public ColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ta = context.obtainStyledAttributes(attrs, R.styleable.ColumnChartView);
        setDefaultAttrValue();
        initXData();
        initPaint();
        ta.recycle();
    }

    /**
     * @ps_feature
     * 设置第一条线数据
     */
    public void setFirstLineValue(List<ValueBean> data) {
        // Copies the elements into the view's own list, so later changes to the caller's list have
        // no effect. Null or empty input leaves the series empty. Nothing is redrawn until
        // drawValue rebuilds the paths.
        mFirstLineDataArray.clear();
        if (data != null && data.size() > 0) {
            mFirstLineDataArray.addAll(data);
        }
    }

    /**
     * @ps_feature
     * 设置第二条线数据
     */
    public void setSecondLineValue(List<ValueBean> data) {
        mSecondLineDataArray.clear();
        if (data != null && data.size() > 0) {
            mSecondLineDataArray.addAll(data);
        }
    }

    /**
     * @ps_feature
     * 设置最大值
     */
    public void setMaxValue(float maxValue) {
        // Every y position and bar height is data divided by this value, so it must be set nonzero
        // before drawing. At zero the float division yields infinity or NaN. Setting it does not
        // trigger a redraw by itself.
        mMaxValue = maxValue;
    }

    /**
     * Reloads the x labels and recomputes the scales for the new mode, then redraws. It does not
     * rebuild the line paths, so lines drawn earlier keep their old x positions until drawValue is
     * called.
     */
    public void setMode(int mode) {
        mMode = mode;
        initXData();
        initParams();//  初始化参数
        invalidate();  //  刷新
    }

    /**
     * @ps_feature
     * 设置直方图数据
     */
    public void setHistogramData(List<ValueBean> dataArray) {
        mHistogramDataArray.clear();
        if (dataArray != null && dataArray.size() > 0) {
            mHistogramDataArray.addAll(dataArray);
        }
    }

    /**
     * 开始绘制
     */
    public void drawValue() {
        // Use this after the setters: it rebuilds both line paths from the current data and scale,
        // then schedules onDraw. Bars need no path, because drawRect reads the histogram list at
        // draw time.
        initPath();//  初始化点和曲线数据
        invalidate();//  重新绘制
    }

    /**
     * 清除数据
     */
    public void clearValue() {
        // Only empties the three lists. Existing line paths are kept, and no redraw is scheduled,
        // until drawValue or the next layout.
        mFirstLineDataArray.clear();
        mSecondLineDataArray.clear();
        mHistogramDataArray.clear();
    }

    /**
     *  初始化画笔
     */
    private void initPaint() {
        // The paints take their colours and widths once, from the attribute values. Changing those
        // fields later does not affect the paints.
        linePaint = new Paint();  //  画背景线的画笔
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);  //  消除边缘锯齿
        linePaint.setColor(lineColor);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(lineStrokeWidth);

        mSecondPaint = new Paint();  //  画第二条线的画笔
        mSecondPaint.setStyle(Paint.Style.STROKE);
        mSecondPaint.setAntiAlias(true);  //  消除边缘锯齿
        mSecondPaint.setColor(mSecondLineColor);
        mSecondPaint.setDither(true);
        mSecondPaint.setStrokeWidth(lineStrokeWidth);

        mFirstPaint = new Paint();  //  画第一条线的画笔
        mFirstPaint.setStyle(Paint.Style.STROKE);
        mFirstPaint.setAntiAlias(true);  //  消除边缘锯齿
        mFirstPaint.setColor(mFirstLineColor);
        mFirstPaint.setDither(true);
        mFirstPaint.setStrokeWidth(lineStrokeWidth);

        histogramPaint = new Paint();  //  画直方图画笔
        histogramPaint.setAntiAlias(true);  //  消除边缘锯齿
        histogramPaint.setColor(histogramColor);
        histogramBgPaint = new Paint();  //  画直方图背景画笔
        histogramBgPaint.setAntiAlias(true);  //  消除边缘锯齿
        histogramBgPaint.setColor(histogramBgColor);

        // Its dash effect is set inside drawGreyXLine, just before each grid path is drawn.
        greyPaint = new Paint();
        greyPaint.setAntiAlias(true);
        greyPaint.setStyle(Paint.Style.STROKE);
        greyPaint.setTextAlign(Paint.Align.CENTER);
        greyPaint.setColor(yDataColor);
        greyPaint.setDither(true);
        greyPaint.setStrokeWidth(WindowUtils.dipToPx(getContext(), 1));  //  虚线宽度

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
     * Public and also called from onLayout. It relies on getWidth and getHeight, so before the
     * first layout it gives zero-based lengths. Example: width 1080, left and right margins 30,
     * maxYValueWidth 45, left labels shown and right labels hidden. Then Xpoint is 30 + 45 = 75
     * and xLength is 1080 - 30 - 30 - 45 = 975.
     */
    public void initParams() {
        Xpoint = MarginLeft + (showYLeftData ? maxYValueWidth : 0);//  x轴值
        // Example: height 800, MarginBottom 30, no marker under the bars, x labels shown,
        // marginPoint 15. Then Ypoint is 800 - 30 - (15 + 15) = 740, which leaves room below the
        // axis for the label row.
        Ypoint = getHeight() - MarginBottom - (showHistogramBelowPoint ? histogramBelowPointHeight + marginPoint : 0)  //  y轴值
                - (showXData ? MarginBottom / 2 + marginPoint : 0);  //  显示X轴数据，要给X轴数据预留高度

        xLength = getWidth() - MarginLeft - MarginRight - (showYLeftData ? maxYValueWidth : 0) - (showYRightData ? maxYValueWidth : 0);//  计算X轴长度
        yLength = getHeight() - MarginTop - MarginBottom - (showHistogramBelowPoint ? histogramBelowPointHeight - marginPoint : 0)  //  点下面要显示直方图
                - (showXData ? MarginBottom / 2 + marginPoint : 0);  //  显示X轴数据，要给X轴数据预留高度

        // The x axis spans 1440 units in DAY_MODE, 6 in WEEK_MODE and 30 in MONTH_MODE. A time of
        // 0 maps to Xpoint and the top unit maps to Xpoint + xLength. With xLength 975, WEEK_MODE
        // gives 162.5 px per unit.
        if (mMode == DAY_MODE) {
            scaleLineX = xLength / (24 * 60);  //  X轴平均值长度
        } else if (mMode == WEEK_MODE) {
            scaleLineX = xLength / 6;  //  X轴平均值长度
        } else if (mMode == MONTH_MODE) {
            scaleLineX = xLength / 30;  //  X轴平均值长度
        } else if (mMode == OTHER_MODE) {
            // In OTHER_MODE the step is taken from the first line's size at the moment of this
            // call. That data must therefore be set before setMode or layout, or the step stays 0
            // and every point lands on Xpoint.
            scaleLineX = (mFirstLineDataArray.size() == 0) ? 0 : xLength / mFirstLineDataArray.size(); //  X轴平均值长度
        }
    }

    /**
     * Paths are created only for the enabled lines. onDraw draws mFirstPath and mSecondPath under
     * the same flags, so this must run (it does in onLayout) before the first draw.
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
            // The measure keeps the path length, which startAnimation uses to size its reveal
            // dash.
            mFirstPathMeasure = new PathMeasure(mFirstPath, false);
        }
        if (showSecondLine) {
            initLinePath(mSecondLineDataArray, mSecondPath);
            mSecondPathMeasure = new PathMeasure(mSecondPath, false);
        }
    }

    /**
     * 初始化X轴坐标数据
     */
    private void initXData () {
        // OTHER_MODE leaves the list empty, so drawXData draws no labels in that mode.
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
            case OTHER_MODE:
                break;
        }
    }

    /**
     * 初始化值
     */
    private void setDefaultAttrValue() {
        // Attributes are read by position in the ColumnChartView styleable array, so these indices
        // must match that array's order. Every flag defaults to false, so nothing but the
        // background is drawn unless it is enabled in XML.
        mMode = ta.getInteger(16, DAY_MODE);
        MarginTop = ta.getDimension(14, WindowUtils.dipToPx(getContext(), 10));  //  上边距
        MarginBottom = ta.getDimension(11,  WindowUtils.dipToPx(getContext(), 10));  //  底边距
        MarginLeft = ta.getDimension(12,  WindowUtils.dipToPx(getContext(), 10));  //  左边距
        MarginRight = ta.getDimension(13,  WindowUtils.dipToPx(getContext(), 10));  //  右边距
        mYLabelSize = ta.getDimension(38, WindowUtils.dipToPx(getContext(), 10));
        mXLabelSize = ta.getDimension(33, WindowUtils.dipToPx(getContext(), 10));

        xlineStrokeWidth = (int) ta.getDimension(37,  WindowUtils.dipToPx(getContext(), 2));
        lineStrokeWidth = (int) ta.getDimension(10,  WindowUtils.dipToPx(getContext(), 1));
        dataStrokeWidth = (int) ta.getDimension(2,  WindowUtils.dipToPx(getContext(), 5));
        histogramWidth = (int) ta.getDimension(7,  WindowUtils.dipToPx(getContext(), 4));
        histogramRadius = (int) ta.getDimension(6,  WindowUtils.dipToPx(getContext(), 50));
        circleRadius = (int) ta.getDimension(1,  WindowUtils.dipToPx(getContext(), 2.5f));

        histogramBelowPointWidth = ta.getDimension(5, WindowUtils.dipToPx(getContext(), 5));
        histogramBelowPointHeight = ta.getDimension(4, WindowUtils.dipToPx(getContext(), 5));

        maxYValueWidth = ta.getDimension(15, WindowUtils.dipToPx(getContext(), 15));  //  获取Y值宽度
        yLabelNumber = ta.getInt(40, 2);

        xLineColor = ta.getColor(36,getResources().getColor(R.color.color_888888));
        lineColor = ta.getColor(9,getResources().getColor(R.color.color_888888));
        mFirstLineColor = ta.getColor(3, getResources().getColor(R.color.color_5CB712));
        mSecondLineColor = ta.getColor(19, getResources().getColor(R.color.color_CA1E44));
        histogramColor = ta.getColor(17, getResources().getColor(R.color.color_1CBCDF));
        histogramBgColor = ta.getColor(18, getResources().getColor(R.color.color_F1F3F8));
        xDataColor = ta.getColor(34,getResources().getColor(R.color.color_888888));
        yDataColor = ta.getColor(34,getResources().getColor(R.color.color_888888));

        showFirstLine = ta.getBoolean(20, false);
        showSecondLine = ta.getBoolean(26, false);
        showHistogram = ta.getBoolean(21, false);
        showHistogramBg = ta.getBoolean(23, false);
        showXLine = ta.getBoolean(28, false);
        showYLine = ta.getBoolean(30, false);
        showLine = ta.getBoolean(24, false);
        showXData = ta.getBoolean(27, false);
        showYLeftData = ta.getBoolean(29, false);
        showYRightData = ta.getBoolean(31, false);
        showHistogramBelowPoint = ta.getBoolean(22, false);
        isPolyline = ta.getBoolean(8, false);
        showLineCircle = ta.getBoolean(25, false);
        showXDottedLine = ta.getBoolean(32, false);

        mBackgroundColor = ta.getColor(0, ContextCompat.getColor(getContext(),R.color.color_write));
        marginPoint = WindowUtils.dipToPx(getContext(), 5);
    }

    /**
     * 绘制X轴
     */
    private void drawXLine(Canvas canvas) {

        // A new Paint is built on every draw, using the axis width and colour read from
        // attributes.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setStrokeWidth(xlineStrokeWidth);
        paint.setColor(xLineColor);

        canvas.drawLine(Xpoint, Ypoint, Xpoint + xLength, Ypoint, paint);
    }

    /**
     * 绘制x轴数据
     */
    private void drawXData(Canvas canvas) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);  //  消除边缘锯齿
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xDataColor);
        paint.setDither(true);  //  获取跟清晰的图像画质
        paint.setTextSize(mXLabelSize);  //  字体大小
        // The first label is pinned to the left end of the axis and the last to the right end,
        // whatever the mode. Only the labels in between use the mode's spacing.
        for (int i = 0; i < XLabel.size(); i++) {  //  确定X轴数据起始点
            if (i == 0) {  //  第一个数据的X位置
                canvas.drawText(XLabel.get(i), Xpoint, Ypoint + MarginBottom / 2 + marginPoint, paint);  //  X轴数据体条件
            } else if (i == XLabel.size() - 1) {  //  最后一个数据的X位置
                canvas.drawText(XLabel.get(i), Xpoint + xLength, Ypoint + MarginBottom / 2 + marginPoint, paint);  //  X轴数据体条件
            } else {  //  中间值的位置
                // In DAY_MODE each label step is 60 * 6 = 360 units, which is six hours of the
                // 1440-unit axis. In MONTH_MODE each step is 6 units. Any other mode uses one unit
                // per label.
                if (mMode == DAY_MODE) {
                    canvas.drawText(XLabel.get(i), Xpoint + i * scaleLineX * 60 * 6, Ypoint + MarginBottom / 2 + marginPoint, paint);  //  X轴数据体条件
                } else if (mMode == MONTH_MODE) {
                    canvas.drawText(XLabel.get(i), Xpoint + i * scaleLineX * 6, Ypoint + MarginBottom / 2 + marginPoint, paint);  //  X轴数据体条件
                } else {
                    canvas.drawText(XLabel.get(i), Xpoint + i * scaleLineX, Ypoint + MarginBottom / 2 + marginPoint, paint);  //  X轴数据体条件
                }
            }
        }
    }

    /**
     * 绘制坐标系灰色辅助线
     */
    private void drawGreyXLine(Canvas canvas) {
        // Example: yLength 400, yLabelNumber 2, mMaxValue 100. Grid lines fall at Ypoint - 200 and
        // Ypoint - 400, labelled 50 and 100. The int cast truncates fractional labels.
        float yLabelHeight = yLength / yLabelNumber;
        Path pathEffectPath = new Path();
        // Dashes of 3 px on and 3 px off, started 1 px into the pattern.
        PathEffect effect = new DashPathEffect(new float[]{3,3,3,3}, 1);
        for (int i = 1; i <= yLabelNumber; i++) {  //  横向虚线
            if (showYLeftData) {  //  显示Y左值
                // The +10 px shifts each label down toward its grid line, since drawText positions
                // text by its baseline.
                canvas.drawText(String.valueOf((int) (mMaxValue * i / yLabelNumber)), MarginLeft, Ypoint - i * yLabelHeight + 10, greyTextPaint);  //  y轴值
            }
            if (showYRightData) {  //  显示Y右值
                canvas.drawText(String.valueOf((int) (mMaxValue * i / yLabelNumber)), Xpoint + xLength + maxYValueWidth, Ypoint - i * yLabelHeight + 10, greyTextPaint);  //  y轴值
            }
            pathEffectPath.moveTo(Xpoint, Ypoint - i * yLabelHeight);
            pathEffectPath.lineTo(Xpoint + xLength, Ypoint - i * yLabelHeight);
            greyPaint.setPathEffect(effect);
            canvas.drawPath(pathEffectPath, greyPaint);
        }
        // Draws three vertical dashed lines at one, two and three quarters of the axis width. Each
        // runs from the axis up to the top of the view.
        if (showXDottedLine) {  //  纵向四等分虚线
            Path xPath = new Path();
            for (int i = 1; i < 4; i ++) {
                xPath.moveTo(Xpoint + xLength * i / 4, Ypoint);
                xPath.lineTo(Xpoint + xLength * i / 4, 0);
                greyPaint.setPathEffect(effect);
                canvas.drawPath(xPath, greyPaint);
            }
        }
    }

    /**
     * 绘制第一条线上的每一个点的圆
     */
    private void drawFirstLineCircle(Canvas canvas, List<ValueBean> dataArray) {
        if (dataArray != null && dataArray.size() > 0) {
            // The loop starts at index 1, so the series' first point gets no circle.
            for (int i = 1; i<dataArray.size(); i++) {
                canvas.drawCircle(getDataX(dataArray.get(i)), getDataY(dataArray.get(i)), circleRadius, mFirstCirclePaint);
            }
        }
    }

    /**
     * 绘制第二条线上的每一个点的圆
     */
    private void drawSecondLineCircle(Canvas canvas, List<ValueBean> dataArray) {
        if (dataArray != null && dataArray.size() > 0) {
            for (int i = 1; i<dataArray.size(); i++) {
                canvas.drawCircle(getDataX(dataArray.get(i)), getDataY(dataArray.get(i)), circleRadius, mSecondCirclePaint);
            }
        }
    }

    /**
     * 初始化线的路径
     */
    private void initLinePath(List<ValueBean> dataArray, Path path) {
        // Reset first so the path holds only the current data. Each point except the last adds one
        // segment to the next point, and the first point also places the pen. A single point
        // therefore yields an empty path.
        path.reset();
        if (dataArray != null && dataArray.size() > 0) {
            for (int i = 0; i < dataArray.size(); i++) {
                float startX = getDataX(dataArray.get(i));
                float startY = getDataY(dataArray.get(i));
                if (i != dataArray.size() - 1) {
                    float stopX = getDataX(dataArray.get(i + 1));
                    float stopY = getDataY(dataArray.get(i + 1));
                    // Midway in x between this point and the next. Both curve control points use
                    // this x.
                    float nextDataX = startX + (stopX - startX) / 2;
                    if (i == 0) {
                        path.moveTo(startX, startY);//moveTo() 用于定位画笔，移动到指定位置。 就好比在纸上写字时，起笔的位置。
                    }
                    if (isPolyline) {  //  折线
                        path.lineTo(stopX, stopY);
                    } else {  //  曲线
                        // The control points (midX, startY) and (midX, stopY) give flat tangents
                        // at every data point. Example: from (100, 300) to (200, 200), the
                        // controls are (150, 300) and (150, 200).
                        path.cubicTo(nextDataX, startY, nextDataX, stopY, stopX, stopY);
                    }
                }
            }
        }
    }

    /**
     * 画数据
     */
    private void drawRect(Canvas canvas, List<ValueBean> dataArray) {
        // For each bar, up to three shapes are drawn in this order: an optional marker under the
        // axis, an optional full-height background column, then the value bar itself. Each later
        // shape paints over the earlier ones. histogramWidth / 2 is integer division, so a width
        // of 5 centres the bar 2 px left of the point.
        for (int i = 0; i < dataArray.size(); i++) {
            // The marker is drawn only for positive values. The rectangle spans from Ypoint +
            // histogramBelowPointHeight down to that plus marginPoint, so its height is
            // marginPoint.
            if (dataArray.get(i).getData() > 0 && showHistogramBelowPoint) {  //  在点下面画直方图
                float left = getDataX(dataArray.get(i)) - histogramBelowPointWidth / 2;
                float top = Ypoint;
                float right = left + histogramBelowPointWidth;
                float bottom = Ypoint + histogramBelowPointHeight + marginPoint;
                RectF rectF = new RectF(left, top + histogramBelowPointHeight, right, bottom);
                canvas.drawRoundRect(rectF, histogramRadius, histogramRadius, histogramPaint);
            }
            // The background column runs from the top of the view down to the axis, behind the
            // value bar.
            if (showHistogramBg) {  //  画直方图背景
                float left = getDataX(dataArray.get(i)) - histogramWidth / 2;
                float top = 0;
                float right = left + histogramWidth;
                float bottom = Ypoint;
                RectF rectF = new RectF(left, top, right, bottom);
                canvas.drawRoundRect(rectF, histogramRadius, histogramRadius, histogramBgPaint);
            }
            float left = getDataX(dataArray.get(i)) - histogramWidth / 2;
            // Example: data 60, mMaxValue 120, yLength 400, mRectFration 1. The bar top is Ypoint
            // - 200. During the animation it rises from Ypoint as the fraction grows.
            float top = Ypoint - dataArray.get(i).getData() / mMaxValue * yLength * mRectFration;
            float right = left + histogramWidth;
            float bottom = Ypoint;
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rectF,  histogramRadius, histogramRadius, histogramPaint);
        }
    }

    /**
     * Example: Xpoint 75, WEEK_MODE step 162.5, time 3. The point is at x = 75 + 487.5 = 562.5.
     */
    private float getDataX(ValueBean valueBean) {
        return Xpoint + valueBean.getTime() * scaleLineX;
    }

    private float getDataY(ValueBean valueBean) {
        // Example: data 50, mMaxValue 100, yLength 400, Ypoint 740. The point is at y = 740 - 200
        // = 540. Values above mMaxValue plot above the chart area.
        float ratio = valueBean.getData() * 1.0f / mMaxValue;
        return Ypoint - ratio * yLength;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs on each layout pass, so a size change updates the scales and rebuilds the paths
        // from the data held at that time.
        super.onLayout(changed, left, top, right, bottom);
        initParams();//  初始化参数
        initPath();//  初始化点和曲线数据
        // The cache bitmap is only created when the width and height are both above 0.
        if (getWidth() > 0 && getHeight() > 0) {
            mCacheBitmap =  Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        // A new Canvas is bound each time, and it is bound even when mCacheBitmap is still null.
        mCacheCanvas = new Canvas();
        mCacheCanvas.setBitmap(mCacheBitmap);
    }

    /**
     * 画布绘制
     * @param canvas
     * 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view's canvas replaces the one set up in onLayout, so every layer below is drawn
        // straight to the view. The layers go background, axis, x labels, grid, circles, bars,
        // then lines, so the lines end up on top.
        mCacheCanvas = canvas;
        mCacheCanvas.drawColor(mBackgroundColor);//  背景颜色
        if (showXLine) {  //  绘制X轴
            drawXLine(mCacheCanvas);
        }
        if (showXData) {  //  绘制X轴数据
            drawXData(mCacheCanvas);
        }
        if (showYLeftData || showYRightData) {
            drawGreyXLine(mCacheCanvas);
        }
        if (showLineCircle) {  //  绘制两条线上每一个点的圆
            drawFirstLineCircle(mCacheCanvas, mFirstLineDataArray);
            drawSecondLineCircle(mCacheCanvas, mSecondLineDataArray);
        }
        if (mHistogramDataArray.size() > 0 && showHistogram) {  //  绘制矩形
            drawRect(mCacheCanvas, mHistogramDataArray);
        }
        if (showFirstLine) {
            mCacheCanvas.drawPath(mFirstPath, mFirstPaint);  //  绘制第一条线
        }
        if (showSecondLine) {
            mCacheCanvas.drawPath(mSecondPath, mSecondPaint);  //  绘制第二条线
        }
        Paint paint = new Paint();
        if (mCacheBitmap != null)
            mCacheCanvas.drawBitmap(mCacheBitmap, 0, 0, paint);

    }

    /**
     * Runs the animated value from 1 down to 0 over duration ms, decelerating. It cancels any
     * animation still running first, so two animations never drive the same paints at once.
     */
    private void startAnimation() {  //  开始动画
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofFloat(1, 0);
        mValueAnimator.setDuration(duration);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (showSecondLine && mSecondPathMeasure != null) {
                float length = mSecondPathMeasure.getLength();
                // The dash pattern is one path length on, one off. With the phase at the full
                // length the whole path falls in the gap and is hidden; as the phase reaches 0 the
                // drawn part grows from the start until the line is fully shown.
                mSecondEffect = new DashPathEffect(new float[]{length, length}, value * length);
                mSecondPaint.setPathEffect(mSecondEffect);
            }
            if (showFirstLine && mFirstPathMeasure != null) {
                float length = mFirstPathMeasure.getLength();
                mFirstEffect = new DashPathEffect(new float[]{length, length}, value * length);
                mFirstPaint.setPathEffect(mFirstEffect);
            }
            // Bars grow in step with the lines: the fraction goes from 0 to 1 as the value goes
            // from 1 to 0.
            mRectFration = 1 - value;  //  设置直方图现在高度比例
            invalidate();
        });
        mValueAnimator.start();
    }

    /**
     * One chart sample. data is the value scaled against mMaxValue for y. time is the x position
     * in axis units: minutes out of 1440 in DAY_MODE, and one unit per step in the other modes.
     */
    public static class ValueBean {

        private int data;
        private int time;

        public void setData(int data) {
            this.data = data;
        }

        public int getData() {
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
