package mivo.tv.video.util.api;

/**
 * What every API answer holds. The server sets the message when it refuses a call.
 */
public class MivoRootResponseModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
