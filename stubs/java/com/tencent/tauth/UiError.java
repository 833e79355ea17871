// Stand-in for the QQ SDK's UiError: the error handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
