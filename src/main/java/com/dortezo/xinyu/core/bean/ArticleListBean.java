/*
 * Two article lists side by side, each with its own nested record type; both lists are never
 * assigned in this class, so either may be null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ArticleListBean {

    /**
     * H5 entries carry no summary, publisher or time, unlike the records in articleRespList.
     */
    private List<ArticleRespH5ListBean> articleRespH5List;
    private List<ArticleRespListBean> articleRespList;

    public List<ArticleRespH5ListBean> getArticleRespH5List() {
        return articleRespH5List;
    }

    public List<ArticleRespListBean> getArticleRespList() {
        return articleRespList;
    }

    /**
     * Five fields: id, title, content, image and article address.
     */
    public static class ArticleRespH5ListBean {

        private int id;
        private String title;
        private String content;
        private String imgUrl;
        private String articleUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getArticleUrl() {
            return articleUrl;
        }
    }

    /**
     * Adds summary, pubUser and a numeric addTime to the H5 record's fields.
     */
    public static class ArticleRespListBean {

        private int id;
        private String title;
        private String summary;
        private String content;
        private String imgUrl;
        private String articleUrl;
        private String pubUser;
        /**
         * A long, not text; any formatting for display happens outside this class.
         */
        private long addTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public String getPubUser() {
            return pubUser;
        }

        /**
         * Returns the stored long unchanged; an unfilled instance gives 0.
         */
        public long getAddTime() {
            return addTime;
        }
    }
}
