/*
 * Adapts a list of ItemTiBean categories to rows that show only the title; tapping a row opens
 * TopOldTHearingPageActivity with the bean itself and a title built from it. The list is kept by
 * reference, so a caller changes it and then calls setData to redraw.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.ItemTiBean;
import com.pelsato.kaotuofu.myview.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 老托精选列表Adapter
 * 
 */
public class TpoOldShunXuAdapter extends BaseAdapter {

    private List<ItemTiBean> dataList;
    private Context context;
    private LayoutInflater inflater;
    private int hspace = 0;
    private int type;

    public TpoOldShunXuAdapter(Context context, ArrayList<ItemTiBean> dataList) {

        this.context = context;
        this.dataList = dataList;
        type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only notifies observers; the caller must first change the list that was passed to the
     * constructor.
     */
    public void setData() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int Position) {
        // Returns the position boxed as an Integer rather than the bean, so code calling getItem
        // receives the index.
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
            convertView = inflater.inflate(R.layout.adapter_tpo_fenlei_item, null);
            holder.tpo_txt = (MyTextView) convertView.findViewById(R.id.tpo_txt);
            holder.tpo_item_fram = (RelativeLayout) convertView.findViewById(R.id.tpo_item_fram);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The click listener is replaced on every bind, so a recycled row always opens the item at
        // its current position.
        holder.tpo_txt.setText(dataList.get(position).getTitle());
        // 直接跳转列表精听详情页面
        holder.tpo_item_fram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopOldTHearingPageActivity.class);
                intent.putExtra("type", 0);
                // The cast is checked at run time and succeeds only if ItemTiBean implements
                // Serializable; otherwise the tap throws ClassCastException.
                intent.putExtra("bean", (Serializable) dataList.get(position));
                // The page title is a fixed prefix, a space and the category title.
                intent.putExtra("title", "老托精选 " + dataList.get(position).getTitle());
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout tpo_item_fram;
        MyTextView tpo_txt;
        ProgressBar pb01;
        ImageView lock01;
        ImageView badge01;
    }

}
