// Stand-in for the umeng update SDK's UmengUpdateAgent: no update server here, so the check finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
