/*
 * Binds a list of public course entries to list rows, reusing recycled rows through a holder
 * stored in the row's tag. getView turns the entry's start and end time strings into a day label,
 * a time range and, for today's entries, the replay slots. It then fills in the title, teacher and
 * content text and starts an asynchronous teacher image load. Every image load uses the shared
 * display options field and a listener that fades each picture in only the first time its address
 * is shown. dataChanged swaps in a new list and asks the list view to redraw.
 */
package com.pelsato.kaotuofu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.CoursePulicReplyTime;
import com.pelsato.kaotuofu.entity.CoursepublicitemEntity;
import com.pelsato.kaotuofu.util_image.Configs;
import com.pelsato.kaotuofu.util_image.ImageUtil;
import com.pelsato.kaotuofu.utils.DateUtils;
import com.pelsato.kaotuofu.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Lo_course_publicAdapter extends BaseAdapter {
	

    
    /**
     * One listener per adapter, but the list of already shown addresses it checks is static, so
     * the fade-in history is shared by every adapter in the process.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();	
    /**
     * Backing data read directly by getCount and getView; a null list makes getCount throw as soon
     * as the list view asks for rows.
     */
    private ArrayList<CoursepublicitemEntity> list = null;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	LayoutInflater inflater;
	private Context mContext;

	public Lo_course_publicAdapter(Context c, ArrayList<CoursepublicitemEntity> list) {
		mContext = c;
		inflater = LayoutInflater.from(c);
		this.list = list;
	}

	/**
	 * 更新数据
	 * 
	 * @param list
	 */
	public void dataChanged(ArrayList<CoursepublicitemEntity> list) {
		// The caller's list reference is stored as is, so later changes the caller makes to it
		// appear on the next redraw.
		this.list = list;
		this.notifyDataSetChanged();

	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means no recycled row is available, so one is inflated and its
			// child views are cached in a holder tag; otherwise the holder already on the recycled
			// row is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lo_course_public_item, null);
				holder = new ViewHolder();
				holder.lo_public_time_tv=(TextView)convertView.findViewById(R.id.lo_public_time_tv);
				holder.lo_course_de_time3=(TextView)convertView.findViewById(R.id.lo_course_de_time3);
				holder.lo_course_teacher_tv=(TextView)convertView.findViewById(R.id.lo_course_teacher_tv);
				holder.lo_course_title_tv=(TextView)convertView.findViewById(R.id.lo_course_title_tv);
				holder.lo_course_de_time=(TextView)convertView.findViewById(R.id.lo_course_de_time);
				holder.flag1_tv_value1=(TextView)convertView.findViewById(R.id.flag1_tv_value1);
				holder.lo_public_date_iv1= (ImageView)convertView.findViewById(R.id.lo_public_date_iv1);

								
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			CoursepublicitemEntity result = list.get(position);	
			// The start time string is parsed to a long and formatted as month and day for the
			// label used on days other than today.
			String flag_nianyueri = DateUtils.getDateToStringYueRi(StringUtil.getLongFromString(result.getStime()));
			// Only an is_today of "1" gives the fixed today label; any other value, including
			// null, gets the date followed by its weekday.
			if("1".equals(result.getIs_today())){
				holder.lo_public_time_tv.setText("今天");
			}else{
				holder.lo_public_time_tv.setText(flag_nianyueri+"  "+DateUtils.dayForWeek(DateUtils.getDateToStringNianYueRi(StringUtil.getLongFromString(result.getStime()))));
			}
			holder.lo_course_de_time.setText(DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(result.getStime()))+"-"+DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(result.getEtime())));
			String replaytime="";
			// For today's entries each replay slot becomes "start-end " with a trailing space, so
			// two slots read as two ranges separated by spaces, and an empty slot list leaves the
			// text empty. Other days show the fixed range 20:00-21:00.
			if("1".equals(result.getIs_today())){
				for(int i=0;i<result.getReplyTimeList().size();i++){
					CoursePulicReplyTime cpt = list.get(position).getReplyTimeList().get(i);
					replaytime+=DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(cpt.getRstime()))+"-"+DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(cpt.getRetime()))+" ";
					
				}
				holder.lo_course_de_time3.setText(replaytime);
			}else{
				holder.lo_course_de_time3.setText("20:00-21:00");
			}
			// An empty start or end string shows the placeholder instead of a range; this runs
			// after the earlier range text, so it decides what the row finally shows.
			if("".equals(result.getStime())||"".equals(result.getEtime())){
				holder.lo_course_de_time.setText("暂定");
			}else{
				holder.lo_course_de_time.setText(DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(result.getStime()))+"-"+DateUtils.getDateToStringShiFen(StringUtil.getLongFromString(result.getEtime())));
			}
			holder.lo_course_title_tv.setText(result.getTitle());
			holder.lo_course_teacher_tv.setText("主讲老师:"+result.getTeacher_name());
			holder.flag1_tv_value1.setText(result.getContent());
			
			// An exception thrown while starting the load is only printed, and the row is still
			// returned.
			try {
				imageLoader.displayImage(result.getTeacher_pic(), holder.lo_public_date_iv1, options,
						animateFirstListener);
			} catch (Exception e) {
				e.printStackTrace();
			}

		return convertView;
	}
	
	ViewHolder holder = null;
	
	ImageUtil.ImageCallback callback = new ImageUtil.ImageCallback() {
		@Override
		public void loadImage(ImageView imageView, Bitmap bitmap,
				String imagePath) {
			try {
				ImageUtil.loadImage(mContext, bitmap, imageView, Configs.IMAGE_LOAD_ROUND);

				
			} catch (NullPointerException e) {
				Log.e("error", "ImageView = null");
			}

		}
	};

	
	class ViewHolder {
		TextView lo_public_time_tv,lo_course_de_time3,lo_course_teacher_tv,lo_course_title_tv,lo_course_de_time,flag1_tv_value1;
		ImageView lo_public_date_iv1;

	}

	/**
	 * Fades an image in over 500 ms the first time its address finishes loading with a bitmap.
	 * Later loads of the same address, in any row of any adapter, skip the animation. Loads that
	 * end with a null bitmap are not recorded.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Used for every row: a stub image while loading, separate images for an empty address and for
	 * a failed load, memory and disk caching, and corners rounded with radius 20.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.ic_stub)
	.showImageForEmptyUri(R.drawable.ic_empty)
	.showImageOnFail(R.drawable.ic_error)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.displayer(new RoundedBitmapDisplayer(20))
	.build();

	public ArrayList<CoursepublicitemEntity> getList() {
		return list;
	}

}
