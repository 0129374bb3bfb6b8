/*
 * List adapter that shows one row per calculated route, with its strategy, length and time
 * converted to text by MapUtils. The constructor chosen sets the mode. One takes a route map with
 * an id array, and the other a single path. A null route map then selects single-route handling in
 * each method. The selected position is set from outside and shown with inverted colors.
 */
package com.quademex.autobot.view.drivenew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviPath;

import im.autobot.drive.R;
import im.autobot.drive.util.MapUtils;

import java.util.HashMap;

public class RoutesListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Keyed by route id; the key for row n is mRouteIds[n].
	 */
	private HashMap<Integer, AMapNaviPath> mRoutes;
	private AMapNaviPath mRoute;
	private LayoutInflater mInflater;
	/**
	 * Scratch holder reused by each getView call; it is valid only during that call.
	 */
	private ViewHolder mViewHolder;
	private int[] mRouteIds;
	/**
	 * -1 means no row is selected, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	public RoutesListAdapter(Context context, HashMap<Integer, AMapNaviPath> routes, int[] routeIds) {
		mContext = context;
		mRoutes = routes;
		mRouteIds = routeIds;
		mInflater = LayoutInflater.from(context);
	}

	public RoutesListAdapter(Context context, AMapNaviPath route) {
		mContext = context;
		mRoute = route;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if(null != mRoutes){
			// One row per route id, so the count follows the id array rather than the map size.
			return mRouteIds.length;
		}else{
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		if(null != mRoutes){
			return mRoutes.get(mRouteIds[position]);
		}else{
			return mRoute;
		}
	}

	@Override
	public long getItemId(int position) {
		if(null != mRoutes){
			// Returns the route id itself, so ids {12, 13} give item ids 12 and 13; single-route
			// mode always gives 0.
			return mRouteIds[position];
		}else{
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder in its tag, which saves repeating the three
		// view lookups.
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.item_listview_routes, null, false);
			mViewHolder = new ViewHolder();
			mViewHolder.routeType = (TextView) convertView.findViewById(R.id.tv_routetype);
			mViewHolder.routeName = (TextView) convertView.findViewById(R.id.tv_routename);
			mViewHolder.routeInfo = (TextView) convertView.findViewById(R.id.tv_routeinfo);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		if(null != mRoutes){
			mViewHolder.routeType.setText(MapUtils.strategySwitch(mRoutes.get(mRouteIds[position]).getStrategy()));
			mViewHolder.routeName.setText(MapUtils.distanceSwitch(mRoutes.get(mRouteIds[position]).getAllLength()));
			mViewHolder.routeInfo.setText(MapUtils.timeSwitch(mRoutes.get(mRouteIds[position]).getAllTime()));		
		}else{
			mViewHolder.routeType.setText(MapUtils.strategySwitch(mRoute.getStrategy()));
			mViewHolder.routeName.setText(MapUtils.distanceSwitch(mRoute.getAllLength()));
			mViewHolder.routeInfo.setText(MapUtils.timeSwitch(mRoute.getAllTime()));
		}
		// The selected row gets one color scheme. Every other row is reset explicitly, since a
		// recycled view may still carry highlight colors.
		if(selectItem == position){
			mViewHolder.routeInfo.setTextColor(Color.parseColor("#ffffff"));
			mViewHolder.routeName.setTextColor(Color.parseColor("#ffffff"));
			mViewHolder.routeType.setTextColor(Color.parseColor("#ffffff"));
			convertView.setBackgroundColor(Color.parseColor("#1E90FF"));
		} else{
			mViewHolder.routeInfo.setTextColor(Color.parseColor("#1E90FF"));
			mViewHolder.routeName.setTextColor(Color.parseColor("#C0C0C0"));
			mViewHolder.routeType.setTextColor(Color.parseColor("#C0C0C0"));
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	/**
	 * Caches a row's three text views; it is stored as the row's tag.
	 */
	class ViewHolder{
		TextView routeType;
		TextView routeName;
		TextView routeInfo;
	}
	
	/**
	 * The new highlight appears only after the list redraws its rows.
	 */
	public void setSelectItem(int item){
		selectItem = item;
	}

}
