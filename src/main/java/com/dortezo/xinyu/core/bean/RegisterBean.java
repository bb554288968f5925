/*
 * Read-only result carrying a token, an apiUrl, an int integration value and the user's profile
 * strings, including phone, sex, avatar and city. Nothing in the class sets a field, so all values
 * come in through reflection.
 */
package com.dortezo.xinyu.core.bean;

public class RegisterBean {

    private String token;
    private String apiUrl;
    private int integration;
    private String certNum;
    private String phone;
    private String userName;
    /**
     * sex is kept as a string rather than a number code.
     */
    private String sex;
    private String avatar;
    private String cityCode;
    private String cityName;

    public String getToken() {
        return token;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getIntegration() {
        return integration;
    }

    public String getCertNum() {
        return certNum;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
