/*
 * Adapts a list of TopicBean items to rows that show a padded sequence number and title, a marker
 * image chosen by position, and either a practice count (once downloaded) or a download area.
 * Tapping a downloaded row opens ReadyPageActivity with the item's ids and titles. Tapping one
 * that is not downloaded marks it as downloading and creates a Controler with this adapter as
 * callback. onCallback routes results by request id: download progress and completion for QUES_ID,
 * and package sizes for GETSIZE and TOP_TRAIN_GETSIZE, which are summed into a megabyte label. The
 * TopicBean objects hold the download flags, so that state survives view recycling and each
 * getView redraws from them.
 */
package com.pelsato.kaotuofu.activity.hearing;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.ReadyPageActivity;
import com.pelsato.kaotuofu.db.HearingListDBManager;
import com.pelsato.kaotuofu.entity.TopicBean;
import com.pelsato.kaotuofu.utils.ActivityCallback;
import com.pelsato.kaotuofu.utils.CommonUtils;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.Controler;
import com.pelsato.kaotuofu.utils.GetFileSize;

import java.util.List;

/**
 * 老托听力列表Adapter
 * 
 */
public class TpoOldPageAdapter extends BaseAdapter implements ActivityCallback.ICallback {

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_NAVIGATION = 1;
    /**
     * Request ids handed to Controler and GetFileSize and returned as the requestId in onCallback;
     * the three must stay distinct.
     */
    private final int QUES_ID = 100;
    private final int GETSIZE = 101;
    private final int TOP_TRAIN_GETSIZE = 102;
    private List<TopicBean> dataList;
    public Context context;
    /**
     * Used by the callbacks to find the on-screen row for a position; it must be the ListView this
     * adapter is attached to, or the child lookups reach the wrong rows.
     */
    private ListView listView;
    private GetFileSize getFileSize;
    public LayoutInflater inflater;
    /**
     * Holds this adapter so the anonymous click listener in getView can pass it to Controler;
     * inside that listener, this would refer to the listener.
     */
    private TpoOldPageAdapter adapter;
    private int type;

