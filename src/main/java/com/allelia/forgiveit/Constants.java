/*
 * Holds the API base URL and small integer codes naming actions and share targets.
 */
package com.allelia.forgiveit;

public class Constants {

    /**
     * The API address; the system property forgiveit.base_url points runs and tests at another
     * server.
     */
    public static final String BASE_URL = System.getProperty("forgiveit.base_url", "http://projects.example/9849-forgiveit/api/v1/");
    /**
     * REPLY and DELETE are both 5 and UPLOAD and RESEND are both 4, so a code means something only
     * within the set it is checked against.
     */
    public static final int REPLY = 5;
    public static final int UPLOAD = 4;
    public static final int PLAY = 0;
    public static final int SHARE = 1;
    public static final int FB_SHARE = 2;
    public static final int TWITTER_SHARE = 3;
    public static final int MESSAGE_RECEIVE = 1;
    public static final int RESEND = 4;
    public static final int DELETE = 5;
    public static final int INSTAGRAM_SHARE = 6;
    public static final int LINKEDIN_SHARE = 7;
    public static final int PINTEREST_SHARE = 8;
}
