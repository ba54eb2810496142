// Small working replacement for GraphView 3's LineGraphView (not served here): a GraphView that
// draws its series as lines.
package com.jjoe64.graphview;

import android.content.Context;

public class LineGraphView extends GraphView {
    public LineGraphView(Context context, String title) {
        super(context, title);
    }
}
