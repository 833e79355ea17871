// Stand-in for the Gensee live SDK's GSDocView: a plain View where the room's slides would show (no documents here).
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSDocView extends View {
	public GSDocView(Context context) {
		super(context);
	}

	public GSDocView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
