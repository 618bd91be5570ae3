package com.velrito.dailypost.models;

/**
 * A post as Videos list it: the same fields as a Top News post.
 */
public class VideoModel extends TopNewsModel {
}
