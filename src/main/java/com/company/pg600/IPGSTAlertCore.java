/*
 * Keeps the in-memory alert list that screens read and mirrors changes to it into the alertlist
 * table through its own DatabaseManager. A reload goes through queryAlertInfo, which clears the
 * list and has the manager append up to 100 rows to the list of the alert core MyApp returns, so
 * the refill lands here only when this object is that core. Single deletes read the database _id
 * from a list entry before dropping it. The remaining methods format the current local time into
 * the strings alerts are stamped and shown with.
 */
package com.company.pg600;

import android.content.Context;

import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.alarm.NetAlertInfo;
import com.company.pg600.ui.alarm.NetAlertInfoGSM;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class IPGSTAlertCore {
	 public String Tag = "IPGSTAlertCore";
	 
	 /**
	  * Each single call locks the list, but iterating over it needs a synchronized block on the
	  * list.
	  */
	 private List<NetAlertInfo> AlertInfoList = 
             Collections.synchronizedList(new ArrayList<NetAlertInfo>());
	 
	 private List<NetAlertInfoGSM> AlertInfoListGSM = 
             Collections.synchronizedList(new ArrayList<NetAlertInfoGSM>());
	 
	 /**
	  * Built with the object, so MyApp's instance and context must already exist.
	  */
	 private DatabaseManager manager = new DatabaseManager(MyApp.getInstance().getContext());
	 
	 /**
	  * Writes to the database only; the in-memory list is not changed.
	  */
	 public void addAlertLocalDB(String id, String alert_id, String alert_type, String create_date,String db_type) {
		 manager.addAlert(id, alert_id, alert_type, create_date, db_type);
	 }
	 
	 /**
	  * Adds to the in-memory list only, not to the database.
	  */
	 public void addAlert(int id, String MacId, String AlertId, String Type, String Date,String db_Type) {
		 AlertInfoList.add(new NetAlertInfo(id, MacId, AlertId, Type, Date,db_Type));
	 }
	 
	 public void queryAlertInfo(String huihao,int index) {
		 AlertInfoList.clear();
		 manager.queryAlertInfo(huihao,index);
	 }
	 
	 public List<NetAlertInfo> getAlertInfoList() {
		return AlertInfoList;
	 }
	 
	 
	 public List<NetAlertInfoGSM> getAlertInfoListGSM() {
			return AlertInfoListGSM;
		 }
		 
	 public void removeAllAlertByUID(String huihao) {
		 manager.removeAllAlertByUID(huihao);
		 AlertInfoList.clear();
	 }
	 
	 /**
	  * index is a list position, not a database id, and an out-of-range value throws
	  * IndexOutOfBoundsException. The database row goes first because its _id is read from the
	  * entry that the next line removes.
	  */
	 public void removeSingleAlertByDBID(int index) {	
		 manager.removeSingleAlertByDBID(AlertInfoList.get(index).getDBId());
		 AlertInfoList.remove(index);
	 }
	 
	 /**
	  * @return	String
	  * @Description 用于获取当前警情对应的时间
	  */
	 public String getAlertTime() {		 		
		// Builds a 14-character yyyyMMddHHmmss string, padding each field below 10 with a leading
		// zero; hour 9, minute 5 and second 2 end it with "090502".
		Calendar cal=Calendar.getInstance();//使用日历类 
		int year=cal.get(Calendar.YEAR);//得到年 
		int month=cal.get(Calendar.MONTH)+1;//得到月，因为从0开始的，所以要加1 
		int day=cal.get(Calendar.DAY_OF_MONTH);//得到天 
		int hour=cal.get(Calendar.HOUR_OF_DAY);
		int minute=cal.get(Calendar.MINUTE);
		int second=cal.get(Calendar.SECOND);		
		
		StringBuffer sb = new StringBuffer();
		sb.append(year);	
		if(month < 10)
		{
			sb.append('0');	
		}			
		sb.append(month);	
		if(day < 10)
		{
			sb.append('0');	
		}			
		sb.append(day);
		if(hour < 10)
		{
			sb.append('0');	
		}			
		sb.append(hour);
		if(minute < 10) 
		{
			sb.append('0');	
		}			
		sb.append(minute);
		if(second < 10) 
		{
			sb.append('0');	
		}			
		sb.append(second);
		return sb.toString();	
	 }
	 
	 /**
	  * @return	String
	  * @Description 用于获取当前警情对应的日期
	  */
	 public String getAlertDay() {		 		
		Calendar cal=Calendar.getInstance();//使用日历类 
		int year=cal.get(Calendar.YEAR);//得到年 
		int month=cal.get(Calendar.MONTH)+1;//得到月，因为从0开始的，所以要加1 
		int day=cal.get(Calendar.DAY_OF_MONTH);//得到天 
		
		StringBuffer sb = new StringBuffer();
		// Gives yyyy/MM/dd; month 3 and day 7 end it with "/03/07".
		sb.append(year + "/");	
		if(month < 10)
		{
			sb.append('0');	
		}			
		sb.append(month + "/");	
		if(day < 10)
		{
			sb.append('0');	
		}			
		sb.append(day);
		return sb.toString();	
	 }
	 
	 /**
	  * @return	String
	  * @Description 用于获取当前警情对应的时间（时、分）
	  */
	 public String getAlertHour() {		 		
		Calendar cal=Calendar.getInstance();//使用日历类 
		int hour=cal.get(Calendar.HOUR_OF_DAY);
		int minute=cal.get(Calendar.MINUTE);
		
		StringBuffer sb = new StringBuffer();
		// Uses the 24-hour clock as HH:mm, so 9:05 pm gives "21:05".
		if(hour < 10)
		{
			sb.append('0');	
		}			
		sb.append(hour + ":");
		if(minute < 10) 
		{
			sb.append('0');	
		}			
		sb.append(minute);

		return sb.toString();	
	 }
	 
	 /**
	  * @return	String
	  * @Description 用于获取当前警情对应的星期
	  */
	 public String getAlertWeek(Context context) {	
		 Calendar c = Calendar.getInstance();  
	     // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to a
	     // localized string resource.
	     int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
	     String week;
	     switch(dayOfWeek){
	     	case 1:
	     		week = context.getResources().getString(R.string.sunday);
	     		break;
	     	case 2:
	     		week = context.getResources().getString(R.string.mondy);
	     		break;
	     	case 3:
	     		week = context.getResources().getString(R.string.tuesday);
	     		break;
	     	case 4:
	     		week = context.getResources().getString(R.string.wednesday);
	     		break;
	     	case 5:
	     		week = context.getResources().getString(R.string.thursday);
	     		break;
	     	case 6:
	     		week = context.getResources().getString(R.string.friday);
	     		break;
	     	case 7:
	     		week = context.getResources().getString(R.string.saturday);
	     		break;
	     	default:
	     		week = "";
	     		break;
	     	}
	     	
		
		StringBuffer sb = new StringBuffer();
		sb.append(week);
		return sb.toString();	
	 }	 
}
