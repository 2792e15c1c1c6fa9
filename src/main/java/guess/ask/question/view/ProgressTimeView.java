/*
 * Draws a ring in two passes: first a full circle in one color, then, starting at the top and
 * running clockwise, an arc of 360 × currentCount / maxCount degrees in a second color. Both
 * setters store the new value and call invalidate, so onDraw runs again with it; nothing is
 * animated between values.
 */
package guess.ask.question.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing the share currentCount / maxCount that is left; setting either value redraws it.
 */
public class ProgressTimeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxCount = 100;
    private float currentCount;

    public ProgressTimeView(Context context) {
        this(context, null);
    }

    public ProgressTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 6 dp converted to pixels with the screen density, so the stroke is 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting the oval by half the stroke width
        // keeps the whole line inside the view instead of clipping its outer half.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, paint);
        // Clamped to 0..1, and 0 when maxCount is zero or negative so no division by it happens;
        // currentCount 30 of maxCount 120 gives 0.25, a 90-degree arc, while 150 of 120 still
        // draws a full 360.
        float share = maxCount > 0 ? Math.max(0, Math.min(1, currentCount / maxCount)) : 0;
        paint.setColor(0xFF1E88E5);
        // Canvas angles start at three o'clock and grow clockwise, so -90 makes the arc begin at
        // the top.
        canvas.drawArc(oval, -90, 360 * share, false, paint);
    }

    public float getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }
}
