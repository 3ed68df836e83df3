package app.ads;

/**
 * Stand-in for the ad SDK's ad error (an outside ad service): a code and a message.
 */
public class AdError {
    public static final int NOT_INITIALIZED = 1;
    public static final int NO_NETWORK = 2;
    public static final int NO_PLACEMENT = 3;
    public static final int NOT_READY = 4;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
