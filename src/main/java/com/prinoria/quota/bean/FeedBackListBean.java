/*
 * Data classes for the user's feedback. Each entry has a creation date, its text and a list of
 * replies, and each reply has its own date and text. Only getters exist, and nothing in this code
 * sets the fields.
 */
package com.prinoria.quota.bean;

import java.util.List;

/**
 * 用户的意见反馈及其回复（phone_myfeedback）
 */
public class FeedBackListBean {

    private List<FlistBean> flist;

    public List<FlistBean> getFlist() {
        return flist;
    }

    public static class FlistBean {

        private String createdate;
        private String content;
        private List<FeedbackanswerlistBean> feedbackanswerlist;

        public String getCreatedate() {
            return createdate;
        }

        public String getContent() {
            return content;
        }

        public List<FeedbackanswerlistBean> getFeedbackanswerlist() {
            return feedbackanswerlist;
        }

        /**
         * One reply to the enclosing feedback entry.
         */
        public static class FeedbackanswerlistBean {

            private String createdate;
            private String content;

            public String getCreatedate() {
                return createdate;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
