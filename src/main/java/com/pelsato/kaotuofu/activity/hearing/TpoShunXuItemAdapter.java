/*
 * Binds ItemTiBean entries to numbered tiles and opens a question page on tap. getView reuses rows
 * through ViewHolder and writes the order index in a form chosen by hearingType. It also installs
 * a click handler that picks the target activity by the same hearingType and passes that activity
 * a title, type 0 and the bean. setHearingType should be called before rows are bound, since each
 * row reads hearingType when it is drawn and when it is clicked.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.write.TopWritingPageActivity;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.io.Serializable;
import java.util.List;

/**
 * 顺序下的题列表适配器
 */

public class TpoShunXuItemAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied; changes the caller makes show after setData.
     */
    private List<ItemTiBean> dataList;

    private LayoutInflater inflater;

    /**
     * Null or empty selects padded numbers and TopHearingPageActivity; "writing" and "hearingusa"
     * select the other two modes.
     */
    private String hearingType;

    class ViewHolder {

        MyTextView tpo_txt;
        ImageView badge01;
        ImageView lock01;
        ProgressBar pb01;
        RelativeLayout tpo_item_fram;
    }

    public TpoShunXuItemAdapter(Context context, List<ItemTiBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only triggers a redraw of rows from the shared list.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int Position) {
        return Position;
    }

    @Override
    public long getItemId(int Position) {
        return Position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_tpo_ti_item, null);
            holder.tpo_txt = (MyTextView) convertView.findViewById(R.id.tpo_txt);
            holder.tpo_item_fram = (RelativeLayout) convertView.findViewById(R.id.tpo_item_fram);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Zero-padded to two digits for hearing and writing: index 7 shows "07" and index 12 shows
        // "12".
        if (TextUtils.isEmpty(hearingType) || hearingType.equals("writing")) {
            if (dataList.get(position).getOrder_index() < 10) {
                holder.tpo_txt.setText("0" + dataList.get(position).getOrder_index());
            } else {
                holder.tpo_txt.setText(dataList.get(position).getOrder_index() + "");
            }
        } else if (hearingType.equals("hearingusa")) {
                // Month mode appends 月, so index 3 shows "3月".
                holder.tpo_txt.setText(dataList.get(position).getOrder_index() + "月");
        }
        // Final copy so the anonymous listener can capture this row's holder.
        final ViewHolder holder1 = holder;
        // Set on every bind so a recycled row opens the bean for its current position, not its old
        // one.
        holder.tpo_item_fram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (TextUtils.isEmpty(hearingType)) {
                    intent = new Intent(context, TopHearingPageActivity.class);
                    // The title is built from the shown text, for example "TPO 07 听力真题".
                    intent.putExtra("title", "TPO " + holder1.tpo_txt.getText().toString() + " 听力真题");
                } else if (hearingType.equals("hearingusa")) {
                    intent = new Intent(context, TopHearingUsaPageActivity.class);
                    // Combines the bean title and index: a title of 2016 with index 3 gives
                    // "2016年3月".
                    intent.putExtra("title", dataList.get(position).getTitle() + "年" + dataList.get(position).getOrder_index() + "月");
                } else if (hearingType.equals("writing")) {
                    intent = new Intent(context, TopWritingPageActivity.class);
                    intent.putExtra("title", holder1.tpo_txt.getText().toString());
                }
                intent.putExtra("type", 0);
                // The cast requires ItemTiBean to implement Serializable; otherwise it throws
                // ClassCastException.
                intent.putExtra("bean", (Serializable) dataList.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setHearingType(String hearingType) {
        this.hearingType = hearingType;
    }

}
