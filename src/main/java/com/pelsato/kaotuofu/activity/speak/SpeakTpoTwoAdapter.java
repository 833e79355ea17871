/*
 * Lists the speaking questions of one TPO or category and lets each row either download its
 * question package or, once the package is on disk, open KouyuActivity. getView reads each row's
 * state from the file system and from the audio_record table every time the row is bound, so
 * redrawing through setData or updatae refreshes it. Row views are also kept in maps keyed by
 * position. DownLoad_shuoshuo hands those views, canClick_map and the activity's handler to a
 * MyDownFileTask. running_task_map, keyed by question id, lets getView and the click listener tell
 * whether a download is still running.
 */
package com.pelsato.kaotuofu.activity.speak;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.KouyuActivity;
import com.pelsato.kaotuofu.db.MyDBManager;
import com.pelsato.kaotuofu.entity.ProgressEntity;
import com.pelsato.kaotuofu.entity.SpeakAudioRecordBean;
import com.pelsato.kaotuofu.entity.SpeakDataBean;
import com.pelsato.kaotuofu.utils.CommonUtils;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.MyDownFileTask;
import com.pelsato.kaotuofu.utils.ShareUtils;
import com.pelsato.kaotuofu.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TPO题目列表第二页，按是否存在下载包显示每题状态
 */
public class SpeakTpoTwoAdapter extends BaseAdapter {

    /**
     * Stays -1 until a downloaded row is opened, then holds that row's position.
     */
    private int clickPositon = -1;
    private Context context;
    private LayoutInflater inflater;
    private ShareUtils su;
    private ListView listViewDate;
    private MyDBManager mdb;
    MyDownFileTask downFileTask;
    /**
     * One task per question id; entries are not removed, so callers check the task's status
     * instead of its presence.
     */
    Map<String, MyDownFileTask> running_task_map = new HashMap<String, MyDownFileTask>();
    /**
     * True when the row's package was found on disk at bind time; false rows start a download when
     * tapped.
     */
    Map<Integer, Boolean> canClick_map = new HashMap<Integer, Boolean>();
    /**
     * These position-keyed maps are overwritten whenever a position is bound, so each entry points
     * at the view that last showed that position.
     */
    Map<Integer, View> view_progress_map = new HashMap<Integer, View>();
    Map<Integer, View> view_download_map = new HashMap<Integer, View>();
    Map<Integer, View> view_download_image_map = new HashMap<Integer, View>();
    Map<Integer, View> view_look_state_map = new HashMap<Integer, View>();
    List<SpeakAudioRecordBean> recordBeanlist_qid;
    /**
     * curr_pos and last_pos are set only in the click listener.
     */
    int last_pos = 0;
    int curr_pos = 0;
    private List<SpeakDataBean> list_qid;
    private int orderOrClass;
    private Handler handler;

    public SpeakTpoTwoAdapter(Context context, List<SpeakDataBean> list_qid, int orderOrClass, Handler handler,
                              ListView listViewDate) {
        this.context = context;
        this.handler = handler;
        this.list_qid = list_qid;
        this.orderOrClass = orderOrClass;
        this.listViewDate = listViewDate;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        su = new ShareUtils(context);
        mdb = new MyDBManager(context);

    }

    public void setData() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying its items, so later changes to mListDatas
     * show on the next redraw.
     */
    public void updatae(List<SpeakDataBean> mListDatas) {
        list_qid = mListDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list_qid.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the SpeakDataBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row whose download still runs is not reused for another row, since its task updates
        // the views it was given.
        MyDownFileTask rowTask = convertView == null ? null : running_task_map.get(((ViewHolder) convertView.getTag()).id);
        // A fresh row is inflated when there is nothing to recycle, or when the recycled row's
        // question still has an unfinished task.
        if (convertView == null || (rowTask != null && rowTask.getStatus() != AsyncTask.Status.FINISHED)) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_peak_tpo_stwo_item, null);
            holder.viewItem = (RelativeLayout) convertView.findViewById(R.id.view_item);
            holder.imageLast = (ImageView) convertView.findViewById(R.id.image_last);

            holder.tvTpoItemTitle = (TextView) convertView.findViewById(R.id.tv_tpo_item_title);

