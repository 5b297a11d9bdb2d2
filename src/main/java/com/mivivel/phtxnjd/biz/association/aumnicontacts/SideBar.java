/*
 * Draws the LETTERS column in equal slots and maps touch height to a slot index. The listener is
 * notified only when the index changes during a press. While pressed it shows a dim background and
 * highlights the chosen letter; release or cancel clears both.
 */
package com.mivivel.phtxnjd.biz.association.aumnicontacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 同学录右侧的字母索引条，触摸到某个字母时通知监听器
 */
public class SideBar extends View {

    /**
     * This order sets both drawing and touch mapping, so changing it changes which letter each
     * slot reports.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means nothing is chosen, so the first touch of a press always reports a letter.
     */
    private int choose = -1;// 选中的字母
    private Paint paint = new Paint();

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves spare pixels unused at the bottom; e.g. height 550 over 27
        // letters gives 20 each with 10 left over.
        int singleHeight = height / LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextSize(singleHeight * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            // 选中的字母用橙色加粗
            paint.setColor(i == choose ? Color.parseColor("#F08C3C") : Color.parseColor("#555555"));
            paint.setFakeBoldText(i == choose);
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 按触点高度占总高度的比例算出字母
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(Color.parseColor("#33000000"));
            // Indexes out of range, from dragging above or below the view, are ignored, so the
            // last chosen letter stays.
            if (index != choose && index >= 0 && index < LETTERS.length) {
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                }
                choose = index;
            }
        }
        invalidate();
        // Consuming every event keeps the whole gesture in this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
}