    public TpoOldPageAdapter(Context context, List<TopicBean> dataList, ListView listView, int type) {

        this.dataList = dataList;
        this.context = context;
        this.listView = listView;
        this.adapter = this;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TopicBean getItem(int position) {
        return dataList.get(position);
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
            convertView = inflater.inflate(R.layout.hearing_item_layout, null);
            holder.view_item_fram = (RelativeLayout) convertView.findViewById(R.id.view_item_fram);
            holder.item_linear_download = (LinearLayout) convertView.findViewById(R.id.item_linear_download);
            holder.image_last = (ImageView) convertView.findViewById(R.id.image_last);

            holder.image_downloadBtn = (ImageView) convertView.findViewById(R.id.image_downloadBtn);

            holder.tv_tpo_item_title = (TextView) convertView.findViewById(R.id.tv_tpo_item_title);
            holder.tv_downloadSize = (TextView) convertView.findViewById(R.id.tv_downloadSize);

            holder.item_linear_zuotiResult = (LinearLayout) convertView.findViewById(R.id.item_linear_zuotiResult);
            holder.tv_tpo_item = (TextView) convertView.findViewById(R.id.tv_tpo_item);
            holder.tv_zuotinum = (TextView) convertView.findViewById(R.id.tv_zuotinum);
            holder.tv_zuotiResult = (TextView) convertView.findViewById(R.id.tv_zuotiResult);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Tags the download area with its row position so the QUES_ID progress callback can tell
        // whether a recycled view still shows this item.
        holder.item_linear_download.setTag(position);
        final TopicBean itemBean = getItem(position);
        // Single-digit sequence numbers get a leading zero: seq 7 with title T gives "07 T", while
        // seq 12 gives "12 T".
        if (itemBean.getSeq() < 10) {
            holder.tv_tpo_item_title.setText("0" + itemBean.getSeq() + " " + itemBean.getTitle());
        } else {
            holder.tv_tpo_item_title.setText(itemBean.getSeq() + " " + itemBean.getTitle());
        }

        // Final copy of the holder for the click listener, which changes the button of the row it
        // was bound with.
        final ViewHolder holder1 = holder;
        if (itemBean.isDowningComplete()) {
            holder.item_linear_download.setVisibility(View.GONE);
            holder.tv_tpo_item.setText("精听次数: " + itemBean.getDictation_total());
            holder.item_linear_zuotiResult.setVisibility(View.GONE);
            // The marker depends on position (first row, last row or any other), and the complete
            // variant is used only when the item has been practised at least once; in a one-row
            // list that row counts as first.
            if (itemBean.getDictation_total() > 0) {
                if (position == 0) {
                    holder.image_last.setImageResource(R.drawable.first_complete);
                } else if (position == dataList.size() - 1) {
                    holder.image_last.setImageResource(R.drawable.last_complete);
                } else {
                    holder.image_last.setImageResource(R.drawable.centre_complete);
                }
            } else {
                if (position == 0) {
                    holder.image_last.setImageResource(R.drawable.first_nomal);
                } else if (position == dataList.size() - 1) {
                    holder.image_last.setImageResource(R.drawable.last_nomal);
                } else {
                    holder.image_last.setImageResource(R.drawable.centre_nomal);
                }
            }

        } else {// 未完成下载
            holder.item_linear_download.setVisibility(View.VISIBLE);
            holder.tv_tpo_item.setText("");
            if (position == 0) {
                holder.image_last.setImageResource(R.drawable.first_nomal);
            } else if (position == dataList.size() - 1) {
                holder.image_last.setImageResource(R.drawable.last_nomal);
            } else {
                holder.image_last.setImageResource(R.drawable.centre_nomal);
            }
        }

        // 正在下载中，未下载完成
        if (itemBean.getIsDowning() == 1) {
            holder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
            holder.tv_downloadSize.setVisibility(View.VISIBLE);
        } else {
            holder.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg);
            holder.tv_downloadSize.setVisibility(View.GONE);
            holder.tv_downloadSize.setText("");
        }

        holder.view_item_fram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemBean.isDowningComplete()) {

                    String title;
                    if (itemBean.getSeq() < 10) {
                        // Same padding as the row title, so seq 3 gives "PartC-03".
                        title = "PartC-0" + itemBean.getSeq();
                    } else {
                        title = "PartC-" + itemBean.getSeq();
                    }
                    HearingListDBManager hearDB = HearingListDBManager.getInstance(context);
                    String[] feiLei = hearDB.getFeiLei(context, itemBean.getCate_type(), itemBean.getCate_sec());
                    // 获取听力详情页
                    Intent in = new Intent(context, ReadyPageActivity.class);
                    in.putExtra("flag", 1);
                    in.putExtra("title", title);
                    in.putExtra("en_title", itemBean.getTitle());
                    in.putExtra("ch_title", itemBean.getTitle_cn());
                    String id = itemBean.getId() + "";
                    in.putExtra("qid", id);
                    in.putExtra("dictation_type", "2");
                    // The category label is sent only when the lookup returns at least two names,
                    // which are joined by a middle dot.
                    if (feiLei != null && feiLei.length > 1) {
                        in.putExtra("fenlei_title", feiLei[0] + "·" + feiLei[1]);
                    }
                    context.startActivity(in);
                } else {// 下载
                    // Ignores the tap while a download is already running; the flag is set on the
                    // item before starting, so a second tap, even on a recycled view, cannot start
                    // another one.
                    if (itemBean.getIsDowning() != 1) {
                        holder1.image_downloadBtn.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
                        itemBean.setIsDowning(1);

                        // 下载
                        String pathUrl = "http://img.example/toefl/zip/listenaudiozip/" + itemBean.getId() + ".zip";
                        // The download area view and position go with the request, and the adapter
                        // is passed as callback; its onCallback handles QUES_ID for progress and
                        // completion.
                        new Controler(context, pathUrl, Configs.hear_path, itemBean.getId() + ".zip", Configs.DOWNLOAD_NET, QUES_ID,
                                holder1.item_linear_download, position, adapter);
                    }
                }
            }
        });

        return convertView;
    }

    /** 获取精听包大小 */
    private void GetDitationSize(final int id, int requestId, final int position) {
        // Without a network only a toast is shown and no size request is made, so that size field
        // stays empty and counts as 0 when the other size arrives.
        if (!CommonUtils.isNetWorkConnected(context)) {
            Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
        } else {
            getFileSize = new GetFileSize(context, requestId, position, this);
            // SERIAL_EXECUTOR runs size requests one after another; the getFileSize field keeps
            // only the most recent task.
            getFileSize.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "http://img.example/toefl/zip/listenaudiozip/" + id + ".zip");
        }
    }

    /** 获取题目包大小 */
    private void GetToptrainSize(int id, int requestId, final int position) {
        if (!CommonUtils.isNetWorkConnected(context)) {
            Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
        } else {
            getFileSize = new GetFileSize(context, requestId, position, this);
            getFileSize.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "http://img.example/toefl/zip/listenquestionzip/" + id + ".zip");
        }
    }

    @Override
    public void onCallback(int requestId, View view, int position, String result) {
        switch (requestId) {
        case GETSIZE:
            // 获取精听包大小回调
            dataList.get(position).setDictationfileSize(result);
            // The size is stored on the item even when its row is off screen, but the total and
            // the label are only computed while the row is visible.
            synchronized (this) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                // Only visible rows are redrawn; the child index is relative to the first visible
                // row, for example first visible 5 and position 7 gives child 2.
                if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                    View v = listView.getChildAt(position - firstVisiblePosition);
                    if (v != null) {
                        String topSize = dataList.get(position).getTopictrainfileSize();
                        // An unset other size counts as "0", so a total can be shown before both
                        // size callbacks arrive; result must be numeric or parseDouble throws.
                        if (TextUtils.isEmpty(topSize)) {
                            topSize = "0";
                        }
                        // Sizes are byte counts held as text: "1048576" plus "524288" gives
                        // 1572864 bytes, which is 1.5 after dividing by 1024 twice; Math.round of
                        // ten times the value, divided by 10, keeps one decimal, so 1,300,000
                        // bytes shows as 1.2.
                        double size = Double.parseDouble(result) + Double.parseDouble(topSize);
                        dataList.get(position).setAllSize(size);
                        double size_M = size / 1024 / 1024;
                        size_M = (double) Math.round(size_M * 10) / 10;
                        TextView tv = (TextView) v.findViewById(R.id.tv_tpo_item);
                        tv.setText("未下载" + size_M + "Mb");
                    }
                }

            }
            break;
        case TOP_TRAIN_GETSIZE:
            // Mirror of GETSIZE with the two size fields swapped, so whichever size arrives second
            // produces the full total.
            dataList.get(position).setTopictrainfileSize(result);
            synchronized (this) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                    View v = listView.getChildAt(position - firstVisiblePosition);
                    if (v != null) {
                        String dicSize = dataList.get(position).getDictationfileSize();
                        if (TextUtils.isEmpty(dicSize)) {
                            dicSize = "0";
                        }
                        double size = Double.parseDouble(result) + Double.parseDouble(dicSize);
                        dataList.get(position).setAllSize(size);

                        double size_M = size / 1024 / 1024;
                        size_M = (double) Math.round(size_M * 10) / 10;
                        TextView tv = (TextView) v.findViewById(R.id.tv_tpo_item);
                        tv.setText("未下载" + size_M + "Mb");
                    }
                }
            }
            break;
        case QUES_ID:
            // net_complete only updates the item; the row shows the downloaded layout the next
            // time getView binds it.
            if (result.equals("net_complete")) {
                dataList.get(position).setIsDowning(0);
                dataList.get(position).setDowningComplete(true);
            } else {
                // 获取当前可见的条目
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                // Progress, including the "100" that marks completion, is applied only while the
                // row is on screen.
                if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                    View nowV = listView.getChildAt(position - firstVisiblePosition);
                    // 判断当前条目是否是刚才下载的条目
                    View nowV2 = nowV.findViewById(R.id.item_linear_download);
                    // A recycled row may now show another item, so the position tag set in getView
                    // must match before the percentage is written.
                    if (Integer.valueOf(position).equals(nowV2.getTag())) {
                        TextView tv_downloadSize = (TextView) nowV.findViewById(R.id.tv_downloadSize);
                        tv_downloadSize.setVisibility(View.VISIBLE);
                        tv_downloadSize.setText(result + "%");
                        // At exactly "100" the item becomes complete, the download area is hidden
                        // and the practice count replaces the text, matching what getView draws
                        // for a finished item.
                        if (result.equals("100")) {
                            dataList.get(position).setIsDowning(0);
                            dataList.get(position).setDowningComplete(true);
                            nowV2.setVisibility(View.GONE);
                            TextView tv_tpo_item = (TextView) nowV.findViewById(R.id.tv_tpo_item);
                            tv_tpo_item.setText("精听次数: " + dataList.get(position).getDictation_total());

                        }
                    }
                }

            }

            break;
        }
    }

    @Override
    public void onFailCallback(int requestId, View view, int position, String result) {
        // Only a failed download is handled: clearing isDowning lets a later tap start it again,
        // and the idle button is drawn on the next getView.
        switch (requestId) {
        case QUES_ID:
            dataList.get(position).setIsDowning(0);
            break;
        }
    }

    /**
     * Caches a row's child views on the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout view_item_fram;
        LinearLayout item_linear_download;
        ImageView image_last;
        ImageView image_downloadBtn;
        TextView tv_tpo_item_title;
        TextView tv_downloadSize;
        LinearLayout item_linear_zuotiResult;
        TextView tv_tpo_item;
        TextView tv_zuotinum;
        TextView tv_zuotiResult;
        View devier_line;
        TextView hearing_top_txt;

    }
}
