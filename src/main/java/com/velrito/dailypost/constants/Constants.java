/*
 * Holds app-wide static strings: web service endpoints, messages shown to the user, and the key
 * names used for stored preferences. Several endpoints end with a query parameter and an equals
 * sign, so callers append an id to complete them. The fields are static and not final, so any code
 * can reassign them at runtime.
 */
package com.velrito.dailypost.constants;

public class Constants {

    public static String BRIEF_URL = "http://www.newsportal.example/webservices/posts/cat_posts?cat_id=62";//full list for brief
    public static String TOPNEWS_URL = "http://www.newsportal.example/webservices/posts/top_news"; // Default top news urls
    /**
     * Callers concatenate the post id directly, so post 123 gives DETAIL_NEWS_URL + "123".
     */
    public static String DETAIL_NEWS_URL = "http://www.newsportal.example/webservices/posts/post_details?post_id=";// use + post_id
    public static String CAT_URL = "http://www.newsportal.example/webservices/posts/cat_posts?cat_id=";// use + cat_id
    public static String RegisterUrl = "http://www.newsportal.example/webservices/posts/signup?username="; // user register url
    public  static  String COMMENT_URL ="http://www.newsportal.example/webservices/posts/post_comment?post_id="; // Get Comment Url
    public static String AppURL = "https://play.google.com/store?hl=en";
    public static String WEBURL = "http://www.newsportal.example/";

    public static String APP_ID = "YOUR_APP_ID";
    public static String REGISTRATION_ID = "regId";

    /**
     * The fragments show NetworkError when the device has no connectivity and ConnectionError when
     * a request or its parsing fails.
     */
    public static String NetworkError ="Check your Internet Connection";
    public static String ConnectionError ="Connection Error";
    public static String BlankCheckMsg = "All Fields are mandatory";

//*************************Preference variables***********************

    public static String PreferenceName="preference";
    /**
     * These are key names, not values; any code that reads a stored entry must use the same
     * constant that wrote it.
     */
    public static String USERID="userID";
    public static String USERNAME="userName";
    public  static String USEREMAIL = "userEmail";
    public  static String LoginCheck = "CheckLogin";
    public  static  String AcceptCheck = "acceptTerms";

    public static String GName = "gmailName";
    public  static String GEmail = "gmailEmail";

}
