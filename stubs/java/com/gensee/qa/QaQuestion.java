// Stand-in for the Gensee live SDK's QaQuestion: a room question with its answers (no questions arrive here).
package com.gensee.qa;

import java.util.ArrayList;
import java.util.List;

public class QaQuestion {
	private String strQuestionId;
	private String strQuestionContent;
	private String strQuestionOwnerName;
	private String strTaggedUserName;
	private long dwQuestionTime;
	private final List<QaAnswer> qaAnswerList = new ArrayList<QaAnswer>();

	public String getStrQuestionId() {
		return strQuestionId;
	}

	public String getStrQuestionContent() {
		return strQuestionContent;
	}

	public String getStrQuestionOwnerName() {
		return strQuestionOwnerName;
	}

	public String getStrTaggedUserName() {
		return strTaggedUserName;
	}

	public long getDwQuestionTime() {
		return dwQuestionTime;
	}

	public List<QaAnswer> getQaAnswerList() {
		return qaAnswerList;
	}
}
