// Stand-in for the Gensee live SDK's IQACallback: question-and-answer events (never fired here).
package com.gensee.callback;

import com.gensee.qa.QaQuestion;

public interface IQACallback {
	void onQaJoinConfirm(int result);

	void onQaSettingUpdate(boolean autoDispatch, boolean autoPublish, boolean enable);

	void onQaQuestion(QaQuestion question, int updateType);
}
