/*
 * Shows one group's tests as tiles with a two-digit number, and tapping a tile opens
 * ReadTpoTwoActivity in in-order mode. getView reuses rows through a ViewHolder kept in the row
 * tag. For each position it formats the order number and binds the click listener again.
 */
package com.pelsato.kaotuofu.activity.read;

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

import java.util.List;

public class ReadTpoOneShunItemAdapter extends BaseAdapter {
    private List<ItemTiBean> itemtiListBean;
    private Context context;
    private LayoutInflater inflater;


    public ReadTpoOneShunItemAdapter(Context context, List<ItemTiBean> itemtiListBean) {
        this.context = context;
        this.itemtiListBean = itemtiListBean;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only asks the list to redraw. The backing list is the one passed to the constructor, so
     * changes made to that list show after this call.
     */
    public void setData() {

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemtiListBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_tpo_read_speak_shun_item, null);


            holder.tpo_txt = (MyTextView) view.findViewById(R.id.tpo_txt);
            holder.tpo_item_fram = (RelativeLayout) view.findViewById(R.id.tpo_item_fram);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Pads single digits, so 7 shows as "07" while 12 shows as "12"; the click handler reuses
        // this text.
        if (itemtiListBean.get(position).getOrder_index() < 10) {
            holder.tpo_txt.setText("0" + itemtiListBean.get(position).getOrder_index());
        } else {
            holder.tpo_txt.setText("" + itemtiListBean.get(position).getOrder_index());
        }
        // Set again on every bind, so a reused row opens the test for its current position and not
        // its earlier one.
        holder.tpo_item_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ReadTpoTwoActivity.class);
                // Sends 0 for in-order mode and passes order_index as the padded text, so tile 7
                // sends "07" with the title "TPO 07阅读真题".
                intent.putExtra("orderOrClass",0 );
                intent.putExtra("title","TPO "+holder.tpo_txt.getText().toString()+"阅读真题" );
                intent.putExtra("order_index",holder.tpo_txt.getText().toString() );
                System.out.println();
                context.startActivity(intent);

            }
        });

        return view;
    }



    /**
     * Caches each row's subviews; getView fills tpo_txt and tpo_item_fram.
     */
    class ViewHolder {
        RelativeLayout tpo_item_fram;
        ImageView badge01;
        MyTextView tpo_txt;
        ImageView lock01;

        ProgressBar pb01;

    }

}
