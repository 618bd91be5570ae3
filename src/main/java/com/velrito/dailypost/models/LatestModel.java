package com.velrito.dailypost.models;

/**
 * A post as Religion and LifeStyle list it: the same fields as a Top News post.
 */
public class LatestModel extends TopNewsModel {
}
