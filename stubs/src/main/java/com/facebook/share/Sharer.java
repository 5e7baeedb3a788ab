/* STAND-IN for the Facebook SDK (com.facebook.share): Sharer and its Result (the post id). */
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
