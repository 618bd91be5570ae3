/*
 * A search hit: a post ID with its title, read by SearchAdapter for the row text.
 */
package com.velrito.dailypost.models;

public class SearchModel {
    String post_id, title;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
