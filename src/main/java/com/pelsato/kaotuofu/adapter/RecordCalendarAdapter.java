/*
 * Binds a list of CloudPracticeItemEntity practice records to calendar rows and turns a tap on a
 * row into the matching practice screen. getView inflates calendar_record_item once per recycled
 * row and caches its child views in a ViewHolder. It then fills the sort label, title and an
 * hour:minute time, and uses getType_lw to pick one of three result rows and a type icon. The same
 * type value drives the click listener: types 0 and 1 open ReadyPageActivity, 2 opens
 * KouyuActivity and 3 opens ReadingPageActivity, and for types 0 to 2 the question's files must
 * first be on disk.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.KouyuActivity;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.activity.read.ReadingPageActivity;
import com.pelsato.kaotuofu.db.DBManager;
import com.pelsato.kaotuofu.entity.CloudPracticeItemEntity;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;

import java.io.File;
import java.util.List;

public class RecordCalendarAdapter extends BaseAdapter {

    private int seq;
    private Context context;
    /**
     * The caller's list is stored by reference, not copied, so rows show any later changes to it
     * once setData is called.
     */
    private List<CloudPracticeItemEntity> dataList;

    private LayoutInflater inflater;// 转化器

    /**
     * Singleton database helper, used only on the type 2 click path to load the speaking
     * question's details.
     */
    private DBManager db;

    public RecordCalendarAdapter(Context context, List<CloudPracticeItemEntity> list) {
        this.context = context;
        this.dataList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = DBManager.getInstance(context);
    }

    /**
     * Only triggers a redraw; callers change the list they passed to the constructor and then call
     * this, since the adapter holds no copy of its own.
     */
    public void setData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.dataList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is offered; the
        // holder is stored as the tag so later binds skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.calendar_record_item, null);
            holder.view_item_fram = (RelativeLayout) convertView.findViewById(R.id.view_item_fram);
            holder.tv_tpo_item_title = (TextView) convertView.findViewById(R.id.tv_tpo_item_title);
            holder.tv_tpo_item = (TextView) convertView.findViewById(R.id.tv_tpo_item);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_tpo_time);
            holder.item_linear_tingliResult = (LinearLayout) convertView.findViewById(R.id.item_linear_tingliResult);
            holder.item_linear_zuotiResult = (LinearLayout) convertView.findViewById(R.id.item_linear_zuotiResult);
            holder.item_linear_kouyuResult = (LinearLayout) convertView.findViewById(R.id.item_linear_kouyuResult);
            holder.image_tingli = (ImageView) convertView.findViewById(R.id.image_tingli);
            holder.image_kouyu = (ImageView) convertView.findViewById(R.id.image_kouyu);
            holder.tv_tingliCount = (TextView) convertView.findViewById(R.id.tv_tingliCount);
            holder.tv_zuotinum = (TextView) convertView.findViewById(R.id.tv_zuotinum);
            holder.tv_zuotiResult = (TextView) convertView.findViewById(R.id.tv_zuotiResult);
            holder.tv_kouyuCount = (TextView) convertView.findViewById(R.id.tv_kouyuCount);
            holder.type_show_icon = (ImageView) convertView.findViewById(R.id.type_show_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener created below can capture this row's entity.
        final CloudPracticeItemEntity itemBean = dataList.get(position);
        holder.tv_tpo_item_title.setText(itemBean.getSortseq());
        holder.tv_tpo_item.setText(itemBean.getTitle());
        try {
            // Keeps only hours and minutes from the part after the first space, so a second part
            // of "14:05:33" shows "14:05". If the value is null or lacks a space or colon, the
            // exception is swallowed and tv_time keeps whatever text the recycled view last held.
            String timeArray[] = itemBean.getTime().split(" ");
            String timeArray2[] = timeArray[1].split(":");
            holder.tv_time.setText(timeArray2[0] + ":" + timeArray2[1]);
        } catch (Exception ex) {

        }
        // Each branch makes one of the three result rows visible and hides the other two, because
        // recycled views keep the visibility from an earlier row; a type_lw outside 0 to 3 changes
        // none of them or the icon.
        if (itemBean.getType_lw() == 1) {
            holder.item_linear_zuotiResult.setVisibility(View.VISIBLE);
            holder.item_linear_tingliResult.setVisibility(View.GONE);
            holder.item_linear_kouyuResult.setVisibility(View.GONE);
            holder.type_show_icon.setImageResource(R.drawable.listen_type_icon);
            // A count such as "7/10" splits into "7" and "/10" across the two text views; a value
            // with no slash gives a single piece, so both views are blanked.
            String showResult[] = itemBean.getCompletecount().split("/");
            if (showResult != null && showResult.length > 1) {
                holder.tv_zuotinum.setText(showResult[0]);
                holder.tv_zuotiResult.setText("/" + showResult[1]);
            } else {
                holder.tv_zuotinum.setText("");
                holder.tv_zuotiResult.setText("");
            }
        } else if(itemBean.getType_lw() == 0){
            holder.type_show_icon.setImageResource(R.drawable.listen_type_icon);
            holder.item_linear_tingliResult.setVisibility(View.VISIBLE);
            holder.item_linear_zuotiResult.setVisibility(View.GONE);
            holder.item_linear_kouyuResult.setVisibility(View.GONE);

            // The count is shown after an "X " prefix, so "3" appears as "X 3".
            holder.tv_tingliCount.setText("X " + itemBean.getCompletecount());
        } else if(itemBean.getType_lw() == 2){
            holder.type_show_icon.setImageResource(R.drawable.speak_type_icon);
            holder.item_linear_kouyuResult.setVisibility(View.VISIBLE);
            holder.item_linear_tingliResult.setVisibility(View.GONE);
            holder.item_linear_zuotiResult.setVisibility(View.GONE);
        }else if(itemBean.getType_lw() == 3){
            holder.type_show_icon.setImageResource(R.drawable.read_type_icon);
            holder.item_linear_zuotiResult.setVisibility(View.VISIBLE);
            holder.item_linear_tingliResult.setVisibility(View.GONE);
            holder.item_linear_kouyuResult.setVisibility(View.GONE);

            // Uses the same "done/total" split as type 1 and the same result row, but with the
            // read icon.
            String showResult[] = itemBean.getCompletecount().split("/");
            if (showResult != null && showResult.length > 1) {
                holder.tv_zuotinum.setText(showResult[0]);
                holder.tv_zuotiResult.setText("/" + showResult[1]);
            } else {
                holder.tv_zuotinum.setText("");
                holder.tv_zuotiResult.setText("");
            }
        }
        // 添加点击事件
        holder.view_item_fram.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                switch (itemBean.getType_lw()) {
                    case 0: {
                        // Both checks must pass: the dictation entry under Configs.local_path must
                        // have a size above zero, and FileUtils.isFileExist must find the relative
                        // path; otherwise a toast asks the user to download the question first.
                        double dictation = FileUtils.getSize(new File(Configs.local_path + "/dictation/" + itemBean.getQid()));
                        if (FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/" + itemBean.getQid()) && dictation > 0) {
                            Intent in = new Intent(context, ReadyPageActivity.class);
                            String log_title = itemBean.getSortseq();
                            // "SSS" is tested before "TPO", so a sort label containing both gets
                            // flag 2 and dictation_type "3"; a label with neither gets flag 1 and
                            // "2".
                            if (log_title.contains("SSS")) {
                                in.putExtra("flag", 2);
                                in.putExtra("dictation_type", "3");
                            } else if (log_title.contains("TPO")) {
                                in.putExtra("flag", 0);
                                in.putExtra("dictation_type", "1");
                            } else {
                                in.putExtra("flag", 1);
                                in.putExtra("dictation_type", "2");
                            }
                            in.putExtra("title", itemBean.getSortseq());
                            in.putExtra("en_title", itemBean.getTitle());
                            in.putExtra("ch_title", itemBean.getTitle_zh());
                            in.putExtra("fenlei_title", "");
                            in.putExtra("qid", itemBean.getQid());
                            context.startActivity(in);
                        } else {
                            Toast.makeText(context, "请先下载该题", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    // Unlike type 0, flag and dictation_type are fixed at 0 and "1" whatever the
                    // sort label holds.
                    case 1: {
                        double dictation = FileUtils.getSize(new File(Configs.local_path + "/dictation/" + itemBean.getQid()));
                        if (FileUtils.isFileExist("pelsato/kaotuofu2.0/dictation/" + itemBean.getQid()) && dictation > 0) {
                            Intent in = new Intent(context, ReadyPageActivity.class);
                            in.putExtra("flag", 0);
                            in.putExtra("title", itemBean.getSortseq());
                            in.putExtra("en_title", itemBean.getTitle());
                            in.putExtra("ch_title", itemBean.getTitle_zh());
                            in.putExtra("fenlei_title", "");
                            in.putExtra("qid", itemBean.getQid());
                            in.putExtra("dictation_type", "1");
                            context.startActivity(in);
                        } else {
                            Toast.makeText(context, "请先下载该题", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    case 2:
                        double dd = FileUtils.getSize(new File(Configs.local_path + "/shuoshuo/" + itemBean.getQid()));
                        if (FileUtils.isFileExist("pelsato/kaotuofu2.0/shuoshuo/" + itemBean.getQid()) && dd > 0) {
                            // The speaking screen's extra fields come from the database row for
                            // this qid, not from the list entity.
                            CloudPracticeItemEntity nowItem = db.query_SpeakQuestion(context, itemBean.getQid());
                            // Packs qid, order index, section, Chinese title, title and type name
                            // into one semicolon-separated string, passed under the literal key
                            // "list.get(i)"; the receiving screen gets the fields in this order.
                            String speakDate = itemBean.getQid() + ";" + nowItem.getOrder_index() + ";" + nowItem.getSection()
                                    + ";" + nowItem.getTitle_zh() + ";" + nowItem.getTitle() + ";" + nowItem.getQ_typename();
                            Intent speak = new Intent(context, KouyuActivity.class);
                            speak.putExtra("list.get(i)", speakDate);
                            speak.putExtra("qid", itemBean.getQid());
                            speak.putExtra("question_type", nowItem.getSection());
                            context.startActivity(speak);
                        } else {
                            Toast.makeText(context, "请先下载该题", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        // No download check here; the reading screen is opened from the sheet id,
                        // section and order index alone.
                        Intent read = new Intent(context, ReadingPageActivity.class);
                        read.putExtra("id",itemBean.getSheet_id());
                        read.putExtra("section",itemBean.getSection());
                        read.putExtra("order_index",itemBean.getOrder_index());
                        context.startActivity(read);
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Holder
     */
    class ViewHolder {
        TextView tv_tpo_item_title;
        TextView tv_tpo_item;
        TextView tv_time;
        TextView tv_tingliCount;
        TextView tv_zuotinum;
        TextView tv_zuotiResult;
        TextView tv_kouyuCount;

        ImageView image_tingli;
        ImageView image_kouyu;
        ImageView type_show_icon;

        /**
         * After a bind with type_lw 0 to 3, one of these three rows is visible and the other two
         * are gone.
         */
        LinearLayout item_linear_tingliResult;
        LinearLayout item_linear_zuotiResult;
        LinearLayout item_linear_kouyuResult;

        RelativeLayout view_item_fram;
    }
}
