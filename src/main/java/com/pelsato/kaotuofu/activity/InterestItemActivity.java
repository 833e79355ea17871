/*
 * Shows one interest topic as a list of content entries. The list of InterestEntity arrives
 * serialized in the intent extra "interestlist". Its first entry supplies the page title, and each
 * entry becomes one row of text with an optional picture taken from advertImages.
 */
package com.pelsato.kaotuofu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.BaseActivity;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.InterestEntity;

import java.util.List;

public class InterestItemActivity extends BaseActivity{

	private ImageButton back_button;
	private TextView tv_title;
	private ListView list_interest;
	List<InterestEntity> interestlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interesting_item_main);
		// The cast is unchecked, so the extra must be a serialized List of InterestEntity.
		interestlist = (List<InterestEntity>)getIntent().getSerializableExtra("interestlist");
		back_button = (ImageButton) findViewById(R.id.back_button);
		tv_title = (TextView) findViewById(R.id.tv_title);
		list_interest = (ListView) findViewById(R.id.list_interest);
		InterestItemAdapter adapter = new InterestItemAdapter();
		list_interest.setAdapter(adapter);
		// Needs at least one entry; an empty list makes get(0) throw.
		tv_title.setText(interestlist.get(0).getTitle());
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	class InterestItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return interestlist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates a new row on every call and ignores convertView, so a hidden image in one
			// row can never carry over into another position.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.interesting_item_list_item, null);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			ImageView item_image = (ImageView) view.findViewById(R.id.item_image);
			
			tv_content.setText(interestlist.get(position).getContent());
			String imagename = interestlist.get(position).getContentImage();
			interestlist.get(position).getContentImageRatio();
			// An empty name hides the image. Otherwise the name is a 1-based index, so "3" gives
			// advertImages[2], which is advert3. Names must be numeric, from "1" to "17".
			if(imagename.equals("")){
				item_image.setVisibility(View.GONE);
			}else{
				item_image.setBackgroundResource(advertImages[Integer.parseInt(imagename)-1]);
			}
			
			return view;
		}
		
	}
	/**
	 * Holds indexes 0 to 16. A non-numeric image name, or a name outside 1 to 17, throws when its
	 * row is drawn.
	 */
	int[] advertImages  = {R.drawable.advert1,R.drawable.advert2,
			R.drawable.advert3,R.drawable.advert4,
			R.drawable.advert5,R.drawable.advert6,
			R.drawable.advert7,R.drawable.advert8,
			R.drawable.advert9,R.drawable.advert10,
			R.drawable.advert11,R.drawable.advert12,
			R.drawable.advert13,R.drawable.advert14,
			R.drawable.advert16,R.drawable.advert17,
			R.drawable.advert18};


}
