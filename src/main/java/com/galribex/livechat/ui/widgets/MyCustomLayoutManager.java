/*
 * Linear layout manager whose smooth scroll to a position uses a scroller that supplies no scroll
 * direction. Only subclasses or classes in this package can create it.
 */
package com.galribex.livechat.ui.widgets;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class MyCustomLayoutManager extends LinearLayoutManager
{
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // This controls the direction in which smoothScroll looks for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Returning null gives the scroller no vector to search along, so it has no
                // direction to move toward a target view that is not yet laid out.
                return null;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    protected MyCustomLayoutManager()
    {
        super(null);
    }
}
