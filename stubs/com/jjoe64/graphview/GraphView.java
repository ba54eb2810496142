// Small working replacement for the GraphView 3 classes that AutoActivity uses (not served
// here): a View that draws each series as a line in its colour, scaled to the viewport and to the
// manual y bounds when they are set.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the title in the top eighth, then each series as segments between consecutive points; with
 * no viewport size the x range comes from the data, and without manual bounds so does the y range.
 */
public abstract class GraphView extends View {
    public static class GraphViewData {
        final double valueX;
        final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double viewportStart;
    private double viewportSize;
    private boolean manualYAxis;
    private double manualMaxY;
    private double manualMinY;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<GraphViewSeries> getSeries() {
        return series;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
    }

    public void setManualYAxisBounds(double max, double min) {
        manualMaxY = max;
        manualMinY = min;
        manualYAxis = true;
    }

    /**
     * Ignored in this stub, so the graph never scrolls by touch, unlike GraphView 3, where true
     * lets the user drag the viewport.
     */
    public void setScrollable(boolean scrollable) {
    }

    public void setScalable(boolean scalable) {
    }

    public void redrawAll() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float top = h / 8;
        paint.setColor(Color.BLACK);
        paint.setTextSize(top * 0.7f);
        canvas.drawText(title, 4, top * 0.8f, paint);
        double minX = viewportStart;
        double maxX = viewportStart + viewportSize;
        double minY = manualMinY;
        double maxY = manualMaxY;
        if (viewportSize <= 0 || !manualYAxis) {
            double[] bounds = dataBounds();
            if (viewportSize <= 0) {
                minX = bounds[0];
                maxX = bounds[1];
            }
            if (!manualYAxis) {
                minY = bounds[2];
                maxY = bounds[3];
            }
        }
        double spanX = maxX > minX ? maxX - minX : 1;
        double spanY = maxY > minY ? maxY - minY : 1;
        paint.setStrokeWidth(2);
        for (GraphViewSeries s : series) {
            paint.setColor(s.getStyle().color);
            GraphViewData[] values = s.values;
            for (int i = 1; i < values.length; i++) {
                canvas.drawLine(
                        (float) ((values[i - 1].valueX - minX) / spanX * w),
                        (float) (top + (maxY - values[i - 1].valueY) / spanY * (h - top)),
                        (float) ((values[i].valueX - minX) / spanX * w),
                        (float) (top + (maxY - values[i].valueY) / spanY * (h - top)),
                        paint);
            }
        }
    }

    private double[] dataBounds() {
        double[] b = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.values) {
                b[0] = Math.min(b[0], d.valueX);
                b[1] = Math.max(b[1], d.valueX);
                b[2] = Math.min(b[2], d.valueY);
                b[3] = Math.max(b[3], d.valueY);
            }
        }
        return b;
    }
}
