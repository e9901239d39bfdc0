/*
 * Lists the child nodes of the playing node as text rows for the patrol grid, and switches play to
 * a node when its row is tapped. The node ids are read once in the constructor, so the list does
 * not follow later changes. Each id also serves as the row's item and its item id.
 */
package com.syrovan.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrovan.core.DeviceManager;

class PatrolAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	
	private final PlayActivity activity;
	private final int[] nodes;
	
	PatrolAdapter(PlayActivity activity) {
		this.activity = activity;
		nodes = DeviceManager.getInstance().getNodeApi().getChildNodes(activity.nodeId);
	}
	
	@Override
	public int getCount() {
		return nodes.length;
	}
	
	@Override
	public Object getItem(int position) {
		return nodes[position];
	}
	
	@Override
	public long getItemId(int position) {
		return nodes[position];
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; every row this method returns is a TextView, so
		// the cast holds.
		TextView view = convertView == null ? new TextView(activity) : (TextView) convertView;
		view.setText(DeviceManager.getInstance().getNodeApi().getNodeName(nodes[position]));
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.switchChannel(nodes[position]);
	}
}
