/*
 * Remembers the tallest height the edit text has been measured at and reports through the listener
 * whether the latest measured height reaches it. After the normal measurement, onMeasure reads the
 * height from the spec and updates fullHeight, currentHeight and isExpanded, then notifies the
 * listener set by setPositionChangeListener.
 */
package com.galribex.livechat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText
{
    /**
     * Zero means no height has been recorded yet, so the next positive measure sets it directly.
     */
    public int fullHeight;
    public int currentHeight;

    public boolean isExpanded;

    public PositionChangeListener positionChangeListener;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A zero size from the spec is ignored, and no state changes and no listener call happen.
        if(originalHeightSize > 0){
            if(fullHeight != 0){

                // Only grow the remembered full height when the new size is close enough to it
                if(fullHeight - 200 <= originalHeightSize){
                    // The remembered height follows the new size only when it is no more than 200
                    // below it, so it can also drop. With fullHeight 1000, size 900 makes it 900
                    // and isExpanded true, while size 700 keeps 1000 and isExpanded false.
                    fullHeight = originalHeightSize;
                }
            }else{
                fullHeight = originalHeightSize;
            }

            currentHeight = originalHeightSize;
            isExpanded = currentHeight >= fullHeight;

            // The listener is called on every positive measure pass, even when isExpanded has not
            // changed.
            if (positionChangeListener != null){
                positionChangeListener.onExpandChanged(isExpanded);
            }
        }
    }

    public void setPositionChangeListener(PositionChangeListener listener){
        positionChangeListener = listener;
    }

    public interface PositionChangeListener{
        void onExpandChanged(boolean expanded);
    }

}
