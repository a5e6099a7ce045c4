// Stand-in for the LinkedIn SDK's LIAuthError: the LinkedIn sign-in service cannot be reached here.
package com.linkedin.platform.errors;

public class LIAuthError {
    private final String message;

    public LIAuthError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
