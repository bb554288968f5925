/*
 * Holds a page of attendance results: three int summary counts, a boolean hasMore, and a list of
 * per-person records in the nested AttendanceDataBean. Both classes implement Serializable. Java
 * serialization of the outer model also writes each list element, so the nested class needs that
 * interface too. All state is plain fields with getters and setters and no validation.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class DeptAttendanceModel implements Serializable{
	
	private int late;
	/**
	 * The getter is isHasMore and the setter setHasMore, so under JavaBeans naming the property is
	 * hasMore, matching the field.
	 */
	private boolean hasMore;
	private int mormal;
	private int sum;
	/**
	 * Null until setAttendanceData is called. The getter returns the stored list reference itself,
	 * so changes made through it show up in this model.
	 */
	private List<AttendanceDataBean> attendanceData;
	
	
	
	public int getLate() {
		return late;
	}
	public void setLate(int late) {
		this.late = late;
	}
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public int getMormal() {
		return mormal;
	}
	public void setMormal(int mormal) {
		this.mormal = mormal;
	}
	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public List<AttendanceDataBean> getAttendanceData() {
		return attendanceData;
	}
	public void setAttendanceData(List<AttendanceDataBean> attendanceData) {
		this.attendanceData = attendanceData;
	}



	/**
	 * Static nested class, so instances exist without an outer model and hold no reference to one;
	 * each one carries one person's attendance record.
	 */
	public static class AttendanceDataBean implements Serializable {
		private String attendanceDay;
		private String avatar;
		private String deptName;
		private int earlyStatus;
		private int lateStatus;
		private String loginName;
		private String nickName;
		/**
		 * Times are stored as long, unlike the int status fields; both read 0 when never set.
		 */
		private long offworkTime;
		private long onworkTime;
		private int recordId;
		private String roleName;
		private int userCompanyId;
		private String userId;
		private String userName;
		//			0: 无异常 1：迟到  2：旷工 3：早退   4：请假
		private int workStatus;
		/**
		 * Image strings default to null rather than "", unlike the String fields in
		 * BoxSettingBean.
		 */
		private String onworkImg;
		private String offworkImg;
		/**
		 * Plain int codes with no mapping in this class; unset, they read 0.
		 */
		private int onworkContrastResult;
		private int offworkContrastResult;
		
		private int workLeaveStart;
		
		
		
		/**
		 * Reads workNum, which is declared a few lines below; Java resolves fields regardless of
		 * declaration order, and the value is null until set.
		 */
		public String getWorkNum() {
			return workNum;
		}

		public void setWorkNum(String workNum) {
			this.workNum = workNum;
		}

		public int getWorkLeaveStart() {
			return workLeaveStart;
		}

		public void setWorkLeaveStart(int workLeaveStart) {
			this.workLeaveStart = workLeaveStart;
		}
		
		//  工号
		private String workNum;

		public String getOnworkImg() {
			return onworkImg;
		}

		public void setOnworkImg(String onworkImg) {
			this.onworkImg = onworkImg;
		}

		public String getOffworkImg() {
			return offworkImg;
		}

		public void setOffworkImg(String offworkImg) {
			this.offworkImg = offworkImg;
		}

		public int getOnworkContrastResult() {
			return onworkContrastResult;
		}

		public void setOnworkContrastResult(int onworkContrastResult) {
			this.onworkContrastResult = onworkContrastResult;
		}

		public int getOffworkContrastResult() {
			return offworkContrastResult;
		}

		public void setOffworkContrastResult(int offworkContrastResult) {
			this.offworkContrastResult = offworkContrastResult;
		}

		public String getDeptName() {
			return deptName;
		}

		public void setDeptName(String deptName) {
			this.deptName = deptName;
		}

		public String getRoleName() {
			return roleName;
		}

		public void setRoleName(String roleName) {
			this.roleName = roleName;
		}

		/**
		 * Kept as a String, while userCompanyId and recordId are ints, so compare it with equals
		 * rather than ==.
		 */
		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public int getEarlyStatus() {
			return earlyStatus;
		}

		public void setEarlyStatus(int earlyStatus) {
			this.earlyStatus = earlyStatus;
		}

		public long getOffworkTime() {
			return offworkTime;
		}

		public void setOffworkTime(long offworkTime) {
			this.offworkTime = offworkTime;
		}

		public String getAttendanceDay() {
			return attendanceDay;
		}

		public void setAttendanceDay(String attendanceDay) {
			this.attendanceDay = attendanceDay;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public int getLateStatus() {
			return lateStatus;
		}

		public void setLateStatus(int lateStatus) {
			this.lateStatus = lateStatus;
		}

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public long getOnworkTime() {
			return onworkTime;
		}

		public void setOnworkTime(long onworkTime) {
			this.onworkTime = onworkTime;
		}

		public int getRecordId() {
			return recordId;
		}

		public void setRecordId(int recordId) {
			this.recordId = recordId;
		}

		public int getUserCompanyId() {
			return userCompanyId;
		}

		public void setUserCompanyId(int userCompanyId) {
			this.userCompanyId = userCompanyId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		/**
		 * Returns the raw status code; no range check exists, so values outside the listed codes
		 * pass through unchanged.
		 */
		public int getWorkStatus() {
			return workStatus;
		}

		public void setWorkStatus(int workStatus) {
			this.workStatus = workStatus;
		}
		
		
		
	}
	
}
