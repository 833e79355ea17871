/*
 * Builds the sheet's views in code. builder makes a white vertical panel with a hidden title, a
 * scrolling item area and a bold confirm button, and places it in a title-less Dialog pinned
 * full-width to the bottom. Items added through addSheetItem become views only when show runs, and
 * show rebuilds the item area each time. builder must run first, because the other setters and
 * show use the views and the dialog it creates.
 */
package com.pelsato.kaotuofu.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that rises from the bottom of the screen, built in a chain:
 * new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..)...show().
 * Tapping an item marks it as chosen and tells its listener; "确定" closes the sheet and tells the
 * confirm listener which item (counted from 1, 0 for none) was chosen last.
 */
public class ActionSheetDialog {

	private static final int SELECTED_BACKGROUND = Color.parseColor("#EAF4FD");
	private static final int DIVIDER_COLOR = Color.parseColor("#E0E0E0");

	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();
	private OnSheetItemClickListener confirmListener;
	/**
	 * The 1-based place of the last tapped item, 0 until any tap; show and dismiss don't reset it,
	 * so reusing the same sheet keeps the earlier choice.
	 */
	private int selectedWhich;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Sets txt_title, lLayout_content and dialog, which stay null until this runs; calling it
	 * again builds a fresh dialog and fresh views.
	 */
	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		txt_title = new TextView(context);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setTextColor(Color.parseColor("#8F8F8F"));
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		txt_title.setPadding(dp(15), dp(12), dp(15), dp(12));
		txt_title.setVisibility(View.GONE);
		root.addView(txt_title, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Items go inside a ScrollView, so a long list scrolls there while the confirm button
		// stays below it.
		ScrollView sLayout_content = new ScrollView(context);
		lLayout_content = new LinearLayout(context);
		lLayout_content.setOrientation(LinearLayout.VERTICAL);
		sLayout_content.addView(lLayout_content);
		root.addView(sLayout_content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView txt_confirm = createItemView("确定", SheetItemColor.Blue);
		txt_confirm.setTypeface(Typeface.DEFAULT_BOLD);
		txt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling the listener, which then gets selectedWhich: for
				// example 2 after the second item was tapped, or 0 if nothing was tapped.
				dialog.dismiss();
				if (confirmListener != null) {
					confirmListener.onClick(selectedWhich);
				}
			}
		});
		addDivider(root);
		root.addView(txt_confirm);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Adds a choice; its listener gets the choice's place in the sheet, counted from 1.
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		// Only records the item; its view is not made until show.
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/**
	 * Listener for "确定"; it gets the last chosen item, counted from 1, or 0 if none was chosen.
	 */
	public ActionSheetDialog setConfirmClick(OnSheetItemClickListener listener) {
		confirmListener = listener;
		return this;
	}

	public void show() {
		lLayout_content.removeAllViews();
		for (int i = 0; i < sheetItemList.size(); i++) {
			// which is i + 1, so the first item reports 1 and 0 is left to mean no choice.
			final int which = i + 1;
			final SheetItem sheetItem = sheetItemList.get(i);
			final TextView textView = createItemView(sheetItem.name, sheetItem.color);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedWhich = which;
					// Dividers are plain Views, not TextViews, so the instanceof check clears only
					// the item backgrounds and leaves the divider color alone.
					for (int j = 0; j < lLayout_content.getChildCount(); j++) {
						if (lLayout_content.getChildAt(j) instanceof TextView) {
							lLayout_content.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
						}
					}
					textView.setBackgroundColor(SELECTED_BACKGROUND);
					if (sheetItem.itemClickListener != null) {
						// Fires on every tap, including repeat taps on the same item; the sheet
						// stays open.
						sheetItem.itemClickListener.onClick(which);
					}
				}
			});
			// Puts a divider above every item except the first, and above the first only when a
			// visible title sits over it: 3 items with a title get 3 dividers, without a title 2.
			// setTitle therefore has to come before show.
			if (i > 0 || txt_title.getVisibility() == View.VISIBLE) {
				addDivider(lLayout_content);
			}
			lLayout_content.addView(textView);
		}
		dialog.show();
	}

	private TextView createItemView(String text, SheetItemColor color) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor(color.getName()));
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		return textView;
	}

	private void addDivider(LinearLayout parent) {
		View divider = new View(context);
		divider.setBackgroundColor(DIVIDER_COLOR);
		// The height 1 is raw pixels, not dp, so the line stays one pixel thick at every density.
		parent.addView(divider, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	private int dp(int value) {
		// Converts dp to pixels, rounding to the nearest: 15 dp at density 1.5 gives 22.5 + 0.5,
		// which truncates to 23 px.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Used for both item and confirm callbacks; which is 1-based, and only confirm can pass 0.
	 */
	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color,
				OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		Blue("#037BFF");

		private final String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

}
