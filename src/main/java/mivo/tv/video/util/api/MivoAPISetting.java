package mivo.tv.video.util.api;

/**
 * Settings of the API. The config call sets the three flags; the address is read on every call.
 */
public class MivoAPISetting {

    /**
     * The API server's address, given to the app as the mivo.api.url system property.
     */
    public static String URL = System.getProperty("mivo.api.url", "http://127.0.0.1:8080");

    public static boolean PREMIUM;
    public static boolean PREROLL;
    public static boolean PUSH_NOTIF;
}
