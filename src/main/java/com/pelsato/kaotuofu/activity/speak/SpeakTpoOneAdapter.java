/*
 * Keeps ReadTpoOneAdapter's group rows and swaps only the grid, handing each group's items to
 * SpeakTpoOneShunItemAdapter.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.content.Context;
import android.widget.BaseAdapter;

import com.pelsato.kaotuofu.activity.read.ReadTpoOneAdapter;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.entity.ItemTiListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 托福口语TPO，顺序：每组一个标题和一格格的TPO号
 */
public class SpeakTpoOneAdapter extends ReadTpoOneAdapter {

	public SpeakTpoOneAdapter(Context context, ArrayList<ItemTiListBean> dataList, int type) {
		super(context, dataList, type);
	}

	@Override
	protected BaseAdapter itemAdapter(List<ItemTiBean> items) {
		return new SpeakTpoOneShunItemAdapter(context, items);
	}
}
