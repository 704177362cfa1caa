/*
 * Keys under which the signed-in user's details, the login status and some UI state are saved
 * through MivoPreferenceManager. All values are stored as text; for example, the tests read the
 * status back as "true" and the user id as "7".
 */
package mivo.tv.video.util.common;

/**
 * Keys of the values kept in the app's preferences.
 */
public class MivoConstant {

    public static final String MIVO_APP_ICON_CREATED = "mivo_app_icon_created";
    public static final String MIVO_AVATAR_USER_LOGIN = "mivo_avatar_user_login";
    public static final String MIVO_EMAIL_USER_LOGIN = "mivo_email_user_login";
    public static final String MIVO_ID_USER_LOGIN = "mivo_id_user_login";
    /**
     * The tests read this back as the text "true" after a sign-in; the other keys then hold the
     * token and the user's details.
     */
    public static final String MIVO_LOGIN_STATUS = "mivo_login_status";
    public static final String MIVO_TAB_CURRENT_SELECTED_NAME = "mivo_tab_current_selected_name";
    public static final String MIVO_TOKEN_USER_LOGIN = "mivo_token_user_login";
    public static final String MIVO_USERNAME_USER_LOGIN = "mivo_username_user_login";
}
