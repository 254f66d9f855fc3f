/*
 * A TextInputLayout that records the hint of any EditText added to it. On the first draw after
 * layout, it clears and then re-applies the hint, preferring the EditText's current non-empty hint
 * over the one saved in addView. hintApplied makes this happen once per instance.
 */
package com.galribex.livechat.ui.chats.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class CustomTextInputLayout extends TextInputLayout {
    public boolean hintApplied;
    public CharSequence originalHint;

    public CustomTextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        if (view instanceof EditText) {
            // Read before super.addView, so the value is the hint the child had when it was added.
            this.originalHint = ((EditText) view).getHint();
        }
        super.addView(view, i, layoutParams);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.hintApplied && ViewCompat.isLaidOut(this)) {
            setHint((CharSequence) null);
            // getEditText() must be non-null here, so the layout needs an EditText child by its
            // first draw.
            CharSequence hint = getEditText().getHint();
            // A null or empty hint keeps the value saved in addView.
            if (hint != null && hint.length() > 0) {
                this.originalHint = hint;
            }
            setHint(this.originalHint);
            this.hintApplied = true;
        }
    }
}
