/*
 * Draws divider lines around a GridView's on-screen children after the children themselves are
 * drawn. Each cell gets its right and bottom edges, cells in the first row also get a top edge,
 * and cells in the first column a left edge, so shared edges are drawn once. A short last row is
 * then padded with lines for its empty cells. The paint and the horizontal spacing are set up once
 * in initPaint.
 */
package com.syretec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.syretec.fanaizhong.R;
import com.syretec.utils.DisplayUtils;

public class LineGridView extends GridView {
    private Paint gridPaint;
    private int gridColorRes=R.color.c6;
    private float strokeWidthDp=0;
    private int horizontalSpacing;
    private int verticalSpacing;

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("LookSpacing","加载了非静态初始化块");
        initPaint();
        Log.i("LookSpacing","加载了构造2");
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.i("LookSpacing","加载了非静态初始化块");
        initPaint();
        Log.i("LookSpacing","加载了构造3");
    }
    public LineGridView(Context context) {
        super(context);
        Log.i("LookSpacing","加载了非静态初始化块");
        initPaint();
        Log.i("LookSpacing","加载了构造1");
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int columnWidth;
        int columnNum; // 列数
        int childCount = getChildCount();
        // 没有子项时不画线
        if (childCount == 0) {
            return;
        }
        columnWidth = getChildAt(0).getWidth(); //grid item's width
        // Integer division of the grid width by one cell's width: 1080 / 350 gives 3 columns.
        // Child indices count on-screen children only, so the first row means the first row shown.
        columnNum = getWidth() / columnWidth;

        View childView;
        int x1, y1, x2, y2;
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);

            x1 = childView.getLeft();
            y1 = childView.getTop();
            x2 = childView.getRight();
            y2 = childView.getBottom();
            // Top edges only for the first row.
            if (i < columnNum) {
                // draw top
                canvas.drawLine(x1, y1, x2, y1, gridPaint);
                Log.i("LookView","childView.getLeft()="+childView.getLeft()
                        +",childView.getRight()="+childView.getRight()
                        +",colwidth="+columnWidth
                        +",pintWidth="+DisplayUtils.dip2px(getContext(),strokeWidthDp) );
            }
            // draw left
            if (i % columnNum == 0) { // first column
                canvas.drawLine(x1, y1, x1, y2, gridPaint);
            }

            // draw right
            canvas.drawLine(x2, y1, x2, y2, gridPaint);
            // draw bottom
            canvas.drawLine(x1, y2, x2, y2, gridPaint);
        }

        // 如果是最后一行, 则补齐
        if (childCount % columnNum != 0) {  //columnNum:一行的列数，childCount：GridView的项数
            // 该行缺少的列数
            int columns = columnNum - childCount % columnNum;
            // 最后一行中最后一个view
            childView = getChildAt(childCount - 1);
            x1 = childView.getLeft(); // 左上和左下不需要纠正
            y1 = childView.getTop();
            x2 = childView.getRight();
            y2 = childView.getBottom();

            // Distance from one cell to the next, assuming cells sit columnWidth plus
            // horizontalSpacing apart.
            int width = columnWidth + horizontalSpacing;
            // For 7 children in 3 columns, 2 cells are missing; each is drawn that many steps to
            // the right of the last child, at offsets width and 2 * width.
            for (int i = 1; i <= columns; i++) {
                // draw right
                canvas.drawLine(width * i + x2, y1, width * i + x2, y2, gridPaint);
                // draw bottom, 纠正左下
                canvas.drawLine(width * i + x1, y2, width * i + x2, y2, gridPaint);
            }
        }
    }

    private void initPaint() {
        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(gridColorRes));
        //多少dp -> px
        gridPaint.setStrokeWidth(DisplayUtils.dip2px(getContext(),strokeWidthDp));

        // The filler cells use this offset, so they line up only when this dimension equals the
        // spacing the grid is laid out with.
        horizontalSpacing = getResources().getDimensionPixelOffset(R.dimen.gridviewhorizontalSpacing);
        Log.i("LookSpacing", "getDimensionPixelOffset:" + horizontalSpacing);
        verticalSpacing = getResources().getDimensionPixelOffset(R.dimen.gridviewverticalSpacing);
        Log.i("LookSpacing", "getDimensionPixelOffset:" + verticalSpacing);
    }
}
