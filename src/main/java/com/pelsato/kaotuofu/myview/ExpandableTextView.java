package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows only the first trimLength characters of its text followed by "...", and
 * the whole text after setshowContent(); calling it again trims the text again.
 */
public class ExpandableTextView extends TextView {

	private static final String ELLIPSIS = "...";

	private CharSequence originalText;
	private BufferType bufferType = BufferType.NORMAL;
	/** Starts trimmed. A length outside the text shows the whole text. */
	private boolean trim = true;
	private int trimLength = -1;

	public ExpandableTextView(Context context) {
		super(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		originalText = text;
		bufferType = type;
		super.setText(getDisplayableText(), type);
	}

	public void setTrimLength(int trimLength) {
		this.trimLength = trimLength;
		super.setText(getDisplayableText(), bufferType);
	}

	/**
	 * Switches between the trimmed and the whole text.
	 */
	public void setshowContent() {
		trim = !trim;
		super.setText(getDisplayableText(), bufferType);
	}

	/**
	 * True while the text is shown trimmed.
	 */
	public boolean isTrim() {
		return trim;
	}

	private CharSequence getDisplayableText() {
		if (originalText != null && trim && trimLength >= 0
				&& trimLength < originalText.length()) {
			return new SpannableStringBuilder(originalText, 0, trimLength).append(ELLIPSIS);
		}
		return originalText;
	}

}
