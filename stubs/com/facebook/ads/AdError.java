// Stand-in for the Facebook Audience Network SDK, whose ad servers cannot be reached here; only the
// members that AdManager calls.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
