package com.app.constructflowapp.utils;

import java.net.URI;

/**
 * The app's addresses, preference keys, extra keys and request codes.
 * <p>
 * Every address comes from the one setting, the system property {@code constructflow.server}
 * (default {@code http://127.0.0.1:8080/}, with a port and a trailing slash). It is read when this
 * class is first used, so none of the addresses is a compile-time constant.
 */
public class Constants {
    public static final String BASE_URL = System.getProperty("constructflow.server", "http://127.0.0.1:8080/");

    /**
     * The single form endpoint every request posts to.
     */
    public static final String SERVER_URL = BASE_URL + "api";

    /**
     * Prefix of stored images; a file name is appended.
     */
    public static final String IMAGE_URL = BASE_URL + "images/";

    /**
     * The page that links a provider's payout account.
     */
    public static final String stripe_url = BASE_URL + "stripe/connect";

    /**
     * Base of the place autocomplete service.
     */
    public static final String PLACES_API_BASE = BASE_URL + "place";

    /**
     * The chat socket: the same host as the server, one port above it.
     */
    public static final String SOCKET_URL = socketUrl(BASE_URL);

    public static final String IMAGE_DIRECTORY_NAME = "ConstructFlow";

    public static final String TYPE_SERVICE = "service";
    public static final String TYPE_REPAIR = "repair";

    // Request codes
    public static final int DASHBOARD = 101;
    public static final int PROFILE = 102;
    public static final int ADDSERVICE = 103;

    // Preference keys
    public static final String PREF_USERID = "pref_user_id";
    public static final String PREF_ROLE = "pref_role";
    public static final String PREF_DEVICE_TOKEN = "pref_device_token";
    public static final String PREF_LOCATION = "pref_location";
    public static final String PREF_LOGIN_TYPE = "pref_login_type";
    public static final String PREF_SELECT_TYPE = "pref_select_type";
    public static final String PREF_CHAT_BOOKING_ID = "pref_chat_booking_id";
    public static final String PREF_CARD_ADDED = "pref_card_added";
    public static final String PREF_FACEBOOK_ID = "pref_facebook_id";
    public static final String PREF_GOOGLE_ID = "pref_google_id";
    public static final String PREF_FIRST_NAME = "pref_first_name";
    public static final String PREF_LAST_NAME = "pref_last_name";
    public static final String PREF_NAME = "pref_name";
    public static final String PREF_EMAIL = "pref_email";
    public static final String PREF_PROFILE_PIC = "pref_profile_pic";
    public static final String PREF_ABOUT = "pref_about";
    public static final String PREF_PHONE = "pref_phone";
    public static final String PREF_TYPE = "pref_type";
    public static final String PREF_LATI = "pref_lati";
    public static final String PREF_LONG = "pref_long";
    public static final String PREF_HOUR_CHARGES = "pref_hour_charges";
    public static final String PREF_STATUS = "pref_status";
    public static final String PREF_LAST_LOGIN_TIME = "pref_last_login_time";
    public static final String PREF_CREATED_AT = "pref_created_at";
    public static final String PREF_UPDATED_AT = "pref_updated_at";

    /**
     * Preference key of the screen in the foreground; it holds SCREEN_CHAT while a chat is open.
     */
    public static final String CURRENT_SCREEN = "pref_current_screen";
    public static final String SCREEN_CHAT = "chat";

    // Extra and argument keys
    public static final String ARG_USER_ID = "arg_user_id";
    public static final String ARG_USER_NAME = "arg_user_name";
    public static final String ARG_PROFILE_PIC = "arg_profile_pic";
    public static final String ARG_BOOKING_ID = "arg_booking_id";
    public static final String ARG_SERVICE_REQUEST_ID = "arg_service_request_id";
    public static final String ARG_APPOINTMENT_ID = "arg_appointment_id";
    public static final String ARG_CATEGORY_ID = "arg_category_id";
    public static final String ARG_LOCATION = "arg_location";
    public static final String ARG_SERVICE_ID = "arg_service_id";
    public static final String ARG_SERVICE_TYPE = "arg_service_type";
    public static final String ARG_REPAIR_MSG = "arg_repair_msg";

    private static String socketUrl(String baseUrl) {
        URI uri = URI.create(baseUrl);
        return uri.getScheme() + "://" + uri.getHost() + ":" + (uri.getPort() + 1) + "/";
    }
}
