/*
 * Runs a quiz one question at a time. onCreate loads the question list from a per-item SQLite file
 * on external storage and leaves at once if the list is empty. showQuestion builds the answer
 * widgets for the question at index item and records its start time, and saveAnswer reads those
 * widgets back into the same QuestionEntity. optionButtons and rowGroups are rebuilt on every page
 * and must line up, index by index, with the entity's option and row lists.
 */
package com.pelsato.kaotuofu.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.db.TuofuDownDataBase;
import com.pelsato.kaotuofu.entity.QuestionEntity;
import com.pelsato.kaotuofu.entity.QuestionItemPerty;
import com.pelsato.kaotuofu.entity.QuestionItemPertyItem;
import com.pelsato.kaotuofu.entity.QuestionItemSingle;
import com.pelsato.kaotuofu.entity.SecondClassification;
import com.pelsato.kaotuofu.jumpcontrol.ActivityJumpControl;
import com.pelsato.kaotuofu.myview.DragListAdapter;
import com.pelsato.kaotuofu.myview.DragView;

import java.util.ArrayList;

/**
 * 答题界面: the questions of the item in the extra "mSecondClassification", one page each. 101 is
 * answered with radio buttons, 211 with check boxes, 216 with one choice per statement row and 251
 * by dragging the items into order. Submit hands the answered list to
 * QuestionDetailResultActivity.
 */
