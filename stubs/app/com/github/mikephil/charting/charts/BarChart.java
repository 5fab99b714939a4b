// Stand-in for MPAndroidChart's BarChart, written from this app's calls: a view (used in layouts)
// that draws its BarData as bars at their x positions, their heights scaled to the largest
// value, each value written above its bar and each x under it, and a legend and description
// unless they are disabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.List;

public class BarChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DefaultValueFormatter valueFormatter = new DefaultValueFormatter(1);
    private final DefaultValueFormatter xFormatter = new DefaultValueFormatter(0);
    private final float dp;
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart writes its no-data text in
        // the view.
        if (data == null) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        float bottomSpace = legend.isEnabled() || description.isEnabled() ? 24 * dp : 0;
        float baseline = getHeight() - bottomSpace - 16 * dp;
        float valueTextSize = set.getValueTextSize() * dp;
        float top = valueTextSize + 4 * dp;
        if (!entries.isEmpty()) {
            float minX = entries.get(0).getX(), maxX = minX, maxY = 0;
            for (BarEntry e : entries) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
            if (maxY <= 0) {
                maxY = 1;
            }
            float unit = getWidth() / (maxX - minX + 1);
            paint.setTextAlign(Paint.Align.CENTER);
            for (BarEntry e : entries) {
                float middle = (e.getX() - minX + 0.5f) * unit;
                float barTop = baseline - (baseline - top) * Math.max(0, e.getY()) / maxY;
                paint.setColor(set.getColor());
                canvas.drawRect(middle - 0.425f * unit, barTop, middle + 0.425f * unit, baseline, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(valueTextSize);
                canvas.drawText(valueFormatter.getFormattedValue(e.getY()), middle, barTop - 2 * dp, paint);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(10 * dp);
                canvas.drawText(xFormatter.getFormattedValue(e.getX()), middle, baseline + 12 * dp, paint);
            }
        }
        paint.setColor(Color.GRAY);
        // This single baseline is all the stub draws for axes. MPAndroidChart's BarChart also
        // draws y-axis labels and grid lines by default.
        canvas.drawLine(0, baseline, getWidth(), baseline, paint);
        float base = getHeight() - 8 * dp;
        paint.setTextSize(12 * dp);
        if (legend.isEnabled()) {
            paint.setColor(set.getColor());
            canvas.drawRect(8 * dp, base - 10 * dp, 18 * dp, base, paint);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), 22 * dp, base, paint);
        }
        if (description.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 8 * dp, base, paint);
        }
    }
}
