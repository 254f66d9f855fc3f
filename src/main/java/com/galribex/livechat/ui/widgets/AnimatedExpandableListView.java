package com.galribex.livechat.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * An ExpandableListView whose groups can open and close with their children sliding in and out.
 * While a group animates, its adapter shows one stand-in row that draws the real child rows and
 * grows or shrinks. Plain expandGroup and collapseGroup still work without animation.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * In milliseconds, as ValueAnimator.setDuration takes it.
     */
    public static final int ANIMATION_DURATION = 300;

    /**
     * Stays null unless an AnimatedExpandableListAdapter is set, and then both with-animation
     * methods act without animation.
     */
    public AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            // This back reference lets the adapter collapse the group once its closing animation
            // ends.
            this.adapter.listView = this;
        }
    }

    /**
     * Expands the group, animated when it is collapsed and its row is on screen above the bottom
     * edge.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter != null && !isGroupExpanded(groupPosition) && isGroupRowVisible(groupPosition)) {
            adapter.startAnimation(groupPosition, true, 0);
        }
        return expandGroup(groupPosition);
    }

    /**
     * Collapses the group, animated when its row is on screen above the bottom edge. The group is
     * only marked collapsed when the animation ends, so this returns the state at the start.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        // A group that is already collapsed, hidden, or has no adapter goes straight to
        // collapseGroup.
        if (adapter == null || !isGroupExpanded(groupPosition) || !isGroupRowVisible(groupPosition)) {
            return collapseGroup(groupPosition);
        }
        adapter.startAnimation(groupPosition, false, 0);
        adapter.notifyDataSetChanged();
        // This is true here, because collapseGroup runs only when the animation ends.
        return isGroupExpanded(groupPosition);
    }

    public final boolean isGroupRowVisible(int groupPosition) {
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        // For example, a group at flat position 12 with the first visible position 10 gives index
        // 2, the third attached row. A row whose bottom reaches the list's height counts as not
        // visible.
        int index = flatPosition - getFirstVisiblePosition();
        if (flatPosition < 0 || index < 0 || index >= getChildCount()) {
            return false;
        }
        return getChildAt(index).getBottom() < getHeight();
    }

    /**
     * Base adapter for this list. Subclasses supply the real child rows through getRealChildView
     * and getRealChildrenCount; getChildView and getChildrenCount are handled here.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Keyed by group position. Entries are created on first lookup.
         */
        public final SparseArray<GroupState> groupStates = new SparseArray<>();

        public AnimatedExpandableListView listView;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Every group gets a state object with animating false the first time it is looked up.
         */
        public final GroupState getGroupState(int groupPosition) {
            GroupState state = groupStates.get(groupPosition);
            if (state == null) {
                state = new GroupState();
                groupStates.put(groupPosition, state);
            }
            return state;
        }

        public final void startAnimation(int groupPosition, boolean expanding, int firstChildPosition) {
            GroupState state = getGroupState(groupPosition);
            state.animating = true;
            state.started = false;
            state.expanding = expanding;
            state.firstChildPosition = firstChildPosition;
        }

        @Override
        public final int getChildTypeCount() {
            return 2;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getGroupState(groupPosition).animating ? 0 : 1;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupState state = getGroupState(groupPosition);
            if (state.animating) {
                return state.firstChildPosition + 1;
            }
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final GroupState state = getGroupState(groupPosition);
            if (!state.animating) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            final StandInView standIn = convertView instanceof StandInView ? (StandInView) convertView : new StandInView(parent.getContext());
            standIn.views.clear();
            if (childPosition < state.firstChildPosition) {
                // Rows before firstChildPosition are zero-height placeholders.
                standIn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return standIn;
            }

            // Draws the real rows one under another, stopping once they fill the list's height.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int totalHeight = 0;
            int count = getRealChildrenCount(groupPosition);
            // For example, with a list 1000px high and rows of 150px, the loop stops after 7 rows
            // at 1050px, and the animation then runs between 0 and 1050.
            for (int i = state.firstChildPosition; i < count && totalHeight < parent.getHeight(); i++) {
                View child = getRealChildView(groupPosition, i, i == count - 1, null, parent);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // A positive height in the layout params is used exactly. Otherwise the row
                // measures at its natural height.
                int heightSpec = params != null && params.height > 0
                        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                // Each row is laid out at the origin because StandInView.onDraw moves the canvas
                // down row by row.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                totalHeight += child.getMeasuredHeight();
                standIn.views.add(child);
            }

            state.standIn = standIn;
            // Set before the animator starts: its first update runs within start().
            standIn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, state.height));
            // started ensures that later getChildView calls during the same animation do not
            // launch a second animator.
            if (!state.started) {
                state.started = true;
                // Expanding grows from 0 to the measured total. Collapsing shrinks from the total
                // to 0.
                state.height = state.expanding ? 0 : totalHeight;
                ValueAnimator animator = ValueAnimator.ofInt(state.height, state.expanding ? totalHeight : 0);
                animator.setDuration(ANIMATION_DURATION);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        state.height = (Integer) animation.getAnimatedValue();
                        if (state.standIn != null) {
                            state.standIn.getLayoutParams().height = state.height;
                            state.standIn.requestLayout();
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing standIn stops any further update from resizing a view the list
                        // may reuse.
                        state.animating = false;
                        state.standIn = null;
                        if (!state.expanding && listView != null) {
                            listView.collapseGroup(groupPosition);
                        }
                        // The refresh makes the list ask again, now getting the real children or
                        // none.
                        notifyDataSetChanged();
                    }
                });
                animator.start();
            }
            standIn.getLayoutParams().height = state.height;
            return standIn;
        }
    }

    public static class GroupState {
        public boolean animating;
        public boolean started;
        public boolean expanding;
        public int firstChildPosition;
        public int height;
        public StandInView standIn;
    }

    /**
     * The row shown for an animating group. It has no children of its own; it draws the measured
     * real rows, clipped to its current height.
     */
    public static class StandInView extends View {
        /**
         * Measured real rows, drawn in list order.
         */
        public final ArrayList<View> views = new ArrayList<>();

        public StandInView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // The clip hides the part of the rows that lies beyond the current animated height.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            for (View view : views) {
                view.draw(canvas);
                // Each row is drawn at the origin and the canvas then shifts down by its height,
                // which stacks the rows.
                canvas.translate(0, view.getMeasuredHeight());
            }
            canvas.restore();
        }
    }
}
