// Stand-in for the Facebook SDK's Sharer: the Facebook share service cannot be reached here.
package com.facebook.share;

public interface Sharer {
    final class Result {
        public Result() {
        }
    }
}
