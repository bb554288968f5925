/*
 * Callbacks for opening gallery selection and for submitting reply text with its target and
 * comment id.
 */
package com.dortezo.xinyu.ui.inter;

public interface OnSubmitReplyListener {
    public void onGallerySelect();

    void onSubmitReply(String content, String replyTo, int commentId);
}
