// Stand-in for DiscreteSeekBar (org.adw.library.widgets.discreteseekbar), which no registry reachable
// here serves. Written from the app's calls only; it keeps the state the app sets so the app runs and
// tests can read it.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with whole-number values from 0 to 100 (no layout attributes read). Dragging sets the
 * value from the touch x and tells the listener (fromUser=true) between start and stop tracking.
 */
public class DiscreteSeekBar extends View {
    private static final int MIN = 0;
    private static final int MAX = 100;

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangeListener listener;
    private int progress = MIN;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(63, 81, 181));
        paint.setStrokeWidth(6);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() { return progress; }

    /** Clamped to 0..100; a change is reported with fromUser=false. */
    public void setProgress(int value) {
        setProgress(value, false);
    }

    private void setProgress(int value, boolean fromUser) {
        int clamped = Math.max(MIN, Math.min(MAX, value));
        if (clamped == progress)
            return;
        progress = clamped;
        invalidate();
        if (listener != null)
            listener.onProgressChanged(this, progress, fromUser);
    }

    private int valueAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0)
            return progress;
        float fraction = (x - getPaddingLeft()) / width;
        return Math.round(MIN + fraction * (MAX - MIN));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null)
                    listener.onStartTrackingTouch(this);
                setProgress(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(valueAt(event.getX()), true);
                performClick();
                if (listener != null)
                    listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        canvas.drawLine(left, y, right, y, paint);
        float thumbX = left + (right - left) * (progress - MIN) / (float) (MAX - MIN);
        canvas.drawCircle(thumbX, y, Math.max(4, getHeight() / 4f), paint);
    }
}
