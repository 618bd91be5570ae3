/*
 * A plain holder of a post's ID, title, image and date strings plus a seen flag.
 * CommonNewsListModel, LatestModel, TrendingModel and VideoModel extend it unchanged, and
 * BriefModel extends it with more fields.
 */
package com.velrito.dailypost.models;

/**
 * One post in a list: the fields that the lists read from "cat_posts" and "all_news", and whether
 * the reader has opened it.
 */
public class TopNewsModel {
    String post_ID, post_title, post_image, date_time;
    /**
     * Defaults to false, so a new post shows as unread until setSeen(true) is called.
     */
    boolean seen;

    public String getPost_ID() {
        return post_ID;
    }

    public void setPost_ID(String post_ID) {
        this.post_ID = post_ID;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }
}
