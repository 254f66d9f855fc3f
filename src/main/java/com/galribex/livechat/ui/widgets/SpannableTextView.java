/*
 * Text view that highlights the selected range with a grey background span, keeping its text
 * spannable so the span can be attached.
 */
package com.galribex.livechat.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

public class SpannableTextView extends AppCompatTextView {

	public BackgroundColorSpan highlightSpan = new BackgroundColorSpan(0xFFABABAB);
	
	public SpannableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("ResourceType")
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Plain text is stored as SPANNABLE so the cast to Spannable in onSelectionChanged
		// succeeds.
		super.setText(text, type == BufferType.NORMAL ? BufferType.SPANNABLE : type);
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		
		Spannable text = (Spannable)getText();
				
		// The one shared span is removed first, so at most one range is highlighted at a time.
		text.removeSpan(highlightSpan);
		
		// A bare cursor (start equal to end) or a negative start leaves no highlight.
		if (selStart >= 0 && selEnd > 0 && selStart < selEnd) {
			text.setSpan(highlightSpan, selStart, selEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}		
	}
	
}
