/*
 * Backs a grid with a list of VideoItem, showing each item's title in a TextView inflated from
 * video_item. A view the grid passes back for reuse is filled again rather than inflated anew.
 * Item ids are just positions.
 */
package com.fenlelin.fvd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlelin.fvd.R;

import java.util.ArrayList;

/**
 * The grid's adapter. It keeps the list it is given, so a removal from that list shows after
 * notifyDataSetChanged.
 */
public class DownloadedVideoListAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<VideoItem> list;

	public DownloadedVideoListAdapter(Context context, ArrayList<VideoItem> list) {
		mContext = context;
		this.list = list;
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
		// convertView is cast straight to TextView, so video_item's root must be a TextView;
		// inflating with attach false leaves adding it to parent to the grid.
		TextView title = (TextView) convertView;
		if (title == null) {
			title = (TextView) LayoutInflater.from(mContext).inflate(R.layout.video_item, parent, false);
		}
		title.setText(list.get(position).getTitle());
		return title;
	}
}
