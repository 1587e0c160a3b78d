/*
 * Draws a stacked bar per day for a week or a month of sleep: each ValueBean gives a day offset on
 * the x axis plus wake, light and deep durations stacked bottom-up against a fixed maximum of 720.
 * Attributes, including bar width and the starting mode, are read in the constructor; onLayout
 * computes geometry, loads the day labels for the current mode, builds paints and allocates an
 * offscreen bitmap. onDraw renders background, axis, labels and bars into that bitmap and then
 * copies it to the screen. setMode switches between week and month spacing and reloads labels
 * without waiting for another layout.
 */
package fit.hplus.hplusfit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.WindowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SleepHistogramView extends View {
    /**
     * 定义清醒  浅睡   深睡 三种种类型，
     */
    public static final int TYPE_WAKE = 1;
    public static final int TYPE_LIGHT_SLEEP = 2;
    public static final int TYPE_DEEP_SLEEP = 3;

    /**
     * 周视图   月视图
     */
    public static final int WEEK_MODE = 0;
    public static final int MONTH_MODE = 1;

    /**
     * Offscreen bitmap and its canvas, replaced on each layout with a non-zero size.
     */
    Bitmap mCacheBitmap = null;
    Canvas mCacheCanvas = null;

    /*
        x轴线的点    轴的高度，默认10dp 字体大小默认10dp，字体颜色默认灰色
     */
    private float xPoint;           //x轴线的点
    private float yPoint;           //轴的高度
    private Paint xDataPaint;   //x 轴文字画笔
    private int xDataColor;     //x 轴文字颜色


    //这就是x轴显示的标题
    private List<String> xLabel = new ArrayList<>();

    /*
        x轴的颜色
    */
    private Paint xLinePaint;       //x轴线的点画笔

    private int xLineColor;         //x轴的颜色
    private int backgrounColor;    //背景颜色

    private float xDataSize;          //x轴上的数字大小

    private float marginLeft;
    private float marginRight;
    private float marginTop;
    private float marginBottom;

    private float marginPoint;    //x轴与底部文字的间隔
    private float xLength;
    private float yLength;

    /**
     * x，y 上的刻度线
     */
    private float scaleLineX;      //x轴上相邻两个数据之间的像素
    private float scaleLineY;      //y轴上的刻度线

    /**
     * 柱状图的
     */
    private int lightSleepColor;                  //浅睡
    private Paint lightSleepPaint;                                //浅睡颜色画笔

    private int deepSleepColor;                   //深睡
    private Paint deepSleepPaint;                                 //深睡颜色画笔


    private int wakeSleepColor;                   //清醒
    private Paint wakeSleepPaint;                                 //清醒颜色画笔

    private List<ValueBean> mList = new ArrayList<>();//所有数据
    /**
     * Height reference for getDataY: a stack totalling 720 reaches the top of the plot, and larger
     * totals rise above it.
     */
    private float maxValue = 720;            //最大时间
    private TypedArray typedArray;

    private int sleepMode;                        //睡眠模式
    private float histogramWidth;       // 柱状图的宽度


    public SleepHistogramView(Context context) {
        super(context);
    }

    /**
     * Reads the same styleable set as SleepChartView, so both views share attribute indices.
     */
    public SleepHistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepChartView);
        initAttrs();
    }

    public SleepHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initParams();
        initXData();
        initPaint();
        if (getWidth() > 0 && getHeight() > 0) {
            mCacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);//创建缓存bitmap
        }
        mCacheCanvas = new Canvas();
        mCacheCanvas.setBitmap(mCacheBitmap);//把缓存bitmap放入cacheCanvas中
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCacheCanvas.drawColor(backgrounColor);
        drawXLine(mCacheCanvas);
        drawXData(mCacheCanvas);
        drawData(mCacheCanvas);
        Paint paint = new Paint();
        if (mCacheBitmap != null)
            canvas.drawBitmap(mCacheBitmap, 0, 0, paint);//缓存bitmap 全部加载
    }

    //初始化属性值
    private void initAttrs() {
        marginTop = typedArray.getDimension(11, WindowUtils.dipToPx(getContext(), 10));
        marginBottom = typedArray.getDimension(0, WindowUtils.dipToPx(getContext(), 10));
        marginLeft = typedArray.getDimension(2, WindowUtils.dipToPx(getContext(), 10));
        marginRight = typedArray.getDimension(4, WindowUtils.dipToPx(getContext(), 10));

        xDataSize = typedArray.getDimension(9, WindowUtils.dipToPx(getContext(), 10));
        xDataColor = typedArray.getColor(8, getContext().getResources().getColor(R.color.color_888888));
        xLineColor = typedArray.getColor(10, getContext().getResources().getColor(R.color.color_E5E9F0));


        //柱状图各睡眠类型的颜色
        lightSleepColor = typedArray.getColor(3, getContext().getResources().getColor(R.color.color_7E9AFF));                                     //浅睡
        deepSleepColor = typedArray.getColor(1, getContext().getResources().getColor(R.color.color_1400FF));                                 //深睡
        wakeSleepColor = typedArray.getColor(12, getContext().getResources().getColor(R.color.color_E961ED));                                   //清醒


        backgrounColor = typedArray.getColor(5, getContext().getResources().getColor(R.color.color_write));

        // Bar width defaults to 15dp and is truncated to whole pixels.
        histogramWidth = (int) typedArray.getDimension(6,WindowUtils.dipToPx(getContext(),15));
        // Starting mode; the default 0 is WEEK_MODE.
        sleepMode = typedArray.getInt(7,0);

        marginPoint = WindowUtils.dipToPx(getContext(), 5);
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        lightSleepPaint = new Paint();
        lightSleepPaint.setStyle(Paint.Style.FILL);
        lightSleepPaint.setAntiAlias(true);
        lightSleepPaint.setDither(true);
        lightSleepPaint.setColor(lightSleepColor);
        deepSleepPaint = new Paint();
        deepSleepPaint.setStyle(Paint.Style.FILL);
        deepSleepPaint.setAntiAlias(true);
        deepSleepPaint.setDither(true);
        deepSleepPaint.setColor(deepSleepColor);
        wakeSleepPaint = new Paint();
        wakeSleepPaint.setStyle(Paint.Style.FILL);
        wakeSleepPaint.setAntiAlias(true);
        wakeSleepPaint.setDither(true);
        wakeSleepPaint.setColor(wakeSleepColor);


        xLinePaint = new Paint();
        xLinePaint.setStrokeWidth(WindowUtils.dipToPx(getContext(), 1));
        xLinePaint.setAntiAlias(true);
        xLinePaint.setDither(true);
        xLinePaint.setColor(xLineColor);

        xDataPaint = new Paint();
        xDataPaint.setTextSize(xDataSize);
        xDataPaint.setAntiAlias(true);
        xDataPaint.setDither(true);
        xDataPaint.setColor(xDataColor);
        xDataPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        xPoint = marginLeft;
        // Example: 200px high, 10px margins and 5px marginPoint give yPoint 180 and yLength 180.
        yPoint = getHeight() - marginBottom - marginBottom / 2 - marginPoint;
        xLength = getWidth() - marginLeft - marginRight;
        yLength = getHeight() - marginTop - marginBottom;
        // With xLength 600 a week gets 100px per day and a month 20px per day.
        if(sleepMode == WEEK_MODE){
            scaleLineX = xLength / 6f;
        }else if(sleepMode == MONTH_MODE){
            scaleLineX = xLength / 30f;
        }
    }

    /**
     * 初始化x轴数据
     */
    private void initXData(){
        xLabel.clear();
        switch (sleepMode){
            case WEEK_MODE:
                xLabel.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.chart_view_week)));
                break;
            case MONTH_MODE:
                xLabel.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.chart_view_month)));
                break;
        }
    }


    /**
     * 绘制X轴线
     *
     * @param canvas
     */
    private void drawXLine(Canvas canvas) {
        canvas.drawLine(xPoint, yPoint, xPoint + xLength, yPoint, xLinePaint);
    }

    /**
     * 绘制X轴数据
     *
     * @param canvas
     */
    private void drawXData(Canvas canvas) {
        // First and last labels are pinned to the two ends whatever the spacing. Between them,
        // week labels sit one day apart and month labels six days apart, so with 20px per day
        // month label 2 is at xPoint + 240. The paint centres each label on its x.
        for (int i=0;i<xLabel.size();i++){
            //判断开头和末尾的显示
            if(i == 0){
                canvas.drawText(xLabel.get(i), xPoint, yPoint + marginBottom / 2 + marginPoint, xDataPaint);
            }else if (i == xLabel.size()-1){
                canvas.drawText(xLabel.get(i), xPoint + xLength, yPoint + marginBottom / 2 + marginPoint, xDataPaint);
            }else if(sleepMode == MONTH_MODE){
                canvas.drawText(xLabel.get(i), xPoint  + scaleLineX*6 * i, yPoint + marginBottom / 2 + marginPoint, xDataPaint);
            }else {
                canvas.drawText(xLabel.get(i), xPoint + scaleLineX * i, yPoint + marginBottom / 2 + marginPoint, xDataPaint);
            }
        }
    }

    /**
     * 绘制柱状图
     *
     * @param canvas
     */
    private void drawData(Canvas canvas) {
        // Each bar is centred on getDataX and built from three rectangles that share edges: wake
        // from the axis up to its duration, light up to wake + light, deep up to the total. With
        // yLength 180, wake 60, light 240 and deep 120 give tops 15, 75 and 105px above the axis.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        for (int i=0; i<mList.size(); i++){
            ValueBean valueBean = mList.get(i);
            float centerX = getDataX(valueBean);
            float left = centerX - (histogramWidth/2);
            float right = centerX + (histogramWidth/2);
            canvas.drawRect(new RectF(left, getDataY(valueBean.getWakeSleepDuration()), right, yPoint), wakeSleepPaint);
            canvas.drawRect(new RectF(left, getDataY(valueBean.getWakeSleepDuration()+ valueBean.getLightSleepDuration()), right,getDataY(valueBean.getWakeSleepDuration())), lightSleepPaint);
            canvas.drawRect(new RectF(left, getDataY(valueBean.getWakeSleepDuration()+valueBean.getLightSleepDuration() + valueBean.getDeepSleepDuration()), right, getDataY(valueBean.getWakeSleepDuration()+ valueBean.getLightSleepDuration())), deepSleepPaint);
        }
    }


    //转换成数据像素
    private float getDataX(ValueBean valueBean) {
        // Time is a day index: 3 in week mode with 100px per day gives xPoint + 300.
        return xPoint + scaleLineX * valueBean.getTime();
    }

    /**
     * Linear map from duration to y; zero gives yPoint, so a zero-length segment draws as an empty
     * rectangle.
     */
    private float getDataY(int duation){
        float rate = (duation*1.0f)/maxValue;
        return yPoint - rate * yLength;
    }

    /**
     * 设置柱状图的宽度
     */
    public void setHistogramWidth(float width){
        // Used on the next draw; this setter does not request one itself.
        this.histogramWidth = width;
    }


    /**
     * 修改模式
     */
    public void setMode(int mode){
        // Reloads labels and spacing at once so the switch shows on the redraw; paints and bitmap
        // stay as onLayout built them, so this relies on one layout having run.
        this.sleepMode = mode;
        initXData();
        initParams();
        invalidate();
    }


    /**
     * 设置数据
     *
     * @param list
     */
    public void setValue(List<ValueBean> list) {
        // Appends rather than replaces; call clearValue first to show a new period. A null list
        // makes addAll throw.
        mList.addAll(list);
        invalidate();
    }

    /**
     * 清空数据
     */
    public void clearValue() {
        mList.clear();
        invalidate();
    }

    /**
     * 入参的实体类
     */
    public static class ValueBean {
        private int time;                      //据初始化时间多久
        private int wakeSleepDuration;         //清醒时长
        private int deepSleepDuration;
        private int lightSleepDuration;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getWakeSleepDuration() {
            return wakeSleepDuration;
        }

        public void setWakeSleepDuration(int wakeSleepDuration) {
            this.wakeSleepDuration = wakeSleepDuration;
        }

        public int getDeepSleepDuration() {
            return deepSleepDuration;
        }

        public void setDeepSleepDuration(int deepSleepDuration) {
            this.deepSleepDuration = deepSleepDuration;
        }

        public int getLightSleepDuration() {
            return lightSleepDuration;
        }

        public void setLightSleepDuration(int lightSleepDuration) {
            this.lightSleepDuration = lightSleepDuration;
        }
    }
}
