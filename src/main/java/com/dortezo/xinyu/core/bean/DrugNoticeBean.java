/*
 * Read-only model of one notice message: a type code, title, content and long timestamp at the
 * top, plus three optional nested payloads for a blacklist entry, a notice and a narcotic-police
 * notice. The narcotic-police notice also carries a log entry and a comment thread. Apart from
 * setSubComments, nothing in these classes assigns the fields, so each keeps its Java default (0,
 * false or null) unless filled from outside, for example by reflection. Getters return the stored
 * references, so a caller that edits a returned list edits the bean.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class DrugNoticeBean {

    private int msgType;
    private String title;
    private String content;
    private long addTime;
    /**
     * The three payload references are independent. Any that the source data lacks stay null, so
     * check each one before reading through it.
     */
    private BlacklistBean blacklist;
    private NoticeBean notice;
    private NarcoticPoliceNoticeBean narcoticPoliceNotice;

    public int getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    public BlacklistBean getBlacklist() {
        return blacklist;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public NarcoticPoliceNoticeBean getNarcoticPoliceNotice() {
        return narcoticPoliceNotice;
    }

    public static class BlacklistBean {

        private String facePic;
        /**
         * otherImages is a single String rather than a list, and this class does no splitting of
         * it.
         */
        private String otherImages;
        private String remark;

        public String getFacePic() {
            return facePic;
        }

        public String getOtherImages() {
            return otherImages;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Shares its simple name with the top-level NoticeBean in this package, so code that uses both
     * must qualify one of them, as DrugNoticeBean.NoticeBean.
     */
    public static class NoticeBean {

        private String title;
        private String content;
        private String addPolice;
        private String addPoliceStation;
        private long pubTime;
        private String attachment;
        private String attachmentName;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddPolice() {
            return addPolice;
        }

        public String getAddPoliceStation() {
            return addPoliceStation;
        }

        public long getPubTime() {
            return pubTime;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getAttachmentName() {
            return attachmentName;
        }
    }

    public static class NarcoticPoliceNoticeBean {

        private int id;
        private String title;
        private String content;
        private String addPoliceStation;
        private long pubTime;
        private String attachment;
        private String attachmentName;
        private String ossUrl;
        private LogInfoBean logInfo;
        /**
         * Null rather than empty when absent, so iterate only after a null check.
         */
        private List<SerTopCommentBean> topComments;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddPoliceStation() {
            return addPoliceStation;
        }

        public long getPubTime() {
            return pubTime;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getAttachmentName() {
            return attachmentName;
        }

        public String getOssUrl() {
            return ossUrl;
        }

        public LogInfoBean getLogInfo() {
            return logInfo;
        }

        public List<SerTopCommentBean> getTopComments() {
            return topComments;
        }

        /**
         * The only Serializable class in this file. Being static, it can be serialized without its
         * enclosing classes. No serialVersionUID is declared, so the runtime derives one from the
         * class shape, and adding or removing fields stops older serialized copies from being
         * read.
         */
        public static class LogInfoBean implements Serializable {

            private String userName;
            private String mobile;
            private long logTime;
            /**
             * points is text, not a number, so arithmetic on it needs parsing first.
             */
            private String points;
            private String reason;
            private String opinion;
            private String addPoliceStationName;

            public String getUserName() {
                return userName;
            }

            public String getMobile() {
                return mobile;
            }

            public long getLogTime() {
                return logTime;
            }

            public String getPoints() {
                return points;
            }

            public String getReason() {
                return reason;
            }

            public String getOpinion() {
                return opinion;
            }

            public String getAddPoliceStationName() {
                return addPoliceStationName;
            }
        }

        public static class SerTopCommentBean {

            private int id;
            private String addUserName;
            /**
             * addTime here is a String, while the outer notice's addTime is a long, so the two
             * need different formatting.
             */
            private String addTime;
            private String content;
            private String attachment;
            private List<SubCommentsBean> subComments;

            public int getId() {
                return id;
            }

            public String getAddUserName() {
                return addUserName;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getContent() {
                return content;
            }

            public String getAttachment() {
                return attachment;
            }

            public List<SubCommentsBean> getSubComments() {
                return subComments;
            }

            /**
             * The only setter in the file. It replaces the reply list reference, so later changes
             * to the passed list show through getSubComments.
             */
            public void setSubComments(List<SubCommentsBean> subComments) {
                this.subComments = subComments;
            }

            /**
             * Has the same fields as its parent comment minus the reply list, so the thread is at
             * most two levels deep.
             */
            public static class SubCommentsBean {

                private int id;
                private String addUserName;
                private String addTime;
                private String content;
                private String attachment;

                public int getId() {
                    return id;
                }

                public String getAddUserName() {
                    return addUserName;
                }

                public String getAddTime() {
                    return addTime;
                }

                public String getContent() {
                    return content;
                }

                public String getAttachment() {
                    return attachment;
                }
            }
        }
    }
}
