/*
 * Builds one list row per passage, picking a background shaped for its place in a group (first,
 * middle, last, or only) in either a done or a not-done variant, and opens ReadingPageActivity
 * when the row is tapped. Done means the entry at the same position in readListBeenList is
 * non-null and non-empty. In TPO mode (orderOrClass 0) the shape comes from the passage's seq
 * value, and seq 1 also shows a "TPO n" header. In category mode the shape comes from the row
 * position. A list with exactly one passage overrides both modes with the single-row image. The
 * adapter holds the activity's lists by reference, and setData only asks the ListView to redraw
 * from them.
 */
package com.pelsato.kaotuofu.activity.read;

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
import com.pelsato.kaotuofu.entity.ReadBean;
import com.pelsato.kaotuofu.entity.ReadDatasBean;

import java.util.List;

/**
 * 阅读tpo2级列表adapter
 *
 */
public class ReadTpoTwoAdaper extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Passages in display order; row count and all row text come from here.
     */
    private List<ReadBean> list_qid;
    /**
     * Index-aligned with list_qid; a null or empty entry means the passage has no practice record.
     */
    private List<List<ReadDatasBean>> readListBeenList;
    private int orderOrClass;
    private Handler handler;
    private ListView listViewDate;

    public ReadTpoTwoAdaper(Context context, List<ReadBean> list_qid, int orderOrClass,
                            Handler handler, ListView listViewDate, List<List<ReadDatasBean>> readListBeenList) {
        this.context = context;
        this.handler = handler;
        this.list_qid = list_qid;
        this.orderOrClass = orderOrClass;
        this.listViewDate = listViewDate;
        this.readListBeenList = readListBeenList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Redraws with the current contents of the held lists; it does not replace them.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // readListBeenList must have at least this many entries, because getView reads it at the
        // same position.
        return list_qid.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the ReadBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and cached in its tag. Recycled rows
        // reuse them, so every view state set below has to be set on each call, or values from an
        // earlier row would remain.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_reading, null);
            holder.itemReadingTitle = (RelativeLayout) convertView.findViewById(R.id.item_reading_title);
            holder.itemReadingTitleTv = (TextView) convertView.findViewById(R.id.item_reading_title_tv);
            holder.itemReadingView = (RelativeLayout) convertView.findViewById(R.id.item_reading_View);
            holder.imageLast = (ImageView) convertView.findViewById(R.id.image_last);

            holder.itemLinear = (LinearLayout) convertView.findViewById(R.id.item_linear);
            holder.itemTitleTv = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.itemTitleTv1 = (TextView) convertView.findViewById(R.id.item_title_tv_1);
            holder.readAccuray = (RelativeLayout) convertView.findViewById(R.id.read_accuray);
            holder.readAccurayTv1 = (TextView) convertView.findViewById(R.id.read_accuray_tv1);
            holder.readAccurayTv2 = (TextView) convertView.findViewById(R.id.read_accuray_tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's values.
        final String id = list_qid.get(position).getId();
        final String title = list_qid.get(position).getTitle();
        final String section = list_qid.get(position).getSection();
        list_qid.get(position).getSource();
        final String order_index = list_qid.get(position).getOrder_index();
        int seq = list_qid.get(position).getSeq();

        //标题是名字
        holder.itemTitleTv.setText(section);
        //标题内容是内容
        holder.itemTitleTv1.setText(title);

        // Null when the passage has no record (see the activity's getListData).
        List<ReadDatasBean> readListBeen = readListBeenList.get(position);

        if (orderOrClass == 0) {
            // seq 1 starts a TPO group and shows the header, e.g. "TPO 5" for order_index "5"; the
            // seq 2 and seq 3 branches hide the header, because a recycled row may still have it
            // visible.
            if (seq == 1) {//如果是first,显示标题
                holder.itemReadingTitle.setVisibility(View.VISIBLE);
                holder.itemReadingTitleTv.setText("TPO " + order_index);

                if (readListBeen != null && readListBeen.size() > 0) {//如果这篇题做了题，显示做题后的背景
                    holder.imageLast.setImageResource(R.drawable.first_complete);
                } else {//如果没有答题，显示初始状态的背景
                    holder.imageLast.setImageResource(R.drawable.first_nomal);
                }
                // The tag letter records which shape was chosen: F first, L last, C middle, O
                // only.
                holder.imageLast.setTag("F");

            } else if (seq == 3) {//如果是last
                holder.itemReadingTitle.setVisibility(View.GONE);
                if (readListBeen != null && readListBeen.size() > 0) {//如果这篇题做了题，显示做题后的背景
                    holder.imageLast.setImageResource(R.drawable.last_complete);
                } else {//如果没有答题，显示初始状态的背景
                    holder.imageLast.setImageResource(R.drawable.last_nomal);
                }
                holder.imageLast.setTag("L");
            } else if (seq == 2) {//如果是中间
                holder.itemReadingTitle.setVisibility(View.GONE);
                if (readListBeen != null && readListBeen.size() > 0) {//如果这篇题做了题，显示做题后的背景
                    holder.imageLast.setImageResource(R.drawable.centre_complete);
                } else {//如果没有答题，显示初始状态的背景
                    holder.imageLast.setImageResource(R.drawable.centre_nomal);
                }
                holder.imageLast.setTag("C");
            }
        } else if (orderOrClass == 1) {//按分类排序
            if (position == 0) {//如果是first
                if (readListBeen != null && readListBeen.size() > 0) {//如果这篇题做了题，显示做题后的背景
                    holder.imageLast.setImageResource(R.drawable.first_complete);
                } else {//如果没有答题，显示初始状态的背景
                    holder.imageLast.setImageResource(R.drawable.first_nomal);
                }
                holder.imageLast.setTag("F");
            } else if (position == (list_qid.size() - 1)) {//如果是last
                if (readListBeen != null && readListBeen.size() > 0) {//如果这篇题做了题，显示做题后的背景
                    holder.imageLast.setImageResource(R.drawable.last_complete);
                } else {//如果没有答题，显示初始状态的背景
                    holder.imageLast.setImageResource(R.drawable.last_nomal);
                }
                holder.imageLast.setTag("L");
            } else {
                if (readListBeen != null && readListBeen.size() > 0) {//如果这篇题做了题，显示做题后的背景
                    holder.imageLast.setImageResource(R.drawable.centre_complete);
                } else {//如果没有答题，显示初始状态的背景
                    holder.imageLast.setImageResource(R.drawable.centre_nomal);
                }
                holder.imageLast.setTag("C");
            }
        }
        //如果只有一条数据,选用单条的图片资源
        if (list_qid.size() == 1) {
            if (readListBeen != null && readListBeen.size() > 0) {//如果这篇题做了题，显示做题后的背景
                holder.imageLast.setImageResource(R.drawable.one_complete);
            } else {//如果没有答题，显示初始状态的背景
                holder.imageLast.setImageResource(R.drawable.one_nomal);
            }
            holder.imageLast.setTag("O");
        }

        // A fresh listener is set on each bind and replaces the one left on a recycled view, so a
        // tap always opens the passage currently shown.
        holder.itemReadingView.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // ReadingPageActivity.onCreate reads the "id",
                                                          // "section" and "order_index" extras.
                                                          Intent in = new Intent(context, ReadingPageActivity.class);
                                                          in.putExtra("id", id);//小文章id
                                                          in.putExtra("section", section);//小title
                                                          in.putExtra("order_index", order_index);//tpo号
                                                          context.startActivity(in);
                                                      }
                                                  }

        );

        return convertView;
    }

    /**
     * Caches one row's child views; stored as the row view's tag.
     */
    class ViewHolder {
        RelativeLayout itemReadingTitle;
        TextView itemReadingTitleTv;
        RelativeLayout itemReadingView;
        ImageView imageLast;

        LinearLayout itemLinear;
        TextView itemTitleTv;
        TextView itemTitleTv1;
        RelativeLayout readAccuray;
        TextView readAccurayTv1;
        TextView readAccurayTv2;

    }
}
