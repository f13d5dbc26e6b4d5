/*
 * Groups the replies of one journal entry: a comment count kept as a string and the list of
 * MsgReplyDetails.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

import java.util.List;

public class MsgReply extends Message {

    /**
     * Stored as text, so it is never checked against the size of ReplyDetails.
     */
    @Expose
    private String CommentNumber;
    @Expose
    private List<MsgReplyDetails> ReplyDetails;

    public String getCommentNumber() {
        return CommentNumber;
    }

    public void setCommentNumber(String CommentNumber) {
        this.CommentNumber = CommentNumber;
    }

    public List<MsgReplyDetails> getReplyDetails() {
        return ReplyDetails;
    }

    public void setReplyDetails(List<MsgReplyDetails> ReplyDetails) {
        this.ReplyDetails = ReplyDetails;
    }

}
