/*
 * One page of sign-in records with a count, a hasMore flag and a list of entries, each holding a
 * user name, a nickname and a long attendanceTime. count is stored separately and is not derived
 * from the list size here.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class DeptSignBean {

    private int count;
    private boolean hasMore;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String userName;
        private String nickName;
        private long attendanceTime;

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public long getAttendanceTime() {
            return attendanceTime;
        }
    }
}
