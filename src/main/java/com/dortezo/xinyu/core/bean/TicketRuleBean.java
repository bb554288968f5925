/*
 * Holds an id, a name and a status read-only, plus a check flag that starts false and changes only
 * through setCheck.
 */
package com.dortezo.xinyu.core.bean;

public class TicketRuleBean {

    private int id;
    private String name;
    private int status;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
