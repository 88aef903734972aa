/*
 * Holds the string constants shared across the app: the key for a version name, and the name of
 * the preferences file plus the keys under which EditProfile reads and writes the user's profile
 * fields.
 */
package com.weldelia.rewardapp;

public class Config {

    public final static String KEY_VERSION_NAME = "version_name";

    /**
     * Name of the private preferences file that EditProfile opens both to fill its form and to
     * save it.
     */
    public static final String SHARED_PREF_NAME = "parentLogin";
    public static final String SHARED_NAME="name";
    public static final String SHARED_USER_ID="userId";
    public static final String SHARED_EMAIL = "email";
    public static final String SHARED_MOBILE = "mobile";
    public static final String SHARED_PASSWORD = "password";
    public static final String SHARED_REMEMBER ="rememberme";
    public static final String SHARED_DOB = "dob";
    public static final String SHARED_FLAT ="flat";
    public static final String SHARED_STREET = "street";
    public static final String SHARED_CITY = "city";
    public static final String SHARED_COUNTRY = "country";
    public static final String SHARED_PINCODE = "pincode";
    public static final String SHARED_LOCATION = "location";
    public static final String SHARED_STATE = "state";



}
