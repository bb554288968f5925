/*
 * A single callback carrying the list position of a comment reply.
 */
package com.dortezo.xinyu.ui.inter;

public interface CommentReplyListener {
    void onCommentReply(int position);
}
