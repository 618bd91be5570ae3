package com.velrito.dailypost.models;

/**
 * A post as CommonNewsList and CityActivity list it: the same fields as a Top News post.
 */
public class CommonNewsListModel extends TopNewsModel {
}
