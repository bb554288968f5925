/*
 * One leave request: its flow id, its type name, and start and end times kept as strings. Nothing
 * here parses the times or checks their order.
 */
package com.dortezo.xinyu.core.bean;

public class LeaveRespModel {

    private int flowId;
    private String typeName;
    private String startTime;
    private String endTime;

    public int getFlowId() {
        return flowId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
