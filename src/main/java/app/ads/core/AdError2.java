/*
 * Carries an ad failure's numeric code and message. The public fields and the getters expose the
 * same values, and toString prints them under ADError labels.
 */
package app.ads.core;

public class AdError2 {
    public int errorCode;
    public String errorMessage;

    public AdError2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ADError{" +
                "mErrorCode=" + errorCode +
                ", mErrorMsg='" + errorMessage + '\'' +
                '}';
    }
}
