/*
 * Handles a long click on a message view: it looks up the message at the stored position, and for
 * a message whose answer has no rich picture URL it passes the view and the answer text to a
 * static helper on b. It returns false in every case, so the long click is never consumed.
 */
package com.sobot.chat.a.a;

import android.text.TextUtils;
import android.view.View;

import com.sobot.chat.api.model.ZhiChiMessageBase;

class g implements View.OnLongClickListener {
    final b b_3;
    final int a;

    g(b adapter, int position) {
        b_3 = adapter;
        a = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ZhiChiMessageBase zhichimessagebase = b_3.a_3.get(a);
        // only messages without a rich picture url are handled
        if (TextUtils.isEmpty(zhichimessagebase.getAnswer().getRichpricurl())) {
            b.access$6700(b_3, view, zhichimessagebase.getAnswer().getMsg(), 30, 0);
        }
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view can still run.
        return false;
    }
}
