/*
 * Fills a list row by row from a list of strings, and each row holds three alternative cells of
 * which getView shows one, chosen by twopage_type and flag. Tapping a shown cell starts
 * ThreePage_tl_Activity with extras derived from those same two values. It also saves a
 * "type|flag|name" record through ShareUtils under a "type|flag" key, then redraws this adapter
 * and calls setData on the parent adapter. On every later bind the record is read back under the
 * same key and split on "|" to decide which row shows its arrow image. The key mapping used when
 * saving (4 and 5 to 0, 10 and 11 to 8) must therefore match the one used when reading.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.ThreePage_tl_Activity;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.ArrayList;

/**
 * 二级页面Cell Adapter
 */
public class TPListItemAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and to start the third-level activity from the click handlers.
	 */
	Context context;
	/** 需要加载的数据索引 */
	ArrayList<String> list = new ArrayList<String>();

	LayoutInflater inflater;
	/** 保存类型,排序或分类 */
	String flag;
	/**
	 * Sent as an extra only from the laotuo_shunxu cell of types 8, 10 and 11, and appended as a
	 * fourth field to that cell's saved record; getView compares it with that fourth field.
	 */
	String kouyu_fenlei_flag;
	/**
	 * getView handles the codes "0", "2", "3", "4", "5", "8", "10" and "11"; for any other code
	 * the cell visibilities of a recycled row stay as they were.
	 */
	String twopage_type;

	/**
	 * One ShareUtils per adapter; each "type|flag" key holds only the last record saved, so a new
	 * tap replaces the previous arrow position.
	 */
	ShareUtils su;
	/**
	 * Its setData is called after every tap so the enclosing list redraws as well.
	 */
	TPListAdapter parentAdapter;

	public TPListItemAdapter(Context context, ArrayList<String> list, TPListAdapter parentAdapter,
			String flag, String twopage_type, String kouyu_fenlei_flag) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.flag = flag;
		this.twopage_type = twopage_type;
		this.parentAdapter = parentAdapter;
		this.kouyu_fenlei_flag = kouyu_fenlei_flag;
		su = new ShareUtils(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string; callers that want the text must index list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int Position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		// Inflates once and caches all nine views in the holder, so recycled rows skip the
		// findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.twopage_cell1, null);
			holder.rel_cell = (LinearLayout) convertView
					.findViewById(R.id.rel_cell);
			holder.text_name = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.image_last = (ImageView) convertView
					.findViewById(R.id.image_last);

			holder.rel_cell_feilei = (LinearLayout) convertView
					.findViewById(R.id.rel_cell_feilei);
			holder.text_name_feilei = (TextView) convertView
					.findViewById(R.id.text_name_feilei);
			holder.image_over_feilei = (ImageView) convertView
					.findViewById(R.id.image_last_feilei);

			holder.rel_cell_laotuo_shunxu = (LinearLayout) convertView
					.findViewById(R.id.rel_cell_laotuo_shunxu);
			holder.text_name_laotuo_shunxu = (TextView) convertView
					.findViewById(R.id.text_name_laotuo_shunxu);
			holder.image_last_laotuo_shunxu = (ImageView) convertView
					.findViewById(R.id.image_last_laotuo_shunxu);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 对0，4，5型进行处理
		if (twopage_type.equals("0") || twopage_type.equals("4")
				|| twopage_type.equals("5")) {
			// Every branch sets all three cell visibilities because a recycled row may carry
			// another layout; for example type "0" with flag "fenlei" shows only the feilei cell.
			// If flag matches neither value, the row keeps its old visibility.
			if (flag.equals("shunxu")) {
				holder.rel_cell.setVisibility(View.VISIBLE);
				holder.rel_cell_feilei.setVisibility(View.GONE);
				holder.rel_cell_laotuo_shunxu.setVisibility(View.GONE);
				holder.text_name.setText(list.get(Position));
			} else if (flag.equals("fenlei")) {
				holder.rel_cell.setVisibility(View.GONE);
				holder.rel_cell_feilei.setVisibility(View.VISIBLE);
				holder.rel_cell_laotuo_shunxu.setVisibility(View.GONE);
				holder.text_name_feilei.setText(list.get(Position));
			}
			// 对老托
		} else if (twopage_type.equals("2")) {
			// 进行老托顺序和分类处理，先判断顺序和分类
			if (flag.equals("shunxu")) {
				holder.rel_cell.setVisibility(View.GONE);
				holder.rel_cell_feilei.setVisibility(View.GONE);
				holder.rel_cell_laotuo_shunxu.setVisibility(View.VISIBLE);
				holder.text_name_laotuo_shunxu.setText(list.get(Position));
			} else if (flag.equals("fenlei") || flag.equals("laotuo_fenlei")) {
				holder.rel_cell.setVisibility(View.GONE);
				holder.rel_cell_feilei.setVisibility(View.VISIBLE);
				holder.rel_cell_laotuo_shunxu.setVisibility(View.GONE);
				holder.text_name_feilei.setText(list.get(Position));
			}
		} else if (twopage_type.equals("3")) {
			// Type "3" ignores flag and always uses the laotuo_shunxu cell.
			holder.rel_cell.setVisibility(View.GONE);
			holder.rel_cell_feilei.setVisibility(View.GONE);
			holder.rel_cell_laotuo_shunxu.setVisibility(View.VISIBLE);
			holder.text_name_laotuo_shunxu.setText(list.get(Position));
			// 对8，10，11型进行处理
		} else if (twopage_type.equals("8") || twopage_type.equals("10")
				|| twopage_type.equals("11")) {
			if (flag.equals("shunxu")) {
				holder.rel_cell.setVisibility(View.VISIBLE);
				holder.rel_cell_feilei.setVisibility(View.GONE);
				holder.rel_cell_laotuo_shunxu.setVisibility(View.GONE);
				holder.text_name.setText(list.get(Position));

			} else if (flag.equals("fenlei")) {
				// Unlike types 0, 4 and 5, a "fenlei" list of types 8, 10 and 11 shows the
				// laotuo_shunxu cell, so its taps go through that cell's listener.
				holder.rel_cell.setVisibility(View.GONE);
				holder.rel_cell_feilei.setVisibility(View.GONE);
				holder.rel_cell_laotuo_shunxu.setVisibility(View.VISIBLE);
				holder.text_name_laotuo_shunxu.setText(list.get(Position));
			}
		}
		// Listeners are attached to all three cells on every bind; each captures this row's
		// holder, so it reads the text the row shows at tap time.
		holder.rel_cell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ThreePage_tl_Activity.class);
				// 将第几个类型也传入
				if (twopage_type.equals("8") || twopage_type.equals("10")
						|| twopage_type.equals("11")) {
					// Types 8, 10 and 11 open the third page as type "2" with the row text as
					// father_title; all others open it as type "0" without a title.
					in.putExtra("threepage_type", "2");
					in.putExtra("father_title", holder.text_name.getText()
							.toString());
				} else {
					in.putExtra("threepage_type", "0");
				}
				in.putExtra("twopage_order", 0);
				// The row text is parsed with Integer.parseInt, so any row shown in rel_cell must
				// hold decimal digits, or the tap throws NumberFormatException before anything is
				// saved or started.
				in.putExtra("TPO_number",
						Integer.parseInt(holder.text_name.getText().toString()));
				// 4，5型按0型保存
				if (twopage_type.equals("4") || twopage_type.equals("5")) {
					// For example, type "5", flag "shunxu" and row "12" save "0|shunxu|12" under
					// key "0|shunxu", the same key the arrow lookup reads for types 0, 4 and 5.
					su.saveString("0|" + flag,
							"0|" + flag + "|"
									+ holder.text_name.getText().toString());
				} else {
					// 10，11型按8型保存
					if (twopage_type.equals("10")
							|| twopage_type.equals("11"))
						su.saveString("8|" + flag,
								"8|" + flag
										+ "|"
										+ holder.text_name.getText()
												.toString());
					else
						su.saveString(
								twopage_type + "|" + flag,
								twopage_type
										+ "|"
										+ flag
										+ "|"
										+ holder.text_name.getText()
												.toString());
				}
				// The record is already saved here, so notifyDataSetChanged makes getView move the
				// arrow to the tapped row.
				context.startActivity(in);
				notifyDataSetChanged();
				parentAdapter.setData();
			}
		});

		holder.rel_cell_feilei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ThreePage_tl_Activity.class);
				// 将第几个类型也传入
				if (flag.equals("fenlei"))
					in.putExtra("threepage_type", "0");
				else if (flag.equals("laotuo_fenlei"))
					in.putExtra("threepage_type", "1");
				in.putExtra("father_title", holder.text_name_feilei.getText()
						.toString());
				// twopage_order is 1 for the feilei cell and 0 for rel_cell, so the third page can
				// tell which cell kind opened it.
				in.putExtra("twopage_order", 1);
				// 4，5型按0型保存
				if (twopage_type.equals("4") || twopage_type.equals("5")) {
					su.saveString("0|" + flag,
							"0|" + flag + "|"
									+ holder.text_name_feilei.getText()
											.toString());
				} else {
					// 10，11型按8型保存
					if (twopage_type.equals("10")
							|| twopage_type.equals("11"))
						su.saveString("8|" + flag,
								"8|" + flag
										+ "|"
										+ holder.text_name_feilei.getText()
												.toString());
					else
						su.saveString(
								twopage_type + "|" + flag,
								twopage_type
										+ "|"
										+ flag
										+ "|"
										+ holder.text_name_feilei.getText()
												.toString());
				}
				context.startActivity(in);
				notifyDataSetChanged();
				parentAdapter.setData();
			}
		});

		holder.rel_cell_laotuo_shunxu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, ThreePage_tl_Activity.class);
				// 将第几个类型也传入
				if (twopage_type.equals("8") || twopage_type.equals("10")
						|| twopage_type.equals("11")) {
					// Types 8, 10 and 11 open type "2" with order 1 and pass kouyu_fenlei_flag;
					// type "2" opens type "1"; every other type, such as "3", opens type "4" with
					// order 0.
					in.putExtra("threepage_type", "2");
					in.putExtra("twopage_order", 1);
					in.putExtra("kouyu_fenlei_flag", kouyu_fenlei_flag);
				} else {
					if (twopage_type.equals("2"))
						in.putExtra("threepage_type", "1");
					else
						in.putExtra("threepage_type", "4");
					in.putExtra("twopage_order", 0);
				}

				in.putExtra("father_title", holder.text_name_laotuo_shunxu
						.getText().toString());
				// This record adds a fourth field, kouyu_fenlei_flag. Its key maps 10/11 to 8, as the
				// arrow lookup does. For example, type "3", flag
				// "shunxu", name "7" and kouyu_fenlei_flag "a" save "3|shunxu|7|a" under key
				// "3|shunxu".
				String saveType = (twopage_type.equals("10") || twopage_type.equals("11")) ? "8"
						: twopage_type;
				su.saveString(
						saveType + "|" + flag,
						saveType
								+ "|"
								+ flag
								+ "|"
								+ holder.text_name_laotuo_shunxu.getText()
										.toString() + "|" + kouyu_fenlei_flag);
				// Starts the activity only after the record is written, so this list's redraw
				// already shows the new arrow.
				context.startActivity(in);
				notifyDataSetChanged();
				parentAdapter.setData();
			}
		});
		// 根据上次进入记录来处理箭头的显示
		String data;
		// Derives the key the same way the click handlers do before saving.
		if (twopage_type.equals("4") || twopage_type.equals("5")) {
			data = su.getString("0|" + flag);
		} else if (twopage_type.equals("10") || twopage_type.equals("11")) {
			data = su.getString("8|" + flag);
		} else {
			data = su.getString(twopage_type + "|" + flag);
		}
		// saved[1] and saved[2] are read without a length check, so any record whose first field
		// matches a branch below must hold at least three fields.
		String[] saved = data.split("\\|");
		if (saved[0].equals("0") || saved[0].equals("4") || saved[0].equals("5")) {
			// For example, record "0|shunxu|12" makes row "12" show image_last as VISIBLE and
			// every other row INVISIBLE, keeping the space; the other two arrows are GONE.
			if (saved[1].equals("shunxu")) {
				if (saved[2].equals(holder.text_name.getText().toString())) {
					holder.image_last.setVisibility(View.VISIBLE);
					holder.image_over_feilei.setVisibility(View.GONE);
					holder.image_last_laotuo_shunxu.setVisibility(View.GONE);
				} else {
					holder.image_last.setVisibility(View.INVISIBLE);
					holder.image_over_feilei.setVisibility(View.GONE);
					holder.image_last_laotuo_shunxu.setVisibility(View.GONE);
				}
			} else if (saved[1].equals("fenlei")) {
				if (saved[2]
						.equals(holder.text_name_feilei.getText().toString())) {
					holder.image_over_feilei.setVisibility(View.VISIBLE);
					holder.image_last.setVisibility(View.GONE);
					holder.image_last_laotuo_shunxu.setVisibility(View.GONE);
				} else {
					holder.image_over_feilei.setVisibility(View.INVISIBLE);
					holder.image_last.setVisibility(View.GONE);
					holder.image_last_laotuo_shunxu.setVisibility(View.GONE);
				}
			}
		} else if (saved[0].equals("2")) {
			// For type "2" only one arrow is touched in each case, so the other arrows of a
			// recycled row keep their previous visibility.
			if (saved[1].equals("shunxu")) {
				if (saved[2].equals(holder.text_name_laotuo_shunxu.getText()
						.toString())) {
					holder.image_last_laotuo_shunxu.setVisibility(View.VISIBLE);
				} else {
					holder.image_last_laotuo_shunxu.setVisibility(View.INVISIBLE);
				}
			} else if (flag.equals("laotuo_fenlei")) {
				if (saved[2]
						.equals(holder.text_name_feilei.getText().toString())) {
					holder.image_over_feilei.setVisibility(View.VISIBLE);
				} else {
					holder.image_over_feilei.setVisibility(View.INVISIBLE);
				}
			}
		} else if (saved[0].equals("3")) {
			// A type "3" record is matched on its name field alone; saved[1] is not checked.
			if (saved[2].equals(holder.text_name_laotuo_shunxu.getText()
					.toString())) {
				holder.image_last_laotuo_shunxu.setVisibility(View.VISIBLE);
			} else {
				holder.image_last_laotuo_shunxu.setVisibility(View.INVISIBLE);
			}
		} else if (saved[0].equals("8") || saved[0].equals("10") || saved[0].equals("11")) {
			// Records saved from the laotuo_shunxu cell carry a fourth field, and they change
			// arrows only when that field equals this adapter's kouyu_fenlei_flag. For example,
			// "8|shunxu|3|a" leaves every arrow untouched in an adapter whose flag is "b".
			if (saved.length > 3) {
				if (saved[3].equals(kouyu_fenlei_flag)) {
					if (saved[2].equals(holder.text_name.getText().toString())) {
						holder.image_last.setVisibility(View.VISIBLE);
					} else if (saved[2].equals(holder.text_name_laotuo_shunxu
							.getText().toString())) {
						holder.image_last_laotuo_shunxu
								.setVisibility(View.VISIBLE);
					} else {
						holder.image_last_laotuo_shunxu
								.setVisibility(View.INVISIBLE);
						holder.image_last.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Three-field records, written by rel_cell or the feilei cell, are compared
				// against both the rel_cell text and the laotuo_shunxu text.
				if (saved[2].equals(holder.text_name.getText().toString())) {
					holder.image_last.setVisibility(View.VISIBLE);
				} else if (saved[2].equals(holder.text_name_laotuo_shunxu
						.getText().toString())) {
					holder.image_last_laotuo_shunxu.setVisibility(View.VISIBLE);
				} else {
					holder.image_last_laotuo_shunxu.setVisibility(View.INVISIBLE);
					holder.image_last.setVisibility(View.INVISIBLE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches one set of cell, name and arrow views for each of the three row layouts; getView
	 * shows one set and hides the other two.
	 */
	class ViewHolder {
		LinearLayout rel_cell;
		TextView text_name;
		ImageView image_last;

		LinearLayout rel_cell_feilei;
		TextView text_name_feilei;
		ImageView image_over_feilei;

		LinearLayout rel_cell_laotuo_shunxu;
		TextView text_name_laotuo_shunxu;
		ImageView image_last_laotuo_shunxu;

	}
}
