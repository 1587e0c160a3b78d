/*
 * Draws a line chart in a custom view: a gradient-filled polyline over three dashed horizontal
 * grid lines, Y labels and a unit on the right, and evenly spaced X labels along the bottom. The
 * public setters store a value list, take the Y range and X span from it (XY variants only), and
 * post a task. That task runs initXY to turn the view size into pixels per data unit, then
 * initPointXY to turn each value into a pixel point in myPointXY, then redraws. onDraw reads
 * myPointXY, cur_type and the scales, so setters must clear myPointXY before rebuilding it. Touch
 * events choose curMovePos, and onDraw marks that point with a circle, a vertical dashed line and
 * a text readout.
 */
package fit.hplus.hplusfit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.ComputeUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.Utils;
import fit.hplus.hplusfit.tool.WindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 有坐标系折线数据
 */
public class LChartView extends View {
    private static final String TAG = LChartView.class.getSimpleName();
    private Context mContext;
    private Paint paintTopText;
    private Paint paintLine;
    private Paint paintCircle;
    private Paint paintEndText;
    private Paint paintRightText;
    private Paint paintVerLineOne;
    private Paint paintLineHor;
    private Paint paintLineHorB;
    private Paint paintGradiant;
    private Path mPathBg;
    private Path mPathPoint;

    /**
     * Reused on every draw for the centre, bottom and top grid lines; each is reset before new
     * segments are added.
     */
    private Path mPathCerter, mPathBottom, mPathTop;
    private Paint paintVerLineTwo;
    private Path mPathVerLineTwo;
    private float viewHeight;
    private float viewWidth;
    /**
     * Chart modes chosen by the setters; each changes how X is parsed, how the right labels read
     * and what the touch readout shows.
     */
    private final int TYPE_HEARTRATE = 0;
    private final int TYPE_CALORIE = 1;
    private final int TYPE_SPEED = 2;
    private final int TYPE_CLIMB = 3;
    /**
     * Only setXyValue changes this, so setValue keeps whatever mode was set last, heart rate at
     * start.
     */
    private int cur_type = TYPE_HEARTRATE;
    //左边留白
    private float gapLeft = 100;
    //线和右边文字的间隙
    private float gapRightLine2Text = 100;

    private float rightTextWidth = 100, gapRightEnd = 30;
    /**
     * gapText2Point is the space between the touch readout and the top grid line; gapTop is the
     * baseline offset for the right-hand Y labels.
     */
    private float gapText2Point, gapTop;
    /**
     * Data range on the Y axis; setXyValue sets maxY from the data but changes minY only when the
     * data has a negative value.
     */
    private float maxY = 200.0F, minY = 0.0F;
    /**
     * Default X span is 1440, the minutes in a day, matching the 00:00 to 24:00 labels that
     * getTimeX positions against.
     */
    private float all_scaleY = maxY - minY, all_scaleX = 1440.0f;
    /**
     * Pixels per data unit, set by initXY; e.g. a 720 px line area over 1440 minutes gives 0.5 px
     * per minute.
     */
    private float scaleLineX, scaleLineY;

    //经过初始化计算好可以给折线使用的画布高度
    private float canUseHeight;

    /**
     * True from the first handled touch event until UP or CANCEL; onDraw draws the highlight only
     * while it is set.
     */
    private boolean touch = false;
    private float lineUseWidth;//经过初始化计算好可以给折线使用的画布宽度
    private float textPointHeight, textBottomHeight;
    private float gapBottomText2Text;//坐标和底部文字的间隙
    /**
     * Drawn evenly across the line area whatever their text; the XY setters replace them and
     * setNotValue restores these.
     */
    private String[] bottomTexts = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
    private String[] rightTexts = new String[]{"1", "2"};
    private float gapTextBottom;
    private int lineColor;
    private int endGradienColor, startGradienColor;
    /**
     * Pixel points in draw order. initPointXY adds one extra point first, so index k here matches
     * data index k - 1 for every k of 1 or more.
     */
    private List<MyPoint> myPointXY = new ArrayList<>();
    private List<MyPoint> textPointXY = new ArrayList<>();
    /**
     * Scratch copy of myPointXY used by touchDraw, kept so it is allocated only once.
     */
    private List<MyPoint> mTempXY;
    /**
     * Index into myPointXY of the highlighted point; 0 is the extra leading point, which has no
     * readout.
     */
    private int curMovePos = 0;
    /**
     * X of the point the finger was last snapped to; move distances are measured from it.
     */
    private float pressPosX = 0;
    /**
     * Label count used by getCalorieText when the X span is over 8.
     */
    private final int MAX_TEXT_COUNT = 8;
    /**
     * In calorie mode, picks the cal unit string for the readout; otherwise "bpm" is shown.
     */
    private boolean isShowUnit;

