/*
 * Draws a translucent dark mask over everything except a centered square, then outlines that
 * square. The square's width is the view width minus the horizontal inset on each side. Its
 * vertical inset is derived from that width so the square sits midway down the view.
 */
package com.syretec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CropOverlayView extends View {

    private int horizontalInset;
    private int verticalInset;

    private int cropSize;
    private int borderColor = Color.parseColor("#FFFFFF");
    private int borderWidth = 1;

    private Paint paint;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One dp of border width, converted to pixels once at construction.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A width of 1080, an inset of 60 and a height of 1920 give cropSize 960 and verticalInset
        // 480, so the square runs from (60,480) to (1020,1440).
        cropSize = getWidth() - horizontalInset * 2;
        verticalInset = (getHeight() - cropSize) / 2;

        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL); // 画实心遮罩

        // The left and right strips span the full height, while the top and bottom strips span
        // only the gap between them, so no area is darkened twice.
        canvas.drawRect(0, 0, horizontalInset, getHeight(), paint); //左边灰色范围
        canvas.drawRect(getWidth() - horizontalInset, 0, getWidth(), getHeight(), paint);//右边灰色范围
        canvas.drawRect(horizontalInset, 0, getWidth() - horizontalInset, verticalInset, paint);// 上边灰色范围
        canvas.drawRect(horizontalInset, getHeight() - verticalInset, getWidth() - horizontalInset, getHeight(), paint); //下边灰色范围

        paint.setColor(borderColor);                                  // 边框颜色
        paint.setStrokeWidth(borderWidth);                               // 边框线宽度
        paint.setStyle(Paint.Style.STROKE);                               // 画空心矩形框

        canvas.drawRect(horizontalInset, verticalInset, getWidth() - horizontalInset, getHeight() - verticalInset, paint); // 中间镂空部分
    }

    public void setHorizontalPadding(int padding) {
        // Takes effect on the next draw; nothing here requests a redraw.
        this.horizontalInset = padding;
    }

}
