/*
 * Read-only credit score result with an int score, a long updateTime and a list of detail entries,
 * each a type name with its description. Nothing here assigns the fields, so the list may be null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class CreditScoreBean {

    private int score;
    private long updateTime;
    private List<ScoreDetailsBean> scoreDetails;

    public int getScore() {
        return score;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<ScoreDetailsBean> getScoreDetails() {
        return scoreDetails;
    }

    public static class ScoreDetailsBean {

        private String creditTypeName;
        private String creditTypeDesc;

        public String getCreditTypeName() {
            return creditTypeName;
        }

        public String getCreditTypeDesc() {
            return creditTypeDesc;
        }
    }
}
