/*
 * Serves both as the record of one camera's id, uid, account and password and as a front for the
 * cameralist table, with an in-memory list of such records. queryCameraInfo clears the fields and
 * the list, stores the queried id, then lets DatabaseManager fill the list with new instances
 * built from the matching rows.
 */
package com.company.pg600;

import com.company.pg600.pro.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IPGSTCameraCore {

	 public String Tag = "IPGSTCameraCore";
	 
	 private List<IPGSTCameraCore> cameraList = Collections.synchronizedList(new ArrayList<IPGSTCameraCore>());
	 
	 private String mId = null;
	 private String mUid = null;
	 private String mAcc = null;
	 private String mPwd = null;
	 
	 private DatabaseManager manager = new DatabaseManager(MyApp.getInstance().getContext());
	 
	 /**
	  * The argument is matched against the acc column, so this deletes cameras by account.
	  */
	 public void deleCamera(String huihao) {
		 manager.deleteCameraByDBID(huihao);
	 }
	 
	 /**
	  * The -1 that DatabaseManager returns for an existing acc is dropped, so a duplicate account
	  * is ignored without notice.
	  */
	 public void addCamera(String id, String uid, String acc, String pwd) {
		 manager.addCamera(id, uid, acc, pwd);
	 }
	 
	 public void updateCameraByDBID(String acc, String pwd) {
		 manager.updateCameraByDBID(acc, pwd);
	 }
	 
	 public List<IPGSTCameraCore> getCameraList() {
		 return cameraList;
	 }
	 
	 /*
	  * 通过ID查询摄像头（设备信息）
	  */
	 public void queryCameraInfo(String huihao) {
		 reset();
		 mId = huihao;
		 cameraList.clear();	
		 manager.queryCameraInfo(huihao, cameraList);
	 }
	 
	 public boolean checkCameraInfo(String huihao) {	
		 return manager.checkCameraInfo(huihao);
	 }
	 
	 public void setCamera(String uid, String acc, String pwd) {
		 mUid = uid;
		 mAcc = acc;
		 mPwd = pwd;
	 }
	 public String getId() {
		 return mId;
	 }
	 
	 public String getUid() {
		 return mUid;
	 }
	 
	 public String getAcc() {
		 return mAcc;
	 }
	 
	 public String getPwd() {
		 return mPwd;
	 }
	 public void setmId(String ID) {
		 mId = ID;
	 }
	 
	 public void setmUid(String Uid) {
		 mUid = Uid;
	 }
	 
	 public void setmAcc(String Acc) {
		 mAcc = Acc;
	 }
	 
	 public void setmPwd(String Pwd) {
		 mPwd = Pwd;
	 }
	 
	 public void reset() {
		 mId = null;
		 mUid = null;
		 mAcc = null;
		 mPwd = null;
	 }
}
