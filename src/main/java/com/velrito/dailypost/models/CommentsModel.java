/*
 * Holds one comment's text fields as they are set from parsed data. CommentsAdapter reads the
 * author, date_time and content to draw its row, while post_title can only be set. Every field
 * starts null, and each getter returns the last value set.
 */
package com.velrito.dailypost.models;

public class CommentsModel {
    String post_title, comment_author, comment_content, date_time;

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getComment_author() {
        return comment_author;
    }

    public void setComment_author(String comment_author) {
        this.comment_author = comment_author;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
