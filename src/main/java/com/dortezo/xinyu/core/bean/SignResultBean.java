/*
 * Holds one record made up of ids, type and status codes, a meeting number and time, remarks,
 * images, a fine reference, a block of bb-prefixed approval fields and a deleted flag. Every time
 * field is a String, so numeric-looking sample values come through as text and callers must parse
 * them where needed. Accessors store and return values unchanged; strings start as null and ints
 * as 0 until set.
 */
package com.dortezo.xinyu.core.bean;

/**
 *  @pname com.dortezo.xinyu.core.bean
 */
public class SignResultBean {

    /**
     * id : 7
     * userCompanyId : 1
     * type : 57
     * status : 1
     * meetingTime : 1566805200
     * meetingNo : jyfk20190903008
     * remark : 详情
     * createTime : 1567434680
     * updateTime : 1567434680
     * fineId : 1
     * fineStatus : 1
     * meetingImgs : 详情图片
     * bbStatus : 0
     * bbRemark :
     * bbApproveTime : 0
     * deleted : 0
     * bbApproveUserId : 0
     */

    private int id;
    private int userCompanyId;
    private int type;
    private int status;
    /**
     * meetingTime is text even though the sample shows a number; a missing value is null, not 0.
     */
    private String meetingTime;
    private String meetingNo;
    private String remark;
    /**
     * createTime and updateTime are also text; comparing digit strings as text gives numeric order
     * only when both have the same length.
     */
    private String createTime;
    private String updateTime;
    private int fineId;
    private int fineStatus;
    /**
     * meetingImgs is one String, not a list.
     */
    private String meetingImgs;
    private int bbStatus;
    private String bbRemark;
    /**
     * bbApproveTime is a String while bbApproveUserId beside it is an int; the sample shows 0 for
     * both.
     */
    private String bbApproveTime;
    /**
     * deleted is a plain int; nothing in this class acts on it.
     */
    private int deleted;
    private int bbApproveUserId;

    public String getBbApproveTime() {
        return bbApproveTime;
    }

    public void setBbApproveTime(String bbApproveTime) {
        this.bbApproveTime = bbApproveTime;
    }

    public int getBbApproveUserId() {
        return bbApproveUserId;
    }

    public void setBbApproveUserId(int bbApproveUserId) {
        this.bbApproveUserId = bbApproveUserId;
    }

    public String getBbRemark() {
        return bbRemark;
    }

    public void setBbRemark(String bbRemark) {
        this.bbRemark = bbRemark;
    }

    public int getBbStatus() {
        return bbStatus;
    }

    public void setBbStatus(int bbStatus) {
        this.bbStatus = bbStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getFineId() {
        return fineId;
    }

    public void setFineId(int fineId) {
        this.fineId = fineId;
    }

    public int getFineStatus() {
        return fineStatus;
    }

    public void setFineStatus(int fineStatus) {
        this.fineStatus = fineStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMeetingImgs() {
        return meetingImgs;
    }

    public void setMeetingImgs(String meetingImgs) {
        this.meetingImgs = meetingImgs;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(int userCompanyId) {
        this.userCompanyId = userCompanyId;
    }
}
