// Stand-in for MPAndroidChart's PieChart, written from this app's calls: a view (used in layouts)
// that draws its PieData as slices sized by their values, in the data set's colours, with each
// value written on its slice, a hole in the middle unless setDrawHoleEnabled(false), and a
// legend and description unless they are disabled. A touch on a slice tells the listener which
// entry it hit; a touch elsewhere tells it nothing was selected.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp;
    private PieData data;
    private boolean drawHole = true;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Draws the chart again at once; there is no animation. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    private float bottomSpace() {
        return legend.isEnabled() || description.isEnabled() ? 24 * dp : 0;
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        return (getHeight() - bottomSpace()) / 2f;
    }

    private float radius() {
        return Math.max(0, Math.min(getWidth(), getHeight() - bottomSpace()) / 2f - 8 * dp);
    }

    private float total() {
        float total = 0;
        for (PieEntry e : data.getDataSet().getEntries()) {
            total += e.getY();
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart writes its no-data text in
        // the view.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total();
        float cx = centerX(), cy = centerY(), r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        if (total > 0) {
            float angle = 270;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = 360 * entries.get(i).getY() / total;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
            if (drawHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, r / 2, paint);
            }
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            float textRadius = drawHole ? r * 0.75f : r * 0.6f;
            angle = 270;
            for (PieEntry e : entries) {
                float sweep = 360 * e.getY() / total;
                if (sweep > 0) {
                    double middle = Math.toRadians(angle + sweep / 2);
                    canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY()),
                            cx + textRadius * (float) Math.cos(middle),
                            cy + textRadius * (float) Math.sin(middle) + paint.getTextSize() / 3,
                            paint);
                }
                angle += sweep;
            }
        }
        float base = getHeight() - 8 * dp;
        paint.setTextSize(12 * dp);
        if (legend.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            float x = 8 * dp;
            for (int i = 0; i < entries.size(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, base - 10 * dp, x + 10 * dp, base, paint);
                x += 14 * dp;
            }
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), x, base, paint);
        }
        if (description.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 8 * dp, base, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener this stub passes taps on to View. MPAndroidChart still highlights a
        // tapped slice by default.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            select(event.getX(), event.getY());
        }
        return true;
    }

    private void select(float x, float y) {
        float dx = x - centerX(), dy = y - centerY();
        double distance = Math.hypot(dx, dy);
        float r = radius();
        if (data != null && total() > 0 && distance <= r && !(drawHole && distance < r / 2)) {
            List<PieEntry> entries = data.getDataSet().getEntries();
            double touched = (Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360;
            float angle = 0;
            for (int i = 0; i < entries.size(); i++) {
                angle += 360 * entries.get(i).getY() / total();
                if (touched < angle) {
                    listener.onValueSelected(entries.get(i), new Highlight(i, entries.get(i).getY()));
                    return;
                }
            }
        }
        listener.onNothingSelected();
    }
}
