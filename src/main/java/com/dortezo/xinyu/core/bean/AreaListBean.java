/*
 * An area entry: code and name as text, grade as an int.
 */
package com.dortezo.xinyu.core.bean;

public class AreaListBean {

    private String code;
    private String name;
    private int grade;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }
}
