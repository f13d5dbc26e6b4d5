/*
 * Holds one reply: a numeric id, the replier's name and head portrait, the comment text and its
 * time as a string. Gson fills one of these from each element of MsgReply's ReplyDetails array.
 */
package com.alvinor.mtbs.oa.bean;

import com.google.gson.annotations.Expose;
import com.alvinor.mtbs.bean.Message;

public class MsgReplyDetails extends Message {

    @Expose
    private Integer ReplyDetailsId;
    @Expose
    private String Name;
    @Expose
    private String Comment;
    @Expose
    private String CommentTime;
    @Expose
    private String HeadPortrait;

    public Integer getReplyDetailsId() {
        return ReplyDetailsId;
    }

    public void setReplyDetailsId(Integer ReplyDetailsId) {
        this.ReplyDetailsId = ReplyDetailsId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getHeadPortrait() {
        return HeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        HeadPortrait = headPortrait;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public void setCommentTime(String CommentTime) {
        this.CommentTime = CommentTime;
    }

}