            holder.tvTpoItem = (TextView) convertView.findViewById(R.id.tv_tpo_item);
            holder.itemLinearDownload = (LinearLayout) convertView.findViewById(R.id.item_linear_download);
            holder.imageDownloadBtn = (ImageView) convertView.findViewById(R.id.image_downloadBtn);
            holder.tvDownloadSize = (TextView) convertView.findViewById(R.id.tv_downloadSize);
            holder.itemLinearKouyuResult = (LinearLayout) convertView.findViewById(R.id.item_linear_kouyuResult);
            holder.imageKouyu = (ImageView) convertView.findViewById(R.id.image_kouyu);
            holder.tvKouyuCount = (TextView) convertView.findViewById(R.id.tv_kouyuCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 加入到map集合中，方便其他时候进行调用
        view_download_map.put(position, holder.itemLinearDownload);
        // Filled on every bind so DownLoad_shuoshuo can look up this position's views later.
        view_download_image_map.put(position, holder.imageDownloadBtn);
        view_progress_map.put(position, holder.tvDownloadSize);
        view_look_state_map.put(position, holder.viewItem);
        final int order_index;
        final String section, title_cn, title, name, id;
        id = list_qid.get(position).getId();
        // Storing the id in the holder lets a later recycle find this row's download task in
        // running_task_map.
        holder.id = id;
        title = list_qid.get(position).getTitle();
        title_cn = list_qid.get(position).getTitle_cn();
        list_qid.get(position).getSource();
        order_index = list_qid.get(position).getOrder_index();
        section = list_qid.get(position).getSection();
        list_qid.get(position).getCate_sort();
        list_qid.get(position).getCate_type();
        list_qid.get(position).getSeq();
        name = list_qid.get(position).getName();
        holder.tvTpoItemTitle.setText(section);
        holder.tvTpoItem.setText(title_cn);
        // 判断是否有下载包，没有则表示未下载，下载完成后由回调更新UI
        boolean downloaded = getSpeakDownloadState(id);
        // A downloaded row hides the download area and shows a recording count when audio_record
        // has rows for this user and question.
        if (downloaded) {
            canClick_map.put(position, true);
            // 下载成功之后，下载布局隐藏
            view_download_map.get(position).setVisibility(View.GONE);
            // 数据库查询是否有录音状态文件集合
            recordBeanlist_qid = mdb.query_speakAudioRecord("select * from audio_record where uid="
                    + su.getInt("userid", 0) + " and qid=" + id);
            if (recordBeanlist_qid != null && recordBeanlist_qid.size() > 0) {
                holder.itemLinearKouyuResult.setVisibility(View.VISIBLE);
                holder.tvKouyuCount.setText("× " + recordBeanlist_qid.size());
                // The row image depends on where the row sits; with 3 questions, position 0 gets
                // the first image, 2 the last and 1 the centre.
                if (position == 0) {
                    // 第一题
                    holder.imageLast.setImageResource(R.drawable.first_complete);
                } else if (position == list_qid.size() - 1) {
                    // 最后一题
                    holder.imageLast.setImageResource(R.drawable.last_complete);
                } else {
                    holder.imageLast.setImageResource(R.drawable.centre_complete);
                }
                // Checked after the position test, so in a one-question list the first_complete
                // image set just above is replaced by one_complete.
                if (list_qid.size() == 1) {
                    holder.imageLast.setImageResource(R.drawable.one_complete);
                }
            } else {
                holder.itemLinearKouyuResult.setVisibility(View.GONE);
                // Here the one-question case is tested first, so position 0 of a single row never
                // gets the first image.
                if (list_qid.size() == 1) {
                    holder.imageLast.setImageResource(R.drawable.one_nomal);
                } else if (position == 0) {
                    // 第一题
                    holder.imageLast.setImageResource(R.drawable.first_nomal);
                } else if (position == list_qid.size() - 1) {
                    // 最后一题
                    holder.imageLast.setImageResource(R.drawable.last_nomal);
                } else {
                    holder.imageLast.setImageResource(R.drawable.centre_nomal);
                }

            }
        } else {
            // A row without a package hides the recording count and progress text, resets the
            // download button background and shows the download area.
            canClick_map.put(position, false);
            holder.itemLinearKouyuResult.setVisibility(View.GONE);
            // 下载进度设置隐藏
            view_progress_map.get(position).setVisibility(View.GONE);
            view_download_image_map.get(position).setBackgroundResource(R.drawable.image_download_btn_bg);
            view_download_map.get(position).setVisibility(View.VISIBLE);
            if (list_qid.size() == 1) {
                holder.imageLast.setImageResource(R.drawable.one_nomal);
            } else if (position == 0) {
                // 第一题
                holder.imageLast.setImageResource(R.drawable.first_nomal);
            } else if (position == list_qid.size() - 1) {
                // 最后一题
                holder.imageLast.setImageResource(R.drawable.last_nomal);
            } else {
                holder.imageLast.setImageResource(R.drawable.centre_nomal);
            }
        }

        // A new listener is set on each bind and captures this bind's position and id.
        holder.viewItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Makes sure the shuoshuo folder exists before a download writes into it.
                File file = new File(Configs.local_path + "/shuoshuo");
                if (!file.exists()) {
                    try {
                        file.mkdirs();// 创建文件夹
                    } catch (Exception e) {
                    }
                }
                // The canClick_map entry for this position was written during the same bind, so it
                // is present when the row is tapped.
                if (!canClick_map.get(position)) {
                    MyDownFileTask runningTask = running_task_map.get(id);
                    // Ignores taps while this question's download is still running, so the same
                    // package is not fetched twice at once.
                    if (runningTask != null && runningTask.getStatus() != AsyncTask.Status.FINISHED) {
                        return;
                    }
                    if (!CommonUtils.isNetWorkConnected(context)) {
                        Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 点击的时候问题包未下载，开始下载问题包
                    File f = new File(Configs.local_path + "/shuoshuo/" + id);
                    // 下载前删除已存在的该题目录
                    if (f.exists()) {
                        // Removes whatever folder is already there for this question before the
                        // new download starts.
                        FileUtils.RecursionDeleteFile(f);
                    }
                    DownLoad_shuoshuo(position, id);
                    // 记录操作
                    List<ProgressEntity> pelist = mdb.query_progress("select * from user_progress where uid="
                            + su.getInt("userid", 0) + " and qid=" + id);
                    // Keeps one user_progress row per user and question: inserts it when none
                    // exists, otherwise only refreshes its time.
                    if (pelist.size() == 0) {
                        // 插入一条下载记录，3为下载记录
                        mdb.add_progress(id, "3", su.getInt("userid", 0) + "",
                                Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
                    } else {
                        // 更新已有的下载记录
                        mdb.update_progress(id, Utils.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "0");
                    }

                } else {
                    // 此时已经下载，可以跳转到指定页面
                    curr_pos = position;
                    // last_pos simply follows curr_pos; nothing in this adapter reads either
                    // value.
                    if (curr_pos != last_pos) {
                        last_pos = curr_pos;
                    }
                    Intent in = new Intent(context, KouyuActivity.class);
                    // The extra under the literal key "list.get(i)" packs six fields separated by
                    // ';': for id "12" and order_index 3 it reads "12;3;" followed by section,
                    // title_cn, title and name.
                    in.putExtra("list.get(i)", id + ";" + order_index + ";" + section + ";" + title_cn + ";" + title
                            + ";" + name);
                    in.putExtra("qid", id);
                    in.putExtra("question_type", section);
                    // Recorded so getClickPositon can report which row was opened last.
                    clickPositon = position;
                    context.startActivity(in);
                }
            }
        });

