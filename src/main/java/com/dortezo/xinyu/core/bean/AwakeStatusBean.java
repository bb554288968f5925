/*
 * Read-only holder for an awake status result. It carries a type code, a url, notAwakeProtectTime
 * and checkCountFailMaxTime ints, a wyCount and wyId pair, and a nested object with title,
 * content, mark and countdown. No setter or constructor is declared, so the shown code never
 * writes a field. Unset ints read as 0, and strings or the nested object read as null.
 */
package com.dortezo.xinyu.core.bean;

public class AwakeStatusBean {

    private int type;
    private String url;
    private int notAwakeProtectTime;
    private int checkCountFailMaxTime;
    private int wyCount;
    private String wyId;
    private AwakeCheckingRespDTO awakeCheckingResp;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getNotAwakeProtectTime() {
        return notAwakeProtectTime;
    }

    public int getCheckCountFailMaxTime() {
        return checkCountFailMaxTime;
    }

    public int getWyCount() {
        return wyCount;
    }

    public String getWyId() {
        return wyId;
    }

    public AwakeCheckingRespDTO getAwakeCheckingResp() {
        return awakeCheckingResp;
    }

    public static class AwakeCheckingRespDTO {

        private String title;
        private String content;
        private String mark;
        private int countdown;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getMark() {
            return mark;
        }

        public int getCountdown() {
            return countdown;
        }
    }
}
