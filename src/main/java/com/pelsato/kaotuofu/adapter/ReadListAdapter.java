/*
 * Binds each ReadBean in list_qid to an item_reading row in a list of reading passages, showing
 * the passage section and title, and opens ReadingPageActivity with the row's id, section and
 * order_index when the row body is tapped. The row's left icon is picked from two facts: its place
 * in a group (first, centre, last or only row) and whether the matching entry in readListBeenList1
 * holds any records, which selects the complete or the normal drawable. Mode 0 of orderOrClass
 * takes the place from the bean's seq and shows a TPO header on the first passage of each group,
 * while mode 1 takes it from the row's position in the whole list. getView reads readListBeenList1
 * by position, so that list lines up index for index with list_qid.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.read.ReadingPageActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.entity.ReadDatasBean;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.List;

/*
    功能：阅读列表适配器，根据数据生成列表，点击进入阅读详情
*/
public class ReadListAdapter extends BaseAdapter {


    private Context context;
    private Handler handler;
    private List<ReadBean> list_qid;

    private ListView listview_read;

    /**
     * Layout mode: 0 groups rows by TPO using each bean's seq, 1 treats the whole list as one run
     * ordered by position; with any other value only the single-row case below sets the icon.
     */
    int orderOrClass;

    MyDBManager mdb;

    ShareUtils su;

    int doRight = 0;

    private List<List<ReadDatasBean>> readListBeenList1;//选题分组后的各组
    private List<List<ReadDatasBean>> readListBeenList2;//选题分组后的各组

    private LayoutInflater inflater;

