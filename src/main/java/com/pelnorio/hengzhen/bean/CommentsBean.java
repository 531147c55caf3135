/*
 * Pairs one CommunityBean post with the list of its CommitBean comments, each reached through
 * plain getters and setters that hold no extra logic.
 */
package com.pelnorio.hengzhen.bean;

import java.util.List;

/**
 * 帖子详情：评论列表
 */
public class CommentsBean {
    private CommunityBean community;
    /**
     * No default list is created, so this stays null until it is set, and callers must check it
     * before iterating.
     */
    private List<CommitBean> commit;

    public CommunityBean getCommunity() {
        return community;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    public List<CommitBean> getCommit() {
        return commit;
    }

    public void setCommit(List<CommitBean> commit) {
        this.commit = commit;
    }

    /**
     * Holds one comment: the author's image and name, the creation time and the text, all as
     * strings, plus commit_zans as a string and zan as an int.
     */
    public static class CommitBean {
        private String commit_id;
        private String headimg;
        private String name;
        private String ctime;
        private String content;
        private String commit_zans;
        /**
         * Primitive int, so it reads 0 when never set, unlike the string fields, which read null.
         */
        private int zan;

        public String getCommit_id() {
            return commit_id;
        }

        public void setCommit_id(String commit_id) {
            this.commit_id = commit_id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommit_zans() {
            return commit_zans;
        }

        public void setCommit_zans(String commit_zans) {
            this.commit_zans = commit_zans;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }
    }
}
