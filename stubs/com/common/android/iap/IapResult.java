// Stand-in for the publisher SDK's billing result: a response code and a message.
package com.common.android.iap;

public class IapResult {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    private final int response;
    private final String message;

    public IapResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    @Override
    public String toString() {
        return "IapResult: " + message + " (response " + response + ")";
    }
}
