package com.pelsato.kaotuofu.myview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsato.kaotuofu.entity.JijListEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Rows of TPO speaking questions, given as ids joined by "|". Each id is looked up in
 * Configs.TPO_kouyu for its TPO number, question and titles. The screen refreshes the row last
 * opened through getClickPositon() and getView_look_state_map().
 */
public class ListItemViewTwo extends ListItemView {

	/**
	 * SpeakPartActivity passes the group's start index, its mode (真题 or 分类), 3, its title, null
	 * and "-1" besides the ids; the rows need only the ids.
	 */
	public ListItemViewTwo(Context context, int startPostion, LinearLayout layout, String str_qid,
			int orderOrClass, int type, String title, List<JijListEntity> jjlist, String jjId) {
		super(context, layout);
		List<String> kouyu = StringUtil.getListFromString(Configs.TPO_kouyu, "|");
		for (String qid : StringUtil.getListFromString(str_qid, "|")) {
			for (String record : kouyu) {
				if (record.startsWith(qid + ";")) {
					records.add(record);
					break;
				}
			}
		}
	}

	public int getClickPositon() {
		return clickPositon;
	}

	public Map<Integer, View> getView_look_state_map() {
		return view_look_state_map;
	}

}
