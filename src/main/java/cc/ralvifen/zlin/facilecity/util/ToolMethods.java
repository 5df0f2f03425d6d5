/*
 * Static helpers for screens: grouping shop areas for a picker, building date and time picker
 * dialogs that write the choice into a Button, picking a detail action code for a shop, and
 * copying bean properties by reflection. getKeyByValue lists the group keys of a map built by
 * getMap, in the order the areas were first seen. The dialog builders return the dialog without
 * showing it, so the caller must call show().
 */
package cc.ralvifen.zlin.facilecity.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cc.ralvifen.zlin.facilecity.bean.BaseGridBean;
import cc.ralvifen.zlin.facilecity.bean.BaseListBean;
import cc.ralvifen.zlin.facilecity.bean.ShopAreaBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ToolMethods {

	/**
	 * 按区域名对商圈列表分组，每组首项为“全部”
	 * @param mlist
	 * @return Map
	 */
	public static Map<String,List<ShopAreaBean>> getMap(List<ShopAreaBean> mlist){
		Map<String,List<ShopAreaBean>> map = new LinkedHashMap<String, List<ShopAreaBean>>();
		
		if(mlist != null && mlist.size() >0){
			for(ShopAreaBean bean : mlist){
				if(!map.containsKey(bean.getAreaName())){
					// A new area starts with a synthetic "全部" entry that carries the district id
					// of that area's first bean. For example, (A,c1), (A,c2), (B,c1), (A,c1) give
					// A: [全部, c1, c2] and B: [全部, c1], in that key order.
					ShopAreaBean areaBean = new ShopAreaBean();
					areaBean.setAreaName(bean.getAreaName());
					areaBean.setCircleName("全部");
					areaBean.setDistrictId(bean.getDistrictId());
					map.put(bean.getAreaName(), new ArrayList<ShopAreaBean>());
					map.get(bean.getAreaName()).add(areaBean);
				}
				// A repeated circle name within an area is dropped, including a real circle named
				// "全部".
				if(!containsCircle(map.get(bean.getAreaName()), bean.getCircleName())){
					map.get(bean.getAreaName()).add(bean);
				}
			}
			return map;
		}
		return map;
	}
	
	/**
	 * Null matches null, so only one null-named circle is kept per area.
	 */
	private static boolean containsCircle(List<ShopAreaBean> list, String circleName){
		for(ShopAreaBean item : list){
			if(circleName == null ? item.getCircleName() == null : circleName.equals(item.getCircleName())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取Map的全部键
	 * @param map
	 * @return List <String>
	 */
	public static List<String> getKeyByValue(Map<String,List<ShopAreaBean>> map){
		List<String> keys = new ArrayList<String>();
		// Keys come back in the map's iteration order; for a map from getMap, that is the order in
		// which areas first appeared.
		Set<String> key = map.keySet();
		if(key!=null) {
			Iterator<String> iterator = key.iterator();
			while(iterator.hasNext()){
				keys.add(iterator.next());
			}
			return keys;
		}
		return keys;
	}
	
	/**
	 * 报名时间选择
	 * @param context
	 * @param btn
	 */
	public static android.app.DatePickerDialog showDatedialog(Context context, final Button btn){
		// Seeds the dialog with the current date, and the listener also writes the picked date
		// into it.
		final Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
		android.app.DatePickerDialog.OnDateSetListener d=new android.app.DatePickerDialog.OnDateSetListener() {

	        @Override
	        public void onDateSet(DatePicker view, int year, int monthOfYear,
	                int dayOfMonth) {
	            dateAndTime.set(Calendar.YEAR, year);
	            dateAndTime.set(dateAndTime.MONTH, monthOfYear);
	            dateAndTime.set(dateAndTime.DAY_OF_MONTH, dayOfMonth);
                dateAndTime
                        .setTimeInMillis(dateAndTime.getTime()
                                .getTime());
                dateAndTime.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is unused.
                String[] wee = { "", "天", "一", "二", "三", "四", "五", "六" };
                String zhou = wee[dateAndTime.get(Calendar.DAY_OF_WEEK)];
	            // monthOfYear is zero-based, hence the +1. Day 3 of month index 0 shows as
	            // year-1-3, followed by 周 and the weekday, with no zero padding.
	            btn.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth+"-"+"周"+zhou);
	        }
	    };
	    
	    android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, d, 
	    		dateAndTime.get(Calendar.YEAR), 
	    		dateAndTime.get(Calendar.MONTH), 
	    		dateAndTime.get(Calendar.DAY_OF_MONTH)
	    		);
	    
	    return dialog;
	}
	
	/**
	 * 报名时间选择
	 * @param context
	 * @param btn
	 */
	public static TimePickerDialog showTimedialog(Context context,final Button btn){
    final Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
    
	TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	        dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
	        dateAndTime.set(Calendar.MINUTE, minute);
	        // Only the minute is padded: hour 9 and minute 5 show as 9:05.
	        if(minute > 9) {
	            btn.setText(hourOfDay +":" + minute);
	        }else {
	            btn.setText(hourOfDay +":" + "0" + minute);
	        }
		}
	};
    
	// true selects the 24-hour view.
	TimePickerDialog dialog = new TimePickerDialog(
            context, t,
            dateAndTime.get(Calendar.HOUR_OF_DAY),
            dateAndTime.get(Calendar.MINUTE),
            true);
    return dialog;
}


    /**
     * Returns 0 when root type 2 or 3 matches neither of its grid ids.
     */
    public static  int calcActionType(BaseListBean baseListBean,List<BaseGridBean> baseGridBean){
        /**
         * 1(美食)/2(电影)/3(剧院)/4(演唱会)/5(酒店)/6(景点)/7（KTV）
         */
        int  shopRootType = baseListBean.getShopRootType();
        String shopType = baseListBean.getShopTypeId();
        int  action_type = 0;

        switch (shopRootType){
            case 1://美食
                action_type = Consts.ACTION_DETAILS_CATE;
                break;
            case 2://电影剧院
                // Grid ids are read at fixed positions: 27 and 28 here, and 30 and 31 for type 3.
                // So the list needs at least 29 entries for type 2 or 32 for type 3, and
                // shopTypeId must be non-null for these two types.
                if(shopType.equals(baseGridBean.get(27).getId()))
                    action_type = Consts.ACTION_DETAILS_MOVIE_FILM;
                else if(shopType.equals(baseGridBean.get(28).getId()))
                    action_type = Consts.ACTION_DETAILS_MOVIE_THEATRE;
                break;
            case 3://预定酒店
                if(shopType.equals(baseGridBean.get(30).getId()))
                    action_type = Consts.ACTION_DETAILS_TRIP_HOTEL;
                else if(shopType.equals(baseGridBean.get(31).getId()))
                    action_type = Consts.ACTION_DETAILS_TRIP_TRAVEL;
                break;
            case 4://ktv
                action_type = Consts.ACTION_DETAILS_KTV;
                break;
            case 6://购物
                action_type = Consts.ACTION_DETAILS_COMMON_INFO;
                break;
            // Type 5 and any other unlisted value give 105, just as type 6 does.
            default:
                action_type = Consts.ACTION_DETAILS_COMMON_INFO;
                break;
        }
        return action_type;
    }

    public static void copyFields(Object src, Object des, boolean copyNull) {
        Class<? extends Object> srcClass = src.getClass();
        Class<? extends Object> desClass = des.getClass();

        // getMethods includes inherited public methods such as getClass. A getter without a
        // matching setter makes getMethod throw, and the empty catch skips it.
        Method[] methods = srcClass.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String methodName = method.getName();

            if (methodName.startsWith("get") || methodName.startsWith("is")) {
                // getter前缀长度："get"为3，"is"为2
                String invokeMethodName = "set" + methodName.substring(methodName.startsWith("is") ? 2 : 3);

                try {

                    // The setter must take exactly the getter's return type. getName returning
                    // String pairs with setName(String), but an int getter does not pair with an
                    // Integer setter.
                    Method invokeMethod = desClass.getMethod(invokeMethodName, method.getReturnType());

                    Object result = method.invoke(src);
                    // With copyNull false, a null source value leaves the destination's value as
                    // it was.
                    if (copyNull||result != null) {
                        invokeMethod.invoke(des, result);
                    }

                } catch (Exception e) {
                }
            }
        }
    }

}
