/*
 * Backs an expandable list in which each group is a StudyCollectionEntity and its children are the
 * CollectEntity sentences at the same index in childList. Group rows show titles and a sentence
 * count, plus a date header when sortWay is 3. Child rows show the English sentence and a horn
 * icon. Tapping a child plays its cached mp3 or downloads it on a DownLoadFileThread, depending on
 * the network. Play state lives in playingFlags and the last tapped positions, and every change
 * calls notifyDataSetChanged so the rows redraw. Callers swap data with reFlushData and call
 * release when the list is no longer shown.
 */
package com.pelsato.kaotuofu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CollectEntity;
import com.pelsato.kaotuofu.entity.StudyCollectionEntity;
import com.pelsato.kaotuofu.https.NetWorkHelper;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.MyMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictationCollectionExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Indexed in parallel with childList: childList.get(i) holds the sentences of group i, so both
     * lists must have the same size.
     */
    private List<StudyCollectionEntity> parentList;
    private List<List<CollectEntity>> childList;
    /**
     * One player shared by every child row, so only one sentence sounds at a time; mmp wraps this
     * same instance.
     */
    private MediaPlayer mMediaPlayer;
    private MyMediaPlayer mmp;
    /**
     * Holds the horn animation started most recently, so release can stop it.
     */
    private AnimationDrawable animationDrawable = null;
    private final String today; // 当前日期
    private final  String yesterday;// 昨天
    /**
     * Only the value 3 turns on the date headers in getGroupView; any other value hides them.
     */
    private int sortWay;
    /**
     * Cached sentence audio is stored here as the jid followed by ".mp3".
     */
    private String mp3_path=Configs.local_path+"/collect";
    /**
     * The row tapped last; the next tap and the completion listener use it to clear that row's
     * playing flag.
     */
    private int lastChildPosition=0;
    private int lastParentPosition=0;
    private Map<Integer,Boolean> childFlags=new HashMap<>();
    /**
     * Maps a group position to a map from child position to a playing flag; getChildView animates
     * the horn only when the flag is true.
     */
    private Map<Integer,Map<Integer,Boolean>> playingFlags=new HashMap<>();

    public DictationCollectionExpandableAdapter(Context context,int sortWay,List<List<CollectEntity>> childList,List<StudyCollectionEntity> parentList){
        this.context=context;
        this.sortWay=sortWay;
        this.childList=childList;
        this.parentList=parentList;
        mMediaPlayer=new MediaPlayer();
        mmp = new MyMediaPlayer(context,mMediaPlayer);
        // 计算今天和昨天的日期，用于分组标题显示
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Adding zero days leaves c at the current time. Calendar.add rolls over month and year
        // boundaries, so on the first day of a month c2 falls on the last day of the previous
        // month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE,0);
        Date now=c.getTime();
        Calendar c2 = Calendar.getInstance();
        c2.add(Calendar.DATE, -1);
        Date last=c2.getTime();
        // Formatted as yyyy-MM-dd so that they can be compared with the date part of createTime.
        today=sdf.format(now);
        yesterday=sdf.format(last);

    }
    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CollectEntity> collectEntities=childList.get(groupPosition);
        return collectEntities.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. With hasStableIds true, the list treats the same position as the
        // same item, even after reFlushData.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        // A recycled row already carries its holder in its tag, so the layout is inflated and its
        // views are looked up only once per row view.
        if(convertView==null){
            parentViewHolder=new ParentViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.collection_parent_item,null,false);
            parentViewHolder.tvParentTitle=(TextView)convertView.findViewById(R.id.tv_parent_title);
            parentViewHolder.tvChildTitle=(TextView)convertView.findViewById(R.id.tv_child_title);
            parentViewHolder.tvNumber=(TextView)convertView.findViewById(R.id.tv_number);
            parentViewHolder.tvTime=(TextView)convertView.findViewById(R.id.tv_time);
            parentViewHolder.ivArrow=(ImageView)convertView.findViewById(R.id.iv_arrow_up);
            parentViewHolder.background=convertView.findViewById(R.id.view);
            convertView.setTag(parentViewHolder);
        }else{
            parentViewHolder=(ParentViewHolder)convertView.getTag();
        }
        if(isExpanded){
            parentViewHolder.ivArrow.setBackgroundResource(R.drawable.collection_group_up);
        }else{
            parentViewHolder.ivArrow.setBackgroundResource(R.drawable.collection_group_down);
        }


        StudyCollectionEntity studyCollectionEntity=  parentList.get(groupPosition);
        // The date is the part of createTime before the first space. A header shows only on the
        // first group with that date, e.g. dates A, A, B give headers on groups 0 and 2.
        if(sortWay==3){
            String time=studyCollectionEntity.getCreateTime().split(" ")[0];
                if (groupPosition==getPositionInList(time)) {
                    // Today's header hides the background view, while yesterday and older dates
                    // show it.
                    if(time.equalsIgnoreCase(today)){
                        parentViewHolder.tvTime.setText("今天");
                        parentViewHolder.background.setVisibility(View.GONE);
                    }else if (time.equalsIgnoreCase(yesterday)){
                        parentViewHolder.tvTime.setText("昨天");
                        parentViewHolder.background.setVisibility(View.VISIBLE);
                    }else{
                        parentViewHolder.tvTime.setText(time);
                        parentViewHolder.background.setVisibility(View.VISIBLE);
                    }
                    parentViewHolder.tvTime.setVisibility(View.VISIBLE);
                }else{
                    parentViewHolder.tvTime.setVisibility(View.GONE);
                    parentViewHolder.background.setVisibility(View.GONE);
                }

        }else{
            parentViewHolder.tvTime.setVisibility(View.GONE);
            parentViewHolder.background.setVisibility(View.GONE);

        }


       parentViewHolder.tvParentTitle.setText(studyCollectionEntity.getBigTitle());
        parentViewHolder.tvChildTitle.setText(studyCollectionEntity.getTitle());
        List<CollectEntity> collectEntities=childList.get(groupPosition);
        // The count is the size of this group's sentence list, with the suffix 句.
        parentViewHolder.tvNumber.setText(String.valueOf(collectEntities.size())+"句");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse ParentViewHolder but fill only three fields: tvParentTitle for the
        // sentence, ivArrow for the horn and rlParent for the click area.
        final ParentViewHolder childViewHolder;
        if(convertView==null){
            childViewHolder=new ParentViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.collection_child_item,null,false);
            childViewHolder.tvParentTitle=(TextView)convertView.findViewById(R.id.tv_content);
            childViewHolder.ivArrow=(ImageView)convertView.findViewById(R.id.iv_horn);
            childViewHolder.rlParent=(RelativeLayout)convertView.findViewById(R.id.rl_parent);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder=(ParentViewHolder)convertView.getTag();
        }
        // playingFlags maps group position to a map of child position to playing flag. While
        // rendering, an entry is added only when absent, so flags set by a click are not
        // overwritten here.
        if(childFlags.get(childPosition)==null){
            // A fresh map replaces childFlags instead of adding to it, so childFlags holds only
            // the position recorded last.
            childFlags=new HashMap<>();
            childFlags.put(childPosition,false);
        }
        if(playingFlags.get(groupPosition)==null){
            playingFlags.put(groupPosition,childFlags);
        }

        final CollectEntity collectEntity=childList.get(groupPosition).get(childPosition);
        childViewHolder.tvParentTitle.setText(collectEntity.getContent_en());
        // A click first writes false for the last tapped row. It then either stops playback or
        // starts this row, and it records this row as the last tapped.
        childViewHolder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingFlags.remove(lastChildPosition);
                childFlags=new HashMap<>();
                childFlags.put(lastChildPosition, false);
                playingFlags.put(lastParentPosition,childFlags);
                // A tap while anything is playing only stops it. The tapped row does not start, so
                // a second tap is needed to play it.
                if(mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                }else{
                    if(FileUtils.isFileExist1(mp3_path+"/"+collectEntity.getJid()+".mp3")){
                        mmp.mp3Play(mp3_path + "/" + collectEntity.getJid() + ".mp3");
                        // This row's flag is set to true after playback starts, so the redraw
                        // below switches its horn to the animation.
                        mMediaPlayer.start();
                        playingFlags.remove(groupPosition);
                        childFlags=new HashMap<>();
                        childFlags.put(childPosition, true);
                        playingFlags.put(groupPosition,childFlags);
                    }else {
                        // The folder must exist before FileOutputStream opens the target path in
                        // the download thread.
                        FileUtils.createSDDirs1(mp3_path);
                        // On Wi-Fi the download starts at once. On mobile data it starts only if
                        // the dialog reports choose() as true when cancelled. With no network a
                        // toast appears. A finished download is not played, so the next tap plays
                        // it from the cache.
                        if (NetWorkHelper.isWifi(context)) {
                            // The jid must be numeric, or parseInt throws. The folder is jid %
                            // 100, e.g. jid 12345 gives folder 45 and file 12345.mp3.
                            int jid = Integer.parseInt(collectEntity.getJid());
                            String url = "http://audio.example/toefl/listening/playlist/" + jid % 100 + "/" + jid + ".mp3";
                            // The cast requires the adapter to be built with an Activity context.
                            AlertProgressDialog progress = new AlertProgressDialog((Activity) context);
                            progress.showProgress("正在下载本句音频");
                            new DownLoadFileThread(context, url, mp3_path + "/" + collectEntity.getJid() + ".mp3", progress).start();
                        } else if (NetWorkHelper.isMobile(context)) {
                            final MyDialogView my=new MyDialogView(context,context.getResources().getString(R.string.downDialog_text),"");
                            my.show();
                            my.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (my.choose()) {
                                        int jid = Integer.parseInt(collectEntity.getJid());
                                        String url = "http://audio.example/toefl/listening/playlist/" + jid % 100 + "/" + jid + ".mp3";
                                        AlertProgressDialog progress = new AlertProgressDialog((Activity) context);
                                        progress.showProgress("正在下载本句音频");
                                        new DownLoadFileThread(context, url, mp3_path + "/" + collectEntity.getJid() + ".mp3", progress).start();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(context,"请联网下载本句音频!",Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                // Set after every branch, including the stop and download branches, so the next
                // click or completion clears this row.
                lastParentPosition=groupPosition;
                lastChildPosition=childPosition;
                // Redraws the rows so the horn icons follow the updated flags in playingFlags.
                notifyDataSetChanged();
            }
        });
        // Set again on every child render. Each listener replaces the one before and acts only
        // through the last tapped positions, so whichever is current behaves the same.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playingFlags.remove(lastParentPosition);
                childFlags=new HashMap<>();
                childFlags.put(lastChildPosition, false);
                playingFlags.put(lastParentPosition,childFlags);
                notifyDataSetChanged();
            }
        });

        // Shows the static horn unless a flag exists and is true for this exact group and child.
        if (playingFlags.get(groupPosition)==null||playingFlags.get(groupPosition).get(childPosition)==null||!playingFlags.get(groupPosition).get(childPosition)) {
            childViewHolder.ivArrow.setBackgroundResource(R.drawable.icon_horn);
        } else {
            childViewHolder.ivArrow.setBackgroundResource(R.anim.horn_flash);
            // Setting R.anim.horn_flash as background yields an AnimationDrawable, which must be
            // started by hand to animate.
            animationDrawable = (AnimationDrawable) childViewHolder.ivArrow.getBackground();
            animationDrawable.start();
        }



        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false so the list's own child selection stays off; taps are handled by the
        // rlParent click listener instead.
        return false;
    }


    static class ParentViewHolder{
        public TextView tvParentTitle;
        public TextView tvChildTitle;
        public TextView tvNumber;
        public TextView tvTime;
        public ImageView ivArrow;
        public RelativeLayout rlParent;
        public View background;
    }


    /**
     * Scans the groups in order and returns the first whose createTime date part matches time. It
     * returns 0 when none match, and the scan runs once per dated group render.
     */
    public int getPositionInList(String time){
        for(int i=0;i<parentList.size();i++){
           StudyCollectionEntity collectionEntity=parentList.get(i);
            String[] split = collectionEntity.getCreateTime().split(" ");
            if (split[0].equalsIgnoreCase(time)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Releasing frees the shared player, which cannot be played again afterwards. The running horn
     * animation is stopped too.
     */
    public void release() {
        if(mMediaPlayer!=null){
            mMediaPlayer.release();
        }

        if(animationDrawable!=null&&animationDrawable.isRunning()){
            animationDrawable.stop();
        }

    }

    /**
     * Copies a url to a local path on a worker thread in 1 KB chunks. It deletes the partial file
     * when the copy fails or comes up short, then dismisses the progress dialog.
     */
    class DownLoadFileThread extends Thread {

        /**
         * 下载内容地址
         */
        String url;
        /**
         * 保存路径
         */
        String path;
        /**
         * 上下文
         */
        Context context;
        /**
         * 下载状态
         */
        boolean isDown;
        /**
         * 文件大小
         */
        int fileSize;
        AlertProgressDialog progress;

        public DownLoadFileThread(Context context, String url, String path,AlertProgressDialog progress) {
            this.context = context;
            this.url = url;
            // The copy loop keeps reading only while isDown is true; it starts true.
            this.isDown = true;
            this.path = path;
            this.progress=progress;
        }

        @Override
        public void run() {
            // An empty url skips the whole body, including dismissing the progress dialog.
            if (!"".equals(url)) {
                URL myURL = null;
                URLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                boolean complete = false;
                try {
                    myURL = new URL(url);
                    conn = myURL.openConnection();
                    conn.connect();
                    is = conn.getInputStream();
                    // getContentLength returns -1 when the server sends no length. Then no file is
                    // opened, and fos stays null, so nothing is written or deleted.
                    this.fileSize = conn.getContentLength();
                    if (this.fileSize > 0) {
                        fos = new FileOutputStream(this.path);
                        byte[] buf = new byte[1024];
                        int numread;
                        int temp = 0;
                        boolean isstart = true;
                        while (isstart) {
                            if (isDown) {
                                if ((numread = is.read(buf)) != -1) {
                                    fos.write(buf, 0, numread);
                                    temp += numread;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // Complete means at least the advertised number of bytes arrived. For
                        // example, 5000 advertised and 4096 received gives false, and finally
                        // deletes the file.
                        complete = temp >= this.fileSize;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure anywhere from connecting to writing removes whatever part of the
                    // file was written.
                    new File(this.path).delete();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-null fos means the file was created. An incomplete copy is removed, so
                    // a later tap never finds a truncated mp3 as cached.
                    if (fos != null && !complete) {
                        new File(this.path).delete();
                    }
                }
                // Reached after a finished copy and after a caught exception alike, so the dialog
                // closes either way.
                progress.dismissProgress();
            }
        }
    }
    /**
     * Swaps in new parallel lists and sort mode, then redraws. playingFlags and the last positions
     * are kept, still keyed by position.
     */
    public void reFlushData(int sortWay,List<List<CollectEntity>> childList,List<StudyCollectionEntity> parentList){
        this.sortWay=sortWay;
        this.childList=childList;
        this.parentList=parentList;
        notifyDataSetChanged();

    }

}
