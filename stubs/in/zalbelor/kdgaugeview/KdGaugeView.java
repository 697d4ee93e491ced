// Stand-in for KdGaugeView (in.zalbelor.kdgaugeview), which no registry reachable here serves.
// Written from the app's calls only; it keeps the speed the app sets so the app runs and tests can
// read it (getSpeed() is for tests; stand-in only). Layout attributes are not read: the attr ids in
// this package's R.java are placeholders, not resources of this build, so the defaults apply.
package in.zalbelor.kdgaugeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A speed gauge: a 270-degree arc filled in proportion to speed / maxSpeed, and the speed number. */
public class KdGaugeView extends View {
    private static final float MIN_SPEED = 0f;
    private static final float MAX_SPEED = 180f;
    private static final float SWEEP = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float speed = MIN_SPEED;

    public KdGaugeView(Context context) {
        this(context, null);
    }

    public KdGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12);
        arcPaint.setColor(Color.rgb(76, 175, 80));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40);
    }

    /** Kept as given; the arc is drawn clamped to 0..180. */
    public void setSpeed(float speed) {
        this.speed = speed;
        invalidate();
    }

    /** Stand-in only: the last speed given to setSpeed. */
    public float getSpeed() { return speed; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0)
            return;
        float half = arcPaint.getStrokeWidth() / 2;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2 + half, cy - size / 2 + half, cx + size / 2 - half, cy + size / 2 - half);
        float fraction = (Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed)) - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
        canvas.drawArc(oval, 135f, SWEEP * fraction, false, arcPaint);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