        return convertView;
    }

    public int getClickPositon() {
        return clickPositon;
    }

    /**
     * Hands out the live map of row views keyed by position, not a copy.
     */
    public Map<Integer, View> getView_look_state_map() {
        return view_look_state_map;
    }

    /**
     * 从网络下载shuoshuo包
     */
    private void DownLoad_shuoshuo(int position, final String id) {
        // Checked again here; when called from the click listener the network was already checked
        // just before.
        boolean isNetWorkConnect = CommonUtils.isNetWorkConnected(context);
        if (!isNetWorkConnect) {
            Toast.makeText(context, "暂无网络，请先连接网络！", Toast.LENGTH_SHORT).show();
        } else {
            // 下载开始，ui更新：进度条显示、下载按钮点击背景更改
            view_progress_map.get(position).setVisibility(View.VISIBLE);
            // 图片更改
            view_download_image_map.get(position).setBackgroundResource(R.drawable.image_download_btn_bg_ing);
            // 异步下载，下载结果由任务回调更新UI
            downFileTask = new MyDownFileTask(Configs.local_path + "/shuoshuo", id + ".zip",
                    view_download_map.get(position), view_progress_map.get(position), position, canClick_map, handler);
            // Registered before execution, so a second tap on the same question already sees the
            // running task.
            running_task_map.put(id, downFileTask);
            // THREAD_POOL_EXECUTOR lets several questions download in parallel, where AsyncTask's
            // default executor would run them one after another. The file is saved as the question
            // id plus ".zip" in the shuoshuo folder.
            downFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://img.downloads.example/toefl/zip/speaking/v2/" + id + ".zip");
        }
    }

    /**
     * 获取大小
     *
     * @return 存在shuoshuo包,并且大于0，表示已经下载完成
     */
    private boolean getSpeakDownloadState(String pid) {

        // FileUtils.getSize is given the absolute path under Configs.local_path.
        double size = FileUtils.getSize(new File(Configs.local_path + "/shuoshuo/" + pid));
        // Both conditions must hold: FileUtils.isFileExist must report the relative path for this
        // id, and the measured size must be above 0.
        return FileUtils.isFileExist("pelsato/kaotuofu2.0/shuoshuo/" + pid) && size > 0;
    }

    /**
     * The id field marks which question the row shows, so a recycled view can be matched to its
     * running download.
     */
    class ViewHolder {
        TextView tvTpoItem, tvDownloadSize, tvKouyuCount, tvTpoItemTitle;
        ImageView imageLast, imageDownloadBtn, imageKouyu;
        LinearLayout itemLinearDownload, itemLinearKouyuResult;
        RelativeLayout viewItem;
        String id;

    }

}
