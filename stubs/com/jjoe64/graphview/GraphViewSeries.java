// Small working replacement for GraphView 3's GraphViewSeries (not served here): the points of
// one line and its style.
package com.jjoe64.graphview;

import android.graphics.Color;

public class GraphViewSeries {
    public static class GraphViewSeriesStyle {
        public int color = Color.BLUE;
    }

    final GraphView.GraphViewData[] values;
    private final GraphViewSeriesStyle style = new GraphViewSeriesStyle();

    public GraphViewSeries(GraphView.GraphViewData[] values) {
        this.values = values;
    }

    public GraphViewSeriesStyle getStyle() {
        return style;
    }
}