    /**
     * initVar runs first, after mContext is set, because it needs the context to turn dp gaps into
     * pixels.
     */
    public LChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVar();
        initPaint(context, attrs);
    }

    /**
     * Reads colours, gaps and text sizes from the styled attributes, builds the paints and paths,
     * then measures the sample text "135" to get the text heights and the width kept for right
     * labels.
     */
    private void initPaint(Context context, AttributeSet attrs) {
        LogUtil.e(TAG, "initPaint: 00");
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LChartView, 0, 0);
        int topTextSize = 0, textColor = 0;
        int bottomTextSize = 0;
        try {
            // Attributes are read by position; gapTop and gapText2Point both read position 1 with
            // different defaults. If reading throws, the values not yet read keep their zero or
            // default values.
            startGradienColor = typedArray.getColor(6, 0xFFFCA82B);
            // This default has no alpha byte, so its alpha is zero and the fill fades to fully
            // transparent at the bottom.
            endGradienColor = typedArray.getColor(5, 0xFB2848);
            lineColor = typedArray.getColor(7, 0xFFFCA82B);
            gapTop = typedArray.getInt(1, 30);
            textColor = typedArray.getColor(3, Color.GRAY);
            topTextSize = typedArray.getInt(4, WindowUtils.dipToPx(context, 14));
            gapText2Point = typedArray.getInt(1, WindowUtils.dipToPx(context, 5));
            gapBottomText2Text = typedArray.getInt(0, WindowUtils.dipToPx(context, 10));
            bottomTextSize = typedArray.getInt(2, WindowUtils.dipToPx(context, 11));

        } catch (Exception e) {
            LogUtil.e(TAG, "initPaint: 异常=" + e.getMessage());
        } finally {
            typedArray.recycle();
        }
        // Top readout paint: centred text, so drawText x is the middle of the string.
        paintTopText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTopText.setTextSize(topTextSize);
        paintTopText.setColor(textColor);
        paintTopText.setTextAlign(Paint.Align.CENTER);

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(3);
        paintLine.setColor(lineColor);

        paintGradiant = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGradiant.setColor(0xFFFCA82B);

        paintVerLineOne = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintVerLineOne.setColor(0xFF9369FF);

        paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setStrokeWidth(3);
        paintCircle.setColor(Color.BLACK);

        paintEndText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintEndText.setTextSize(bottomTextSize);
        paintEndText.setColor(textColor);
        paintEndText.setTextAlign(Paint.Align.CENTER);

        paintRightText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRightText.setTextSize(bottomTextSize);
        paintRightText.setColor(textColor);
        paintRightText.setTextAlign(Paint.Align.CENTER);

        //顶部和中间的横向虚线
        paintLineHor = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLineHor.setColor(Color.GRAY);
        paintLineHor.setStrokeWidth(1);
        paintLineHor.setStyle(Paint.Style.STROKE);
        paintLineHor.setPathEffect(new DashPathEffect(new float[]{20, 20}, 1));

        //坐标0位置的横线
        paintLineHorB = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLineHorB.setColor(Color.GRAY);
        paintLineHorB.setStrokeWidth(1);
        paintLineHorB.setStyle(Paint.Style.FILL_AND_STROKE);
        paintLineHorB.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));

        //手指触摸下的垂直虚线
        paintVerLineTwo = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintVerLineTwo.setColor(Color.BLACK);
        paintVerLineTwo.setStrokeWidth(1);
        paintVerLineTwo.setStyle(Paint.Style.STROKE);
        paintVerLineTwo.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));


        mPathBg = new Path();
        mPathPoint = new Path();
        mPathVerLineTwo = new Path();
        mPathCerter = new Path();
        mPathTop = new Path();
        mPathBottom = new Path();

        // Text heights feed initXY, which subtracts them from the view height; they must be set
        // before the first onSizeChanged.
        Rect mRect = new Rect();
        paintTopText.getTextBounds("135", 0, "135".length(), mRect);
        textPointHeight = mRect.height();
        paintEndText.getTextBounds("135", 0, "135".length(), mRect);
        textBottomHeight = mRect.height();
        // Right label column width comes from the bottom text paint, so right labels wider than
        // "135" can run past the reserved column.
        rightTextWidth = mRect.width();
    }

    /**
     * Gaps in pixels for left padding, space between line area and right labels, right edge
     * padding, and bottom text offset.
     */
    private void initVar() {
        gapLeft = WindowUtils.dipToPx(mContext, 38);
        gapRightLine2Text = WindowUtils.dipToPx(mContext, 25);
        gapRightEnd = WindowUtils.dipToPx(mContext, 8);
        gapTextBottom = WindowUtils.dipToPx(mContext, 10);
    }

    /**
     * Maps an "h:m" time to x by total minutes; e.g. "13:10" is 790 minutes, so with 0.5 px per
     * minute x = gapLeft + 395. Text with no colon returns 0, not gapLeft.
     */
    private float getTimeX(String time) {
        float x = 0;
        if (!time.contains(":")) {
            return x;
        }
        // Both parts must parse as integers, or Integer.valueOf throws.
        String[] timeSplit = time.split(":");
        int h = Integer.valueOf(timeSplit[0]);
        int m = Integer.valueOf(timeSplit[1]);

        return gapLeft + scaleLineX * (h * 60 + m);
    }

    /**
     * Used by the calorie, speed and climb modes: the time string holds a number
     * (XyValueBean.setWidthX writes it), parsed and scaled from the left edge.
     */
    private float getCalorieX(String calorie) {
        return gapLeft + scaleLineX * Float.valueOf(calorie);
    }

    /**
     * Draws bottom labels always, and the grid, right labels, fill and line only when points
     * exist; the touch highlight is drawn last so it sits on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        drawBottomText(canvas);

        // With no points only the X labels appear, as after setNotValue.
        if (myPointXY.size() == 0) {
            return;
        }
        // Top of the plot area; adding canUseHeight gives the baseline where the fill starts and
        // ends.
        float startPointY = textPointHeight + gapText2Point;

        mPathBg.reset();
        mPathPoint.reset();
        mPathVerLineTwo.reset();
        // 画横线&&画Y坐标值
        drawHerLine(canvas);

        // Builds the line path and a fill path together. The fill starts at the baseline under the
        // first point, follows every point, and drops back to the baseline under the last. Both
        // are drawn only at the last index, so a list of one point draws nothing; initPointXY
        // gives at least two.
        for (int i = 0; i < myPointXY.size(); i++) {
            float x = myPointXY.get(i).getX();
            float y = myPointXY.get(i).getY();

            if (i == 0) {
                // 画点的路径
                mPathPoint.moveTo(x, y);
                //画背景渐变的路径
                mPathBg.moveTo(x, startPointY + canUseHeight);
                mPathBg.lineTo(x, y);
            } else if (i == myPointXY.size() - 1) {
                //画点的路径
                mPathPoint.lineTo(x, y);
                //画背景渐变的路径
                mPathBg.lineTo(x, y);
                // Closing here makes the fill shape run along the baseline back to its start.
                mPathBg.lineTo(x, startPointY + canUseHeight);
                mPathBg.close();
                // Fill drawn before the line so the stroke stays visible; the grid drawn earlier
                // is covered by the fill.
                canvas.drawPath(mPathBg, paintGradiant);
                //画点的路径
                canvas.drawPath(mPathPoint, paintLine);
            } else {
                //画点的路径
                mPathPoint.lineTo(x, y);
                //画背景渐变的路径
                mPathBg.lineTo(x, y);
            }

        }

        // startPointY is passed so the vertical marker reaches the same baseline as the fill.
        if (touch) {
            touchDraw(canvas, startPointY);
        }
    }

    /**
     * Draws top, centre and bottom grid lines across the line area, then the right-hand labels and
     * unit for the current mode.
     */
    private void drawHerLine(Canvas canvas) {
        mPathCerter.reset();
        mPathBottom.reset();
        mPathTop.reset();

        // Half the Y range; e.g. maxY 200 and minY 0 give 100, so the centre line sits 100 *
        // scaleLineY below the top line.
        float linePosY = (float) ComputeUtils.divide(maxY - minY, 2, 2);

        mPathCerter.moveTo(gapLeft, textPointHeight + gapText2Point + scaleLineY * linePosY);
        mPathCerter.lineTo(viewWidth - gapRightEnd - rightTextWidth - gapRightLine2Text, textPointHeight + gapText2Point + scaleLineY * linePosY);

        mPathBottom.moveTo(gapLeft, textPointHeight + gapText2Point + canUseHeight);
        mPathBottom.lineTo(viewWidth - gapRightEnd - rightTextWidth - gapRightLine2Text, textPointHeight + gapText2Point + canUseHeight);

        mPathTop.moveTo(gapLeft, textPointHeight + gapText2Point);
        mPathTop.lineTo(viewWidth - gapRightEnd - rightTextWidth - gapRightLine2Text, textPointHeight + gapText2Point);


        // Top and centre lines use long dashes; the baseline uses short dashes.
        canvas.drawPath(mPathCerter, paintLineHor);
        canvas.drawPath(mPathBottom, paintLineHorB);
        canvas.drawPath(mPathTop, paintLineHor);

        // Top label shows maxY, the centre label shows maxY minus half the range, and the unit
        // string goes at the bottom right beside the X labels.
        switch (cur_type) {
            case TYPE_HEARTRATE:
                canvas.drawText("" + Utils.decimalTo2(maxY - linePosY, 2), viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + scaleLineY * linePosY + textPointHeight / 2, paintRightText);
                canvas.drawText("" + Utils.decimalTo2(maxY, 2), viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + textPointHeight / 2, paintRightText);
                canvas.drawText(getResources().getString(R.string.minute_unit), viewWidth - gapRightEnd - rightTextWidth / 2, viewHeight - gapTextBottom, paintRightText);
                break;
            case TYPE_CALORIE: {
                canvas.drawText(getResources().getString(R.string.minute_unit), viewWidth - gapRightEnd - rightTextWidth / 2, viewHeight - gapTextBottom, paintRightText);
                canvas.drawText(getResources().getString(R.string.minute_unit), viewWidth - gapRightEnd - rightTextWidth / 2, viewHeight - gapTextBottom, paintRightText);
                canvas.drawText("" + Utils.decimalTo2(maxY - linePosY, 2), viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + scaleLineY * linePosY + textPointHeight / 2, paintRightText);
                canvas.drawText("" + Utils.decimalTo2(maxY, 2), viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + textPointHeight / 2, paintRightText);
                canvas.drawText(getResources().getString(R.string.minute_unit), viewWidth - gapRightEnd - rightTextWidth / 2, viewHeight - gapTextBottom, paintRightText);
            }

            break;
            case TYPE_SPEED: {
                // Speed values are seconds shown as minutes ' seconds ''; e.g. 390 gives 390 / 60
                // and 390 % 60 = 30 as the parts handed to getIntD.
                String textSpeedOne = ComputeUtils.getIntD(maxY / 60) + "'" + ComputeUtils.getIntD(maxY % 60) + "''";
                String textSpeedTwo = ComputeUtils.getIntD((maxY - linePosY) / 60) + "'" + ComputeUtils.getIntD((maxY - linePosY) % 60) + "''";
                canvas.drawText(textSpeedTwo, viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + scaleLineY * linePosY + textPointHeight / 2, paintRightText);
                canvas.drawText(textSpeedOne, viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + textPointHeight / 2, paintRightText);
                canvas.drawText(getResources().getString(R.string.kilometer), viewWidth - gapRightEnd - rightTextWidth / 2, viewHeight - gapTextBottom, paintRightText);
            }
            break;
            case TYPE_CLIMB: {
                canvas.drawText(getResources().getString(R.string.minute_unit), viewWidth - gapRightEnd - rightTextWidth / 2, viewHeight - gapTextBottom, paintRightText);
                canvas.drawText("" + Utils.decimalTo2(maxY - linePosY, 2), viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + scaleLineY * linePosY + textPointHeight / 2, paintRightText);
                canvas.drawText("" + Utils.decimalTo2(maxY, 2), viewWidth - gapRightEnd - rightTextWidth / 2, gapTop + textPointHeight / 2, paintRightText);
                canvas.drawText(getResources().getString(R.string.minute_unit), viewWidth - gapRightEnd - rightTextWidth / 2, viewHeight - gapTextBottom, paintRightText);
            }
            break;
        }
        LogUtil.e(TAG, "onDraw: linePosY=" + linePosY);
    }

    /**
     * Draws the readout for the highlighted point at the top centre, then a circle on the point
     * and a dashed line down to the baseline. It returns without drawing when index 0, the extra
     * leading point, is selected.
     */
    private void touchDraw(Canvas canvas, float startPointY) {
        //按下
        if (mTempXY == null) {
            mTempXY = new ArrayList<>();
        }
        // The copy is refreshed every draw so it matches the current points.
        mTempXY.clear();
        mTempXY.addAll(myPointXY);
        // Steps back by one when the index is past the end, e.g. after the point list got shorter.
        if (curMovePos >= mTempXY.size()) {
            curMovePos--;
        }
        switch (cur_type) {
            case TYPE_HEARTRATE: {
                StringBuilder textRate = new StringBuilder();
                // Index 0 has no data entry, since data index is curMovePos - 1.
                if (curMovePos == 0) {
                    return;
                }
                canvas.drawText(textRate.append("" + userValueData.get(curMovePos - 1).getHeartData()).toString(), viewWidth / 2, textPointHeight, paintTopText);
            }
            break;
            case TYPE_CALORIE: {
                StringBuilder textCal = new StringBuilder();
                if (curMovePos == 0) {
                    return;
                }
                // Calorie readout: X rounded to whole minutes, then the value with cal or "bpm"
                // depending on isShowUnit.
                canvas.drawText(textCal.append(Math.round(Float.valueOf(userValueData.get(curMovePos - 1).getTime())) + getResources().getString(R.string.minute_unit) + "  ")
                        .append(userValueData.get(curMovePos - 1).getHeartData() + (isShowUnit?getResources().getString(R.string.cal):"bpm")).toString(), viewWidth / 2, textPointHeight, paintTopText);
            }
            break;
            case TYPE_SPEED: {
                StringBuilder textTime = new StringBuilder();
                if (curMovePos == 0) {
                    return;
                }
                // Speed readout: X with the kilometre unit, then the value as minutes ' seconds
                // ''.
                canvas.drawText(
                        textTime.append(userValueData.get(curMovePos - 1).getTime() + getResources().getString(R.string.kilometer) + "  ").append(ComputeUtils.getIntD(userValueData.get(curMovePos - 1).getHeartData() / 60))
                                .append("'").append(ComputeUtils.getIntD(userValueData.get(curMovePos - 1).getHeartData() % 60))
                                .append("''").toString(), viewWidth / 2, textPointHeight, paintTopText);
            }
            break;
            case TYPE_CLIMB: {
                StringBuilder textTime = new StringBuilder();
                if (curMovePos == 0) {
                    return;
                }
                // Climb readout: X parsed as a float with the minute unit, then the value with the
                // step unit.
                canvas.drawText(
                        textTime.append(Float.valueOf(userValueData.get(curMovePos - 1).getTime()) + getResources().getString(R.string.minute_unit) + "  ").append(userValueData.get(curMovePos - 1).getHeartData() + getResources().getString(R.string.step_unit))
                                .toString(), viewWidth / 2, textPointHeight, paintTopText);
            }
            break;
        }

        // Radius 10 px circle on the selected point.
        canvas.drawCircle(mTempXY.get(curMovePos).getX(), mTempXY.get(curMovePos).getY(), 10, paintCircle);
        mPathVerLineTwo.moveTo(mTempXY.get(curMovePos).getX(), mTempXY.get(curMovePos).getY());
        mPathVerLineTwo.lineTo(mTempXY.get(curMovePos).getX(), startPointY + canUseHeight);
        canvas.drawPath(mPathVerLineTwo, paintVerLineTwo);
    }


    /**
     * Places label i at gapLeft + i * lineUseWidth / (count - 1); e.g. 5 labels over 720 px sit
     * 180 px apart, the last at the right end of the line area.
     */
    private void drawBottomText(Canvas canvas) {
        for (int i = 0; i < bottomTexts.length; i++) {

            float textPosX = gapLeft + (lineUseWidth / (bottomTexts.length - 1)) * i;

            canvas.drawText(bottomTexts[i], textPosX, viewHeight - gapTextBottom, paintEndText);
        }
    }

    /**
     * Touch moves a highlight point by point. DOWN snaps to the nearest point; MOVE steps one
     * point when the finger has gone further than the gap to the neighbour; UP or CANCEL hides the
     * highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, events go to the default View handling and no highlight is shown.
        if (userValueData == null || userValueData.size() < 1) {
            return super.onTouchEvent(event);
        }
        touch = true;
        float currentX = event.getX();
        // The event is still consumed while the index is out of range, so no point is read past
        // the end.
        if (myPointXY.size() <= curMovePos) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset to the snapped point's x below, so moves are measured from the point, not
                // the finger.
                pressPosX = currentX;

                //getCurPos使用二分法检索离pressPosX最近的一个点的位置
                curMovePos = getCurPos(myPointXY, pressPosX);
                // The result is clamped to 0 before it is used as an index.
                if (curMovePos < 0) {
                    curMovePos = 0;
                }
                pressPosX = myPointXY.get(curMovePos).getX();
                invalidate();

                break;
            case MotionEvent.ACTION_MOVE:
                float moveEndX = currentX;
                // Positive when the finger is right of the current point, negative when left.
                float scrollGap = moveEndX - pressPosX;
                // The first point with a leftward move, or the last point with a rightward move,
                // do not step outward, so the neighbour lookups below stay in range.
                if (curMovePos == 0 && scrollGap < 0) {
                    curMovePos = 0;
                } else if (curMovePos == myPointXY.size() - 1 && scrollGap > 0) {
                    curMovePos = myPointXY.size() - 1 - 1;
                } else if (pressPosX < moveEndX) {
                    // Steps right only after the finger passes the next point; e.g. points at 100
                    // and 150, finger at 160: gap 60 > 50, so index goes to 1 and pressPosX
                    // becomes 150. At most one step is taken per event.
                    if (scrollGap > (myPointXY.get(curMovePos + 1).getX() - myPointXY.get(curMovePos).getX())) {
                        curMovePos++;
                        pressPosX = myPointXY.get(curMovePos).getX();
                        LogUtil.i(TAG, "onTouchEvent: +++++++++" + curMovePos + "++++++++++++++++++");
                        invalidate();
                    }
                } else if (scrollGap < 0) {
                    float minus = Math.abs(scrollGap);
                    // curMovePos is above 0 here because the first branch catches index 0 with a
                    // leftward move.
                    if (minus > (myPointXY.get(curMovePos).getX() - myPointXY.get(curMovePos - 1).getX())) {
                        curMovePos--;
                        if (curMovePos < 0) {
                            curMovePos = 0;
                        }
                        pressPosX = myPointXY.get(curMovePos).getX();
                        LogUtil.e(TAG, "onTouchEvent:---------" + curMovePos + "---------------");
                        invalidate();
                    }

                }
                break;
            // Both end cases clear the highlight and redraw without it.
            case MotionEvent.ACTION_CANCEL:
                touch = false;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch = false;
                invalidate();
                break;
        }

        return true;
    }

    /**
     * Finds the index of the point whose x is nearest touchX, assuming x grows along the list.
     * Empty and one-point lists give 0, two points compare distances with ties going to index 0,
     * and touches outside the first or last x clamp to that end.
     */
    private int getCurPos(List<MyPoint> x, float touchX) {
        int minPos = 0;//最小索引值
        if ((x == null || x.size() == 0)) {
            return 0;
        }
        if (x.size() == 1) {
            return 0;
        }

        if (x.size() == 2) {
            if (Math.abs(x.get(0).getX() - touchX) > Math.abs(x.get(1).getX() - touchX)) {
                return 1;
            } else {
                return 0;
            }
        }

        int curPos = 0;
        // The end checks come before the search, so middle neighbours used below always exist.
        if (touchX > x.get(x.size() - 1).getX()) {
            return x.size() - 1;
        }
        if (touchX < x.get(0).getX()) {
            return 0;
        }
        // Example: x 0, 10, 20, 30 and touch 12. Middle 1 (10 < 12) lifts min to 1; middle 2 (20 >
        // 12) drops max to 1; middle 1 again lifts min to 2, which passes max. Then 12 - 10 = 2 is
        // not more than 20 - 12 = 8, so 1 is returned.
        int maxPos = x.size() - 1;
        int middlePos = (minPos + maxPos) / 2;
        curPos = middlePos;
        // An exact x match ends the loop and returns that index.
        while (x.get(middlePos).getX() != touchX) {
            if (x.get(middlePos).getX() > touchX) {
                // The upper bound jumps below the middle, but the lower bound grows by one per
                // step, so the search can take up to one step per point.
                maxPos = middlePos - 1;
            } else if (x.get(middlePos).getX() < touchX) {
                minPos++;
            }

            // Bounds crossed with no exact match: returns middle or the neighbour on the touch
            // side, whichever is nearer, with ties kept on middle.
            if (minPos > maxPos) {
                System.out.println("找不到");
                if (x.get(middlePos).getX() < touchX) {
                    //最贴近
                    float mindis = touchX - x.get(middlePos).getX();
                    float maxdis = x.get(middlePos + 1).getX() - touchX;
                    if (mindis > maxdis) {
                        return middlePos + 1;
                    } else {
                        return middlePos;
                    }
                } else if (x.get(middlePos).getX() > touchX) {
                    //最贴近
                    float mindis = x.get(middlePos).getX() - touchX;
                    float maxdis = touchX - x.get(middlePos - 1).getX();
                    if (mindis > maxdis) {
                        return middlePos - 1;
                    } else {
                        return middlePos;
                    }

                }
                return middlePos;
            }

            middlePos = (minPos + maxPos) / 2;
            curPos = middlePos;
        }

        return curPos;
    }

    /**
     * Only a height of AT_MOST (e.g. wrap_content) is replaced, making the view half as tall as
     * wide, e.g. 1080 wide gives 540 high; other modes keep the default measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightModel == MeasureSpec.EXACTLY) {
            //精确模式，大小就是指定的大小
            LogUtil.i(TAG, "onMeasure: 宽 EXACTLY : : " + widthSize + " \n 高:  : " + heightSize);
        } else if (heightModel == MeasureSpec.AT_MOST) {
            //最大模式，高度有上限，上限是MeasureSize的大小
            LogUtil.i(TAG, "onMeasure: 宽 AT_MOST : : " + widthSize + " \n 高:  : " + heightSize);

            setMeasuredDimension(widthSize, widthSize / 2);
        } else if (heightModel == MeasureSpec.UNSPECIFIED) {
            //无指定模式
            LogUtil.i(TAG, "onMeasure: 宽 UNSPECIFIED : : " + widthSize + " \n 高:  : " + heightSize);

        }
    }

    /**
     * Each size change recomputes the drawing area and scales, but points already in myPointXY are
     * not recomputed here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight();
        viewWidth = getWidth();
        initXY();

        LogUtil.e(TAG, "onSizeChanged: " + lineUseWidth + " : " + scaleLineX + " : " + getWidth() + " : " + getHeight() + " : ");
    }

    /**
     * Turns the view size into the plot area and pixels per unit. It needs the text heights from
     * initPaint and all_scaleX and all_scaleY from the setters.
     */
    private void initXY() {
        // Height left after the top readout, its gap, and the bottom labels with their gaps.
        canUseHeight = viewHeight - textPointHeight - gapText2Point - gapBottomText2Text - textBottomHeight - gapTextBottom;
        // Width left after the left gap, the right label column and its gaps; e.g. width 1080
        // minus 100, 66, 50 and 21 leaves 843 px.
        lineUseWidth = viewWidth - gapLeft - gapRightLine2Text - rightTextWidth - gapRightEnd;

        // e.g. 300 px over the default range of 200 gives 1.5 px per unit.
        scaleLineY = canUseHeight / all_scaleY;
        scaleLineX = lineUseWidth / all_scaleX;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtil.e(TAG, "onLayout: ---------");
    }

    /**
     * One data entry: time holds the X text (an "h:m" time or a number) and heartData holds the Y
     * value, whatever the chart mode.
     */
    public static class ValueBean {
        String time;
        float heartData;

        public void setHeartData(float heartData) {
            this.heartData = heartData;
        }

        public float getHeartData() {
            return heartData;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * XY entry whose setters also fill the base fields, so drawing and readouts that read getTime
     * and getHeartData work for it too.
     */
    public static class XyValueBean extends ValueBean {
        float heightY, widthX;

        /**
         * Copies Y into heartData, which initPointXY and the readouts read.
         */
        public void setHeightY(float heightY) {
            this.heartData = heightY;
            this.heightY = heightY;
        }

        public float getHeightY() {
            return heightY;
        }

        public float getWidthX() {
            return widthX;
        }

        /**
         * Stores X as text too; e.g. 0.5f becomes "0.5", which getCalorieX parses back.
         */
        public void setWidthX(float widthX) {
            this.time = String.valueOf(widthX);
            this.widthX = widthX;
        }

        @Override
        public String toString() {
            return "XyValueBean{" +
                    "heightY=" + heightY +
                    ", widthX=" + widthX +
                    '}';
        }
    }

    /**
     * Builds a one-entry sample list: X 0.5, Y 300.
     */
    public List<XyValueBean> getCalorieValue() {
        List<XyValueBean> xyValueBeanData = new ArrayList<>();
        XyValueBean xyValueBean = new XyValueBean();
        xyValueBean.setHeightY(300);
        xyValueBean.setWidthX(0.50f);
        xyValueBeanData.add(xyValueBean);
        return xyValueBeanData;
    }

    /**
     * Builds a sample day list of times "0:0", "1:01", "2:02", "3:03", "13:10" and "24:00", values
     * 100 then 110; "24:00" maps to the right end of a 1440-minute span.
     */
    public List<ValueBean> getValue() {
        List<ValueBean> valueList = new ArrayList<>();
        ValueBean valueBean0 = new ValueBean();
        valueBean0.setHeartData(100);
        valueBean0.setTime("0:0");
        valueList.add(valueBean0);

        for (int i = 1; i < 4; i++) {
            ValueBean valueBean = new ValueBean();
            valueBean.setHeartData(110);
            valueBean.setTime(i + ":0" + i);
            LogUtil.e(TAG, "getValue: time=" + valueBean.getTime() + "  value=" + valueBean.getHeartData());
            valueList.add(valueBean);
        }
        ValueBean valueBean = new ValueBean();
        valueBean.setHeartData(110);
        valueBean.setTime("13:10");
        LogUtil.e(TAG, "getValue: time=" + valueBean.getTime() + "  value=" + valueBean.getHeartData());
        valueList.add(valueBean);
        ValueBean valueBean1 = new ValueBean();
        valueBean1.setHeartData(110);
        valueBean1.setTime("24:00");
        LogUtil.e(TAG, "getValue: time=" + valueBean1.getTime() + "  value=" + valueBean1.getHeartData());
        valueList.add(valueBean1);

        return valueList;
    }

    /**
     * Turns each data entry into a pixel point appended to myPointXY, and sets the fill gradient
     * to span the plot height. It does not clear the list, so callers clear it first. Scales from
     * initXY must already be set.
     */
    public void initPointXY(List<ValueBean> userValueData) {
        float startPointY = textPointHeight + gapText2Point;
        LogUtil.e(TAG, "initPointXY: ----------------------" + startPointY);

        // Gradient runs from the top line to the baseline and is clamped outside, matching the
        // fill shape.
        Shader shader = new LinearGradient(0, startPointY, 0, startPointY + canUseHeight, startGradienColor,
                endGradienColor, Shader.TileMode.CLAMP);
        paintGradiant.setShader(shader);

        for (int i = 0; i < userValueData.size(); i++) {

            // Adds an extra point at the left edge with the first value's height, so the line
            // starts at the Y axis; the loop then adds the first entry again at its own x.
            if (i == 0) {
                float moveX = gapLeft;
                // y = baseline - (value - minY) * scaleLineY; e.g. 1.5 px per unit, minY 0 and
                // value 100 sit 150 px above the baseline.
                float moveY = startPointY + canUseHeight - userValueData.get(i).getHeartData() * scaleLineY + minY * scaleLineY;
                myPointXY.add(new MyPoint(moveX, moveY));
            }
            // Heart rate reads X as an "h:m" time; the other modes read X as a number.
            switch (cur_type) {
                case TYPE_HEARTRATE: {
                    //计算坐标点
                    float x_ = getTimeX(userValueData.get(i).getTime());
                    float y_ = startPointY + canUseHeight - userValueData.get(i).getHeartData() * scaleLineY + minY * scaleLineY;
                    myPointXY.add(new MyPoint(x_, y_));
                }
                break;
                case TYPE_CALORIE: {
                    //计算坐标点
                    float x_ = getCalorieX(userValueData.get(i).getTime());
                    float y_ = startPointY + canUseHeight - userValueData.get(i).getHeartData() * scaleLineY + minY * scaleLineY;
                    myPointXY.add(new MyPoint(x_, y_));
                }
                break;
                case TYPE_CLIMB: {
                    //计算坐标点
                    float x_ = getCalorieX(userValueData.get(i).getTime());
                    float y_ = startPointY + canUseHeight - userValueData.get(i).getHeartData() * scaleLineY + minY * scaleLineY;
                    myPointXY.add(new MyPoint(x_, y_));
                }
                break;
                case TYPE_SPEED: {
                    //计算坐标点
                    float x_ = getCalorieX(userValueData.get(i).getTime());
                    float y_ = startPointY + canUseHeight - userValueData.get(i).getHeartData() * scaleLineY + minY * scaleLineY;
                    myPointXY.add(new MyPoint(x_, y_));
                }
                break;
            }
        }
    }


    /**
     * Makes the X labels from the span allTextList (already rounded up). Over 8 gives 8 labels at
     * i * span / 7, rounded, e.g. span 14 gives 0, 2, ..., 14. Exactly 8 gives 5 labels 0, 2, 4,
     * 6, 8.
     */
    private String[] getCalorieText(List<XyValueBean> xyValueBeanData, float allTextList, int cur_type) {
        String[] bottomText;
        if (allTextList > 7) {
            if (allTextList == 8) {
                bottomText = new String[5];
            } else {
                bottomText = new String[MAX_TEXT_COUNT];
            }
            for (int i = 0; i < bottomText.length; i++) {
                if (allTextList == 8) {
                    bottomText[i] = "" + (int) (i * Math.ceil(allTextList / 4));
                } else {
                    bottomText[i] = "" + (int) Math.round(allTextList * i / ((float) MAX_TEXT_COUNT - 1));
                }

            }
        } else {
            // A single entry gives two labels built from doubles, e.g. span 1 gives "0.0" and
            // "1.0".
            if (xyValueBeanData.size() == 1) {
                bottomText = new String[2];
                for (int i = 0; i < bottomText.length; i++) {
                    bottomText[i] = "" + i * Math.ceil(allTextList);
                }
            } else {
                // Otherwise one integer label per unit from 0 to the span, e.g. span 5 gives "0"
                // to "5", six labels.
                bottomText = new String[(int) Math.ceil(allTextList) + 1];
                for (int i = 0; i < bottomText.length; i++) {
                    bottomText[i] = "" + i;
                }
            }
        }
        return bottomText;
    }

    /**
     * The list given to the last setter; the view keeps it itself, not a copy, and touchDraw reads
     * its entries.
     */
    private List<? extends ValueBean> userValueData;

    /**
     * Stores the list and, if it has entries, posts the rebuild so it runs later on the UI thread,
     * after any pending layout has set the size. An empty or null list leaves the old labels and
     * points shown until the next draw finds none.
     */
    private void setBaseValue(List<? extends ValueBean> userValueData) {
        this.userValueData = userValueData;
        if (userValueData == null || userValueData.size() == 0) {
            return;
        }
        post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                initXY();
                initPointXY((List<ValueBean>) LChartView.this.userValueData);
                invalidate();
            }
        });
    }

    /**
     * Takes the Y range and X span from the data, builds the bottom labels, clears the old points
     * and hands over to setBaseValue.
     */
    private void setXyValue(List<XyValueBean> xyValueBeanData, int cur_type) {
        this.cur_type = cur_type;
        if (xyValueBeanData == null || xyValueBeanData.size() == 0) {
            return;
        }

        // Min and max start at the first entry, so one pass covers the whole list.
        float maxIndex = xyValueBeanData.get(0).getHeightY();
        float minIndex = xyValueBeanData.get(0).getHeightY();

        float allMaxTime = xyValueBeanData.get(0).getWidthX();

        for (int i = 0; i < xyValueBeanData.size(); i++) {
            if (xyValueBeanData.get(i).getHeightY() < minIndex) {
                minIndex = xyValueBeanData.get(i).getHeightY();
            } else if (xyValueBeanData.get(i).getHeightY() > maxIndex) {
                maxIndex = xyValueBeanData.get(i).getHeightY();
            }

            if (allMaxTime < xyValueBeanData.get(i).getWidthX()) {
                allMaxTime = xyValueBeanData.get(i).getWidthX();
            }
        }

        // Zero stays the Y floor unless a value is negative.
        if (minIndex < 0) {
            minY = minIndex;
        }
        maxY = maxIndex;

        // A flat series would give a zero range and no scale, so maxY is raised by 2; e.g. all 300
        // gives a range of 0 to 302.
        if (maxIndex == minIndex) {
            maxY = maxIndex + 2;
        }
        // A span of zero or below is raised by one, so all_scaleX is not zero when it divides the
        // width.
        if (allMaxTime <= 0) {
            allMaxTime = allMaxTime + 1;
        }

        all_scaleY = maxY - minY;
        // Rounded up so whole-unit labels reach the span; e.g. 0.5 becomes 1.
        all_scaleX = (float) Math.ceil(allMaxTime);
        LogUtil.e(getClass(), "all_scaleX = " + all_scaleX);
        bottomTexts = getCalorieText(xyValueBeanData, all_scaleX, cur_type);

        // This clears the list that was passed in earlier, not a copy of it. A list handed to the
        // view will be emptied by the next set call that passes a different list.
        if (this.userValueData != null && this.userValueData != xyValueBeanData) {
            this.userValueData.clear();
        }

        if (myPointXY != null) {
            myPointXY.clear();
        }

        setBaseValue(xyValueBeanData);
    }

    /**
     * Speed chart: X as a number with kilometre unit, Y in seconds shown as minutes and seconds.
     */
    public void setSpeed(List<XyValueBean> xyValueBeanData) {
        setXyValue(xyValueBeanData, TYPE_SPEED);
    }

    /**
     * isShowUnit is set before the rebuild so the next readout uses it.
     */
    public void setCalorieValue(List<XyValueBean> xyValueBeanData, boolean isShowUnit) {
        this.isShowUnit = isShowUnit;
        setXyValue(xyValueBeanData, TYPE_CALORIE);
    }

    public void setClimbValue(List<XyValueBean> xyValueBeanData) {
        setXyValue(xyValueBeanData, TYPE_CLIMB);
    }

    /**
     * Sets data without changing the mode, the Y range, the X span or the labels.
     */
    public void setValue(List<? extends ValueBean> userValueData) {
        LogUtil.i(TAG, "setValue: 设置值-----------------");
        if (this.userValueData != null && this.userValueData != userValueData) {
            this.userValueData.clear();
        }

        if (myPointXY != null) {
            myPointXY.clear();
        }

        setBaseValue(userValueData);
    }

    /**
     * Empties the chart. Points are cleared at once, and the posted task restores the day labels
     * and recomputes the area, so onDraw then shows only the labels.
     */
    public void setNotValue() {
        LogUtil.i(TAG, "setValue: 设置值-----------------");
        if (this.userValueData != null) {
            this.userValueData.clear();
        }

        if (myPointXY != null) {
            myPointXY.clear();
        }

        post(new Runnable() {
            @Override
            public void run() {
                bottomTexts = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
                initXY();

                invalidate();
            }
        });
    }

    /**
     * A pixel position on the canvas, not a data value.
     */
    class MyPoint {
        float x, y;

        public MyPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

}
