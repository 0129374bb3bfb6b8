/*
 * Supplies the cells of RouteActivity's route grid. Each position maps through the id array to a
 * path in the map. getView shows that path's strategy, total time and total length as text
 * formatted by MapUtils. The cell at selectItem shows its line and blue text, and the others hide
 * the line and use grey. The caller sets selectItem and then refreshes the grid.
 */
package im.autobot.drive.view.gps;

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

public class RoutesAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	/**
	 * A single holder field, reassigned on every getView call.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private HashMap<Integer ,AMapNaviPath> mRoutes;
	private int[] mRouteIds;
	/**
	 * Starts at 0, matching RouteActivity, which draws the first id once the map loads.
	 */
	private int selectItem=0;
	
	public RoutesAdapter(Context context,HashMap<Integer ,AMapNaviPath> routes,int[] routeIds) {
		this.mContext=context;
		mInflater=LayoutInflater.from(context);
		mRoutes=routes;
		mRouteIds=routeIds;
	}
	
	@Override
	public int getCount() {
		return mRouteIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the map has no path under that id.
		return mRoutes.get(mRouteIds[position]);
	}

	@Override
	public long getItemId(int position) {
		// The route id itself serves as the item id.
		return mRouteIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New views are inflated without a parent and cache their holder in the tag, so recycled
		// views skip the findViewById lookups.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_horizontalview_routes, null,false);
			viewHolder=new ViewHolder();
			viewHolder.line=convertView.findViewById(R.id.line);
			viewHolder.type=(TextView)convertView.findViewById(R.id.tv_type);
			viewHolder.time=(TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.distance=(TextView)convertView.findViewById(R.id.tv_distance);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Every id in mRouteIds needs a path in mRoutes, since each line dereferences the path.
		viewHolder.type.setText(MapUtils.strategySwitch(mRoutes.get(mRouteIds[position]).getStrategy()));
		viewHolder.time.setText(MapUtils.timeSwitch(mRoutes.get(mRouteIds[position]).getAllTime()));
		viewHolder.distance.setText(MapUtils.distanceSwitch(mRoutes.get(mRouteIds[position]).getAllLength()));
		//设置字体颜色
		if (selectItem == position) {
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.type.setTextColor(Color.parseColor("#3399DA"));
			viewHolder.time.setTextColor(Color.parseColor("#3399DA"));
			viewHolder.distance.setTextColor(Color.parseColor("#3399DA"));
		} else {	
			viewHolder.line.setVisibility(View.INVISIBLE);
			viewHolder.type.setTextColor(Color.parseColor("#b9b9b9"));
			viewHolder.time.setTextColor(Color.parseColor("#737373"));
			viewHolder.distance.setTextColor(Color.parseColor("#b9b9b9"));
		}
		return convertView;
	}
	class ViewHolder{
		TextView type,time,distance;
		View line;
	}
	//设置选中高亮显示的项
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
