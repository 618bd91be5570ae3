package com.velrito.dailypost.models;

/**
 * A post as Trending list it: the same fields as a Top News post.
 */
public class TrendingModel extends TopNewsModel {
}
