/*
 * Holds an in-memory list of TanCeQiInfo entries and maps indexes to names from MyApp's string
 * array; nothing here reads or writes the database.
 */
package com.company.pg600;

import com.company.pg600.pro.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IPGSTTanCeQiCore {

	 public String Tag = "IPGSTTanCeQiCore";
	 
	 private List<TanCeQiInfo> TanCeQiInfoList = Collections.synchronizedList(new ArrayList<TanCeQiInfo>());
	
	 /**
	  * Only empties the list.
	  */
	 public void queryTanCeQiInfo(String huihao) {
		 TanCeQiInfoList.clear();
	 }
	 
	 public List<TanCeQiInfo> getTanCeQiInfoList() {
		 return TanCeQiInfoList;
	 }
	 
	 /**
	  * Removes by list position; an out-of-range index leaves the list as it is.
	  */
	 public void removeTanCeQiByDBID(int index) {		 
		 if (index >= 0 && index < TanCeQiInfoList.size()) {
			 TanCeQiInfoList.remove(index);
		}
	 }	 
	 
	 /**
	  * i must not be negative; an index at or past the array length gives "".
	  */
	 public String getArmName(int i) {
		
		 if (i < MyApp.app.initStringArrays().length) {
			 return MyApp.app.initStringArrays()[i];
		 }
		 else {
			 return "";
		 }
	 }
}
