/*
 * Shows a list of title strings, each with a circle that marks whether it equals the last-viewed
 * title held in last_look. Tapping a row makes that title the last-viewed one and redraws the
 * list. It also resets the caller's indicator at lookStates[lookPosition], saves the title per
 * user through ShareUtils and opens TopHearingUsaPageActivity for it. Callers can move the mark
 * with setLast_look.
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
import android.widget.LinearLayout;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.utils.ShareUtils;

import java.util.List;

import materialView.widget.TextView;

public class TopHeardingUsaAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	private List<String> sss_title;
	private ShareUtils shareUtils;
	private String last_look;
	/**
	 * Indicator images owned by the caller; only the one at lookPosition is touched, and only on a
	 * row tap.
	 */
	private ImageView[] lookStates;
	private TopHeardingUsaAdapter adapter;
	/**
	 * Stays 0 until setLast_look is called, so a tap before then resets lookStates[0].
	 */
	private int lookPosition;
	
	public TopHeardingUsaAdapter(Context context,List<String> sss_title,ImageView[] lookStates, String last_look){
		this.context = context;
		this.sss_title = sss_title;
		shareUtils = new ShareUtils(context);
		this.last_look = last_look;
		this.lookStates = lookStates;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter = TopHeardingUsaAdapter.this;
	}
	
	
	/**
	 * Replaces the marked title and the indicator index, then redraws the rows so the circle
	 * moves.
	 */
	public void setLast_look(String last_look,int lookPosition) {
		this.last_look = last_look;
		this.lookPosition = lookPosition;
		notifyDataSetChanged();
	}
	
	public void setData(){

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sss_title.size();
	}

	@Override
	public Object getItem(int Position) {
		// Returns the position itself, boxed, not the title.
		return Position;
	}

	@Override
	public long getItemId(int Position) {
		return Position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.top_hearding_usa_item, null);
			holder.top_fram = (LinearLayout) convertView.findViewById(R.id.top_fram);
			holder.look_state = (ImageView) convertView.findViewById(R.id.look_state);
			holder.tpo_usa_year = (TextView) convertView.findViewById(R.id.tpo_usa_year);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tpo_usa_year.setText(sss_title.get(position));
		// isEmpty is true for null as well as "", so no row is selected when nothing has been
		// viewed.
		if(TextUtils.isEmpty(last_look)){
			holder.look_state.setImageResource(R.drawable.circle_normal);
		}else{
			if(sss_title.get(position).equals(last_look)){
				holder.look_state.setImageResource(R.drawable.circle_selected);
			}else{
				holder.look_state.setImageResource(R.drawable.circle_normal);
			}
		}
		
		holder.top_fram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set again on every bind, so a recycled row always uses the
				// position it currently shows.
				last_look = sss_title.get(position);
				adapter.notifyDataSetChanged();
				
				//修改看过的状态
				lookStates[lookPosition].setImageResource(R.drawable.circle_normal);
				//保存看过的状态
				shareUtils.saveString("hearingusa|"+shareUtils.getInt("userid", 0), last_look);
				
				Intent intent = new Intent(context, TopHearingUsaPageActivity.class);
				intent.putExtra("orderorclass", 0);
				intent.putExtra("title",last_look);
				context.startActivity(intent);
			}
		});

		
		return convertView;
	}

	class ViewHolder {
		LinearLayout top_fram;
		ImageView look_state;
		TextView tpo_usa_year;
	}




}
