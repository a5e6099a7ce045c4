// Stand-in for the Facebook SDK's AccessToken: the Facebook service cannot be reached here; it carries the signed-in account.
package com.facebook;

public final class AccessToken {
    final String email;
    final String name;

    public AccessToken(String email, String name) {
        this.email = email;
        this.name = name;
    }
}
