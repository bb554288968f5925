/*
 * Task rules plus a mall link. Each rule has a type, name, integration value, completion count,
 * daily limit and an int completion flag.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class MarkDutyModel {

    private String mallLink;
    private List<RulesBean> rules;

    public String getMallLink() {
        return mallLink;
    }

    public List<RulesBean> getRules() {
        return rules;
    }

    public static class RulesBean {

        private int type;
        private String name;
        private int integration;
        /**
         * completeCount, dailyLimit and isComplete are all stored as given. Nothing here compares
         * the count with the limit or derives the flag from them.
         */
        private int completeCount;
        private int dailyLimit;
        private int isComplete;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getIntegration() {
            return integration;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public int getDailyLimit() {
            return dailyLimit;
        }

        public int getIsComplete() {
            return isComplete;
        }
    }
}
