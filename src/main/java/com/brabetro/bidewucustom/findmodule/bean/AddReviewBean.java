/*
 * Holds a review's text, an int newcode and a list of image strings through plain void setters and
 * getters; it extends no base type and is not marked Serializable.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.util.List;

public class AddReviewBean {

    /**
     * comment
     * commentImage
     */

    private String comment;
    private int newcode;
    /**
     * getCommentImage returns this same list, so callers can change it in place.
     */
    private List<String> commentImage;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getNewcode() {
        return newcode;
    }

    public void setNewcode(int newcode) {
        this.newcode = newcode;
    }

    public List<String> getCommentImage() {
        return commentImage;
    }

    public void setCommentImage(List<String> commentImage) {
        this.commentImage = commentImage;
    }
}
