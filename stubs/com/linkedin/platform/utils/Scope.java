// Stand-in for the LinkedIn SDK's Scope: the LinkedIn service cannot be reached here.
package com.linkedin.platform.utils;

/**
 * Defines three scopes; the LinkedIn SDK also has others, such as R_FULLPROFILE.
 */
public class Scope {
    public static final Scope R_BASICPROFILE = new Scope("r_basicprofile");
    public static final Scope W_SHARE = new Scope("w_share");
    public static final Scope R_EMAILADDRESS = new Scope("r_emailaddress");

    private final String value;

    private Scope(String value) {
        this.value = value;
    }

    public static Scope build(Scope... scopes) {
        StringBuilder sb = new StringBuilder();
        for (Scope s : scopes)
            sb.append(sb.length() == 0 ? "" : " ").append(s.value);
        return new Scope(sb.toString());
    }

    @Override
    public String toString() {
        return value;
    }
}