    public ReadListAdapter(Context context,List<ReadBean> list_qid,int orderOrClass,Handler handler,ListView listview_read) {
        this.context = context;
        this.handler = handler;
        this.list_qid = list_qid;
        this.orderOrClass = orderOrClass;
        this.listview_read = listview_read;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * readListBeenList1 is indexed by the same position as list_qid; a null or empty entry marks
     * that passage as not done, anything else as done.
     */
    public ReadListAdapter(Context context, List<ReadBean> list_qid, int orderOrClass, Handler handler, ListView listview_read, List<List<ReadDatasBean>> readListBeenList1, List<List<ReadDatasBean>> readListBeenList2) {
        this.context = context;
        this.handler = handler;
        this.list_qid = list_qid;
        this.orderOrClass = orderOrClass;
        this.listview_read = listview_read;
        this.readListBeenList1 = readListBeenList1;
        this.readListBeenList2 = readListBeenList2;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list_qid.size();
    }

    /**
     * Returns the position itself rather than the ReadBean, so callers read the bean by indexing
     * list_qid.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // holder stored in the tag, so any property not set on each call keeps the value from the
        // row this view showed before.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_reading, null);
            holder.itemReadingTitle = (RelativeLayout) convertView.findViewById(R.id.item_reading_title);
            holder.itemReadingTitleTv = (TextView)convertView.findViewById(R.id.item_reading_title_tv);
            holder.itemReadingView = (RelativeLayout)convertView.findViewById(R.id.item_reading_View);
            holder.imageLast = (ImageView)convertView.findViewById(R.id.image_last);
            holder.itemLinear = (LinearLayout)convertView.findViewById(R.id.item_linear);
            holder.itemTitleTv = (TextView)convertView.findViewById(R.id.item_title_tv);
            holder.itemTitleTv1 = (TextView)convertView.findViewById(R.id.item_title_tv_1);
            holder.readAccuray = (RelativeLayout)convertView.findViewById(R.id.read_accuray);
            holder.readAccurayTv1 = (TextView)convertView.findViewById(R.id.read_accuray_tv1);
            holder.readAccurayTv2 = (TextView)convertView.findViewById(R.id.read_accuray_tv2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

                // Declared final so the anonymous click listener can capture them; the listener is
                // replaced on every bind, so it carries the values of the row most recently bound
                // to this view.
                final String id = list_qid.get(position).getId(); //题号
                final String title = list_qid.get(position).getTitle(); //题目
                final String section = list_qid.get(position).getSection(); //文章id
                String source = list_qid.get(position).getSource(); //题源
                final String order_index = list_qid.get(position).getOrder_index(); //TPO序号

            int seq = list_qid.get(position).getSeq();


        //数据显示
        holder.itemTitleTv.setText(section);
        holder.itemTitleTv1.setText(title);

        List<ReadDatasBean> readListBeen1 = readListBeenList1.get(position);
        List<ReadDatasBean> readListBeen2 = readListBeenList1.get(position);//这里两个列表都用readListBeenList1的数据

        // Example in this mode: a TPO with three passages of seq 1, 2 and 3 shows the header "TPO
        // n" only above the first row and gets the first, centre and last icons, each switching to
        // its complete variant when that row's record group is non-empty.
        if(orderOrClass==0){//按TPO

            if(seq==1){
                holder.itemReadingTitle.setVisibility(View.VISIBLE);
                holder.itemReadingTitleTv.setText("TPO "+order_index);

                if(readListBeen1!=null&&readListBeen1.size()>0){
                    holder.imageLast.setImageResource(R.drawable.first_complete);
                }else{
                    holder.imageLast.setImageResource(R.drawable.first_nomal);
                }
                // The tag records which shape the icon holds: F first, C centre, L last, O single
                // row.
                holder.imageLast.setTag("F");
            }else if(seq==3){
                holder.itemReadingTitle.setVisibility(View.GONE);

                if(readListBeen1!=null&&readListBeen1.size()>0){
                    holder.imageLast.setImageResource(R.drawable.last_complete);
                }else{
                    holder.imageLast.setImageResource(R.drawable.last_nomal);
                }
                holder.imageLast.setTag("L");
            }else if(seq==2){
                holder.itemReadingTitle.setVisibility(View.GONE);

                if(readListBeen1!=null&&readListBeen1.size()>0){
                    holder.imageLast.setImageResource(R.drawable.centre_complete);
                }else{
                    holder.imageLast.setImageResource(R.drawable.centre_nomal);
                }
                holder.imageLast.setTag("C");
            }

        }else if(orderOrClass==1){//按阅读类型

            // Here the shape comes from position in the whole list: with five rows, position 0 is
            // first, 4 is last and 1 to 3 are centre.
            if(position==0){//第一个
                if(readListBeen1!=null&&readListBeen1.size()>0){
                    holder.imageLast.setImageResource(R.drawable.first_complete);
                }else{
                    holder.imageLast.setImageResource(R.drawable.first_nomal);
                }
                holder.imageLast.setTag("F");
            }else if(position==list_qid.size()-1){//最后一个
                if(readListBeen1!=null&&readListBeen1.size()>0){
                    holder.imageLast.setImageResource(R.drawable.last_complete);
                }else{
                    holder.imageLast.setImageResource(R.drawable.last_nomal);
                }
                holder.imageLast.setTag("L");
            }else{//中间
                if(readListBeen1!=null&&readListBeen1.size()>0){
                    holder.imageLast.setImageResource(R.drawable.centre_complete);
                }else{
                    holder.imageLast.setImageResource(R.drawable.centre_nomal);
                }
                holder.imageLast.setTag("C");
            }
        }

        // Checked after both mode branches so that in a one-row list the first-row icon set above
        // is replaced by the single-row icon and tag O.
        if(list_qid.size()==1){//列表只有一项

            if(readListBeen1!=null&&readListBeen1.size()>0){
                holder.imageLast.setImageResource(R.drawable.one_complete);
            }else{
                holder.imageLast.setImageResource(R.drawable.one_nomal);
            }
            holder.imageLast.setTag("O");
        }

        // Only the itemReadingView area opens the passage; the TPO header has no listener of its
        // own.
        holder.itemReadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, ReadingPageActivity.class);
                in.putExtra("id",id);
                in.putExtra("section",section);
                in.putExtra("order_index",order_index);
                context.startActivity(in);
            }
        });

        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemReadingTitle,itemReadingView,readAccuray;
        ImageView imageLast;
        LinearLayout itemLinear;
        TextView itemReadingTitleTv,itemTitleTv,itemTitleTv1,readAccurayTv1,readAccurayTv2;
    }
    
}
