/*
 * Draws one night of sleep as a timeline from 21:00 to 09:00: each ValueBean becomes a full-height
 * bar whose left edge comes from its HH:mm start time and whose width is its duration times a
 * pixels-per-minute scale. Colours, text size and margins are read from styled attributes in the
 * constructor, while geometry, paints and an offscreen bitmap are rebuilt in onLayout, so drawing
 * relies on a layout pass having run. onDraw paints background, axis line, hour labels and bars
 * into the cached bitmap, then copies it to the screen. setValue and clearValue change the list
 * and request a redraw.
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
import java.util.List;

public class SleepChartView extends View {
    /**
     *  定义清醒  浅睡   深睡 三种种类型，
     */
    public static final int TYPE_WAKE = 1;
    public static final int TYPE_LIGHT_SLEEP = 2;
    public static final int TYPE_DEEP_SLEEP = 3;

    /**
     * Offscreen bitmap sized to the view and the canvas that draws into it; onLayout replaces both
     * whenever the view has a non-zero size.
     */
    Bitmap mCacheBitmap = null;
    Canvas mCacheCanvas = null;
    /*
        x轴线的点    轴的高度，默认10dp 字体大小默认10dp，字体颜色默认灰色
     */
    private float xPoint;           //x轴线的点
    /**
     * Y of the axis line; bars hang upward from it and labels sit below it.
     */
    private float yPoint;           //轴的高度
    private Paint xDataPaint;   //x 轴文字画笔
    private int xDataColor;     //x 轴文字颜色
    /**
     * Seven labels two hours apart cover the 12-hour span, so on the 720-minute axis each sits 120
     * minutes after the previous one; getDataX places each, and 09:00 lands exactly at the right
     * end.
     */
    private String[] xDataLabel = {"21:00",
            "23:00",
            "01:00",
            "03:00",
            "05:00",
            "07:00",
            "09:00",};//讲x轴线横线数量做均等分
    /*
        x轴的颜色
    */
    private Paint xLinePaint;       //x轴线的点画笔

    private int xLineColor;         //x轴的颜色
    private int backGroundColor;    //背景颜色

    private float xDataSize;          //x轴上的数字大小

    private float marginLeft;
    private float marginRight;
    private float marginTop;
    private float marginBottom;

    private float marginPoint;    //x轴与底部文字的间隔
    private float xLength;
    private float yLength;

    /**
     *    x，y 上的刻度线
     */
    private float scaleLineX;      //x轴上的刻度线  像素/ 分钟
    private float scaleLineY;      //y轴上的刻度线


    /**
     *   是否需要X 轴上的刻度
     */
    private boolean isX; //x轴上的刻度

    /**
     *  各睡眠类型的
     */
    private int lightSleepColor;                  //浅睡
    private Paint lightSleepPaint;                                //浅睡颜色画笔

    private int deepSleepColor;                   //深睡
    private Paint deepSleepPaint;                                 //深睡颜色画笔


    private int wakeSleepColor;                   //清醒
    private Paint wakeSleepPaint;                                 //清醒颜色画笔

    /**
     * Only grows through setValue and is only emptied by clearValue, so repeated setValue calls
     * accumulate bars.
     */
    private List<ValueBean> mList = new ArrayList<ValueBean>();//所有数据
    private float mMaxValue;            //最大时间
    private TypedArray typedArray;

    public SleepChartView(Context context) {
        super(context);
    }

    public SleepChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read here and recycled inside initAttrs, so they are available only during
     * construction; the single-argument constructor does not read them.
     */
    public SleepChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepChartView);
        initAttrs();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initParams();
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
        mCacheCanvas.drawColor(backGroundColor);
        drawXLine(mCacheCanvas);
        drawXData(mCacheCanvas);
        drawData(mCacheCanvas);
        Paint paint = new Paint();
        if (mCacheBitmap != null)
            canvas.drawBitmap(mCacheBitmap, 0, 0, paint);//缓存bitmap 全部加载
    }

    //初始化属性值
    private void initAttrs() {
        // Each margin and the text size fall back to 10dp and each colour to a colour resource
        // when the attribute is absent.
        marginTop = typedArray.getDimension(11, WindowUtils.dipToPx(getContext(), 10));
        marginBottom = typedArray.getDimension(0, WindowUtils.dipToPx(getContext(), 10));
        marginLeft = typedArray.getDimension(2, WindowUtils.dipToPx(getContext(), 10));
        marginRight = typedArray.getDimension(4, WindowUtils.dipToPx(getContext(), 10));

        xDataSize = typedArray.getDimension(9, WindowUtils.dipToPx(getContext(), 10));
        xDataColor = typedArray.getColor(8, getContext().getResources().getColor(R.color.color_888888));
        xLineColor = typedArray.getColor(10, getContext().getResources().getColor(R.color.color_E5E9F0));


        //各睡眠类型的颜色
        lightSleepColor = typedArray.getColor(3, getContext().getResources().getColor(R.color.color_7E9AFF));                                     //浅睡
        deepSleepColor = typedArray.getColor(1, getContext().getResources().getColor(R.color.color_1400FF));                                 //深睡
        wakeSleepColor = typedArray.getColor(12, getContext().getResources().getColor(R.color.color_E961ED));                                   //清醒


        backGroundColor = typedArray.getColor(5, getContext().getResources().getColor(R.color.color_write));

        // Gap between the axis and its labels, fixed at 5dp and not configurable.
        marginPoint = WindowUtils.dipToPx(getContext(), 5);
        // Recycling hands the array back, so every read must come before this line.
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
        // Example: 200px high, 10px margins and 5px marginPoint give yPoint = 200 - 10 - 5 - 5 =
        // 180 and yLength = 200 - 10 - 10 = 180, so bars span y 0 to 180.
        yPoint = getHeight() - marginBottom - marginBottom / 2 - marginPoint;
        xLength = getWidth() - marginLeft - marginRight;
        yLength = getHeight() - marginTop - marginBottom;
        // A 720px axis gives 1px per minute.
        scaleLineX = xLength / 12f / 60.0f;
        scaleLineY = yLength / mMaxValue;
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
        float xx = 0;
        for (int i = 0; i < xDataLabel.length; i++) {
            xx = getDataX(xDataLabel[i]);
            // The paint centres each label on its x; the baseline sits marginBottom/2 +
            // marginPoint below the axis (190 in the initParams example).
            canvas.drawText(xDataLabel[i], xx, yPoint + marginBottom / 2 + marginPoint, xDataPaint);
        }
    }

    /**
     * 绘制数据
     *
     * @param canvas
     */
    private void drawData(Canvas canvas) {
        // Nothing but the axis and labels is drawn while the list is empty.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        float lightWidth = 0;
        for (int i = 0; i < mList.size(); i++) {
            SleepChartView.ValueBean valueBean = mList.get(i);
            // Width is getSleepDuration() minutes times scaleLineX; at 1px per minute a 90-minute
            // segment starting at 23:00 spans xPoint+120 to xPoint+210.
            lightWidth = valueBean.getSleepDuration() * scaleLineX;
            float sf;
            sf = getDataX(valueBean.getTime());

            RectF rectF = new RectF();
            rectF.left = sf;
            rectF.right = sf + lightWidth;
            rectF.top = yPoint - yLength;
            rectF.bottom = yPoint;

            // Only TYPE_DEEP_SLEEP and TYPE_WAKE have their own paint; TYPE_LIGHT_SLEEP and any
            // other value use the light-sleep colour.
            if (valueBean.getsleepType() == TYPE_DEEP_SLEEP) {
                canvas.drawRect(rectF, deepSleepPaint);
            } else if (valueBean.getsleepType() == TYPE_WAKE) {
                canvas.drawRect(rectF, wakeSleepPaint);
            } else {
                canvas.drawRect(rectF, lightSleepPaint);
            }
        }
    }

    //把 HH:mm 时间转换成数据像素，21:00 为起点
    private float getDataX(String value) {
        float x = xPoint;
        String[] times = value.split(":");
        float hours = Float.parseFloat(times[0]);
        float  minute = Float.parseFloat(times[1]);
        if(hours >= 21){
            x = xPoint + scaleLineX * (hours * 60 + minute - 21*60);
        }else if (hours < 9 || (hours == 9 && minute == 0)){
            x = xPoint + scaleLineX * (hours * 60 + minute + 180);
        }
        return x;
    }

    /**
     * 设置数据
     * @param list
     */
    public void setValue(List<ValueBean> list) {
        // Appends rather than replaces; call clearValue first to show a new night. A null list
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
        private int sleepType;                       //睡眠状况
        private String time;                         //开始时间 HH:mm
        private int sleepDuration;                   //睡眠时间段

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getsleepType() {
            return sleepType;
        }

        public void setsleepType(int sleepType) {
            this.sleepType = sleepType;
        }

        public int getSleepDuration() {
            return sleepDuration;
        }

        public void setSleepDuration(int sleepDuration) {
            this.sleepDuration = sleepDuration;
        }

    }
}
