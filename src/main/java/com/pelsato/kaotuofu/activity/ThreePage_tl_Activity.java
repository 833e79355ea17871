package com.pelsato.kaotuofu.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.activity.dump.SpeakJJActivity;
import com.pelsato.kaotuofu.activity.dump.SpeakPartActivity;
import com.pelsato.kaotuofu.activity.speak.SpeakTpoTwoActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 听力练习三级页面: the list of one group picked in TwoPage_tl_Activity (or of the 机经 entry). It
 * works out the group's ids from Configs and opens the third page that shows such a list, by
 * threepage_type: "0" TPO (TPO_number, or the category in father_title), "1" 老托 Part C (the
 * range "01-05" or the category in father_title), "2" 口语 (TPO_number, or the range in
 * father_title), "3" 机经, "4" 科学美国人 (the month "yyyymm" in father_title).
 */
public class ThreePage_tl_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String threepage_type = getIntent().getStringExtra("threepage_type");
		String father_title = getIntent().getStringExtra("father_title");
		// 0:顺序 1:分类
		int twopage_order = getIntent().getIntExtra("twopage_order", 0);
		int TPO_number = getIntent().getIntExtra("TPO_number", 0);
		String tpo_number = TPO_number < 10 ? "0" + TPO_number : "" + TPO_number;

		Intent in = null;
		if ("0".equals(threepage_type)) {
			if (twopage_order == 0) {
				in = new Intent(this, TPOThreePageActivity.class);
				in.putExtra("TPOId_list", Configs.getTPOId().get(TPO_number - 1));
				in.putExtra("topic_title", "TPO " + tpo_number);
				in.putExtra("tpo_difficult",
						getDifficult(Configs.TPO_shunxu_diff, "TPO-" + tpo_number));
				in.putExtra("TPO_order_part", "0");
			} else {
				in = new Intent(this, TPO_lecture_ThreePageActivity.class);
				in.putExtra("TPOId_lecture_list", Configs.getTPO_fenlei(father_title));
				in.putExtra("topic_lecture_title", father_title);
				in.putExtra("lecture_difficult", getDifficult(Configs.TPO_fenlei_diff, father_title));
				in.putExtra("TPO_lecture_order_part", "0");
			}
		} else if ("1".equals(threepage_type)) {
			in = new Intent(this, TPOPartC_ThreePageActivity.class);
			if (twopage_order == 0) {
				in.putExtra("TPOId_part_c_list", getPartCIdByRange(father_title));
			} else {
				in.putExtra("TPOId_part_c_list", Configs.getLaotuo_fenlei(father_title));
			}
			in.putExtra("topic_part_c_title", father_title);
			in.putExtra("TPO_part_c_part", "0");
		} else if ("2".equals(threepage_type)) {
			if (twopage_order == 0) {
				in = new Intent(this, SpeakTpoTwoActivity.class);
				in.putExtra("orderOrClass", 0);
				in.putExtra("title", "TPO " + tpo_number + "口语真题");
				in.putExtra("order_index", tpo_number);
			} else {
				// the range "06-10" is the second group of five TPOs
				in = new Intent(this, SpeakPartActivity.class);
				in.putExtra("title", father_title);
				in.putExtra("orderorclass", 0);
				in.putExtra("index", (Integer.parseInt(father_title.split("-")[0]) - 1) / 5);
			}
		} else if ("3".equals(threepage_type)) {
			in = new Intent(this, SpeakJJActivity.class);
			in.putExtras(getIntent());
		} else if ("4".equals(threepage_type)) {
			List<SSSListEntity> ssslist = DBManager.getInstance(this).getSSSList(this);
			List<SSSListEntity> list = new ArrayList<SSSListEntity>();
			for (int i = 0; i < ssslist.size(); i++) {
				if (ssslist.get(i).getOrder_index().contains(father_title)) {
					list.add(ssslist.get(i));
				}
			}
			in = new Intent(this, SSSThreePageActivity.class);
			in.putExtra("sss_threelist", (Serializable) list);
			in.putExtra("title", father_title);
		}
		if (in != null) {
			startActivity(in);
		}
		finish();
	}

	/**
	 * The number of the "name;number;label" record for name in diff, or 0 when there is none.
	 */
	private int getDifficult(String diff, String name) {
		List<String> records = StringUtil.getListFromString(diff, "|");
		for (int i = 0; i < records.size(); i++) {
			List<String> fields = StringUtil.getListFromString(records.get(i), ";");
			if (fields.get(0).equals(name)) {
				return Integer.parseInt(fields.get(1));
			}
		}
		return 0;
	}

	/**
	 * The ids of the Part C passages whose sequence lies in a range such as "01-05", joined by
	 * "|", from Configs.PartC_title (id;sequence;English title;Chinese title;category).
	 */
	private String getPartCIdByRange(String range) {
		int start = Integer.parseInt(range.split("-")[0]);
		int end = Integer.parseInt(range.split("-")[1]);
		String ids = "";
		List<String> records = StringUtil.getListFromString(Configs.PartC_title, "|");
		for (int i = 0; i < records.size(); i++) {
			List<String> fields = StringUtil.getListFromString(records.get(i), ";");
			int seq = Integer.parseInt(fields.get(1));
			if (seq >= start && seq <= end) {
				ids += (ids.length() == 0 ? "" : "|") + fields.get(0);
			}
		}
		return ids;
	}
}