public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView textview_title, textView_progress1, textView3;
	private ScrollView question_option_scroll;
	private LinearLayout question_option_layout;
	private DragView dragView;
	private Button next_button;

	private String secondTitle;
	private SecondClassification mSecondClassification;
	private ArrayList<QuestionEntity> mQuestionEntityList;
	/**
	 * 当前题目
	 */
	private int item = 0;
	/**
	 * The option buttons of a 101/211 page, in the order of getQuestionItemSingleList.
	 */
	private ArrayList<CompoundButton> optionButtons = new ArrayList<CompoundButton>();
	/**
	 * The rows of a 216 page, in the order of getQuestionItemPertyList.
	 */
	private ArrayList<RadioGroup> rowGroups = new ArrayList<RadioGroup>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_question_detail);

		secondTitle = getIntent().getStringExtra("secondTitle");
		mSecondClassification = (SecondClassification) getIntent()
				.getSerializableExtra("mSecondClassification");

		// The folder is the item's file name without '.zip' under kaotuofu on external storage,
		// and the file is named after qid. For example, fileName 'tpo1.zip' with qid 7 opens
		// kaotuofu/tpo1/7.sqlite.
		mQuestionEntityList = new TuofuDownDataBase(this,
				Environment.getExternalStorageDirectory() + "/kaotuofu/"
						+ mSecondClassification.getFileName().replace(".zip", ""),
				mSecondClassification.getQid() + ".sqlite").getAllQuestionEntity();

		textview_title = (TextView) findViewById(R.id.textview_title);
		textView_progress1 = (TextView) findViewById(R.id.textView_progress1);
		textView3 = (TextView) findViewById(R.id.textView3);
		question_option_scroll = (ScrollView) findViewById(R.id.question_option_scroll);
		question_option_layout = (LinearLayout) findViewById(R.id.question_option_layout);
		dragView = (DragView) findViewById(R.id.dragView);
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(this);
		textview_title.setText(secondTitle.replace("_", "-"));

		// Returning here keeps showQuestion from reading index 0 of an empty list.
		if (mQuestionEntityList.size() == 0) {
			Toast.makeText(this, "该题数据库出错,请您选择其他题目练习", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		showQuestion();
	}

	/**
	 * 显示当前题目
	 */
	private void showQuestion() {
		QuestionEntity question = mQuestionEntityList.get(item);
		// Times are whole seconds since the epoch, stored as strings; saveAnswer sets the matching
		// over_time.
		question.setStart_time(System.currentTimeMillis() / 1000 + "");
		textView_progress1.setText((item + 1) + "/" + mQuestionEntityList.size());
		textView3.setText(question.getContent());
		// The old widgets and both lists are cleared first, so index i in optionButtons or
		// rowGroups refers to the current question's i-th option or row.
		question_option_layout.removeAllViews();
		optionButtons.clear();
		rowGroups.clear();

		// Type 251 hides the scroll area and shows the drag list instead. A type other than the
		// four handled here shows an empty option area.
		if (question.getType().equals("251")) {
			question_option_scroll.setVisibility(View.GONE);
			dragView.setVisibility(View.VISIBLE);
			dragView.setAdapter(new DragListAdapter(this, question.getQuestionItemInformationList()));
		} else {
			question_option_scroll.setVisibility(View.VISIBLE);
			dragView.setVisibility(View.GONE);
			if (question.getType().equals("101")) {
				// A single RadioGroup holds every option, so at most one option can be checked.
				RadioGroup group = new RadioGroup(this);
				for (QuestionItemSingle qis : question.getQuestionItemSingleList()) {
					RadioButton radioButton = new RadioButton(this);
					radioButton.setText(qis.getContent());
					group.addView(radioButton);
					optionButtons.add(radioButton);
				}
				question_option_layout.addView(group);
			} else if (question.getType().equals("211")) {
				// Check boxes are added straight to the layout, so any number of them can be
				// checked.
				for (QuestionItemSingle qis : question.getQuestionItemSingleList()) {
					CheckBox checkBox = new CheckBox(this);
					checkBox.setText(qis.getContent());
					question_option_layout.addView(checkBox);
					optionButtons.add(checkBox);
				}
			} else if (question.getType().equals("216")) {
				for (QuestionItemPerty row : question.getQuestionItemPertyList()) {
					TextView statement = new TextView(this);
					statement.setText(row.getEx_information());
					question_option_layout.addView(statement);
					RadioGroup group = new RadioGroup(this);
					// Each statement gets its own horizontal group, so one option per row can be
					// chosen independently of the other rows.
					group.setOrientation(RadioGroup.HORIZONTAL);
					for (QuestionItemPertyItem option : row.getItemList()) {
						RadioButton radioButton = new RadioButton(this);
						radioButton.setText(option.getContent());
						group.addView(radioButton);
					}
					question_option_layout.addView(group);
					rowGroups.add(group);
				}
			}
		}

		// On the last question the button reads Submit; with 10 questions, for example, this
		// happens when item is 9.
		if (item + 1 == mQuestionEntityList.size()) {
			next_button.setText("Submit");
		} else {
			next_button.setText("Next");
		}
	}

	/**
	 * 保存当前题目的答案
	 */
	private void saveAnswer() {
		QuestionEntity question = mQuestionEntityList.get(item);
		question.setOver_time(System.currentTimeMillis() / 1000 + "");
		if (question.getType().equals("101") || question.getType().equals("211")) {
			// The answer list is rebuilt from scratch. Button i maps to option i of
			// getQuestionItemSingleList, so only options checked on the page end up in the list.
			question.getAnswerList().clear();
			for (int i = 0; i < optionButtons.size(); i++) {
				if (optionButtons.get(i).isChecked()) {
					question.getAnswerList().add(question.getQuestionItemSingleList().get(i));
				}
			}
		} else if (question.getType().equals("216")) {
			for (int i = 0; i < rowGroups.size(); i++) {
				QuestionItemPerty row = question.getQuestionItemPertyList().get(i);
				for (int j = 0; j < rowGroups.get(i).getChildCount(); j++) {
					// Child j of a row's group is the j-th item of that row's itemList. A row with
					// nothing checked keeps whatever answer item it already had.
					if (((RadioButton) rowGroups.get(i).getChildAt(j)).isChecked()) {
						row.setAnswerItem(row.getItemList().get(j));
					}
				}
			}
		} else if (question.getType().equals("251")) {
			// The drag list's current order is saved as the answer.
			question.setAnswerInformationList(dragView.getList());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_button:
			// Saving comes before moving on, so the last question's answer is already in the list
			// handed to the result screen.
			saveAnswer();
			if (item + 1 == mQuestionEntityList.size()) {
				ActivityJumpControl.getInstance(QuestionDetailActivity.this)
						.gotoQuestionDetailResultActivity(secondTitle, mSecondClassification,
								mQuestionEntityList);
			} else {
				item++;
				showQuestion();
			}
			break;
		}
	}
}
