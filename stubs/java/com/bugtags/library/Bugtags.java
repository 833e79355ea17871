// Stand-in for the Bugtags SDK's Bugtags: no crash reporting here; sendException does nothing.
package com.bugtags.library;

public class Bugtags {
	public static void sendException(Throwable t) {
	}
}
