/*
 * Summarizes a set of rooms with an operation flag, four status counts and the room list, all
 * stored as given. The counts are set independently of the list, so nothing keeps them equal to
 * the number of matching entries in it.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class AllBoxInfoBean {
    /**
     * operation:false
     * emptyNum : 0
     * reservedNum : 0
     * usingNum : 0
     * warningNum : 0
     * list : []
     */
    private boolean operation;
    private int emptyNum;
    private int reservedNum;
    private int usingNum;
    private int warningNum;
    /**
     * Null until setList is called; the getter hands back the same list object that was set, so
     * changes made through it are seen by every holder of this bean.
     */
    private List<RoomListBean> list;

    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }

    public int getEmptyNum() {
        return emptyNum;
    }

    public void setEmptyNum(int emptyNum) {
        this.emptyNum = emptyNum;
    }

    public int getReservedNum() {
        return reservedNum;
    }

    public void setReservedNum(int reservedNum) {
        this.reservedNum = reservedNum;
    }

    public int getUsingNum() {
        return usingNum;
    }

    public void setUsingNum(int usingNum) {
        this.usingNum = usingNum;
    }

    public int getWarningNum() {
        return warningNum;
    }

    public void setWarningNum(int warningNum) {
        this.warningNum = warningNum;
    }

    public List<RoomListBean> getList() {
        return list;
    }

    public void setList(List<RoomListBean> list) {
        this.list = list;
    }
}
