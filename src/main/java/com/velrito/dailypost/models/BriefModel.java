/*
 * Adds four brief-only fields to the list post and routes the modified date into TopNewsModel's
 * date_time, so list rows read it through getDate_time.
 */
package com.velrito.dailypost.models;

/**
 * A brief post: a list post that also keeps its text, comment count, type and status.
 * post_modified_gmt is the date that the row shows.
 */
public class BriefModel extends TopNewsModel {
    String post_content, comment_count, post_type, post_status;

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPost_status(String post_status) {
        this.post_status = post_status;
    }

    /**
     * This writes through setDate_time rather than to a field of its own, so it replaces any date
     * set before.
     */
    public void setPost_modified_gmt(String post_modified_gmt) {
        setDate_time(post_modified_gmt);
    }
}
