package net.pelvevel.isporty.models;

import java.util.List;

/**
 * Comments of a kick or a news item, each with its replies.
 */
public class CommentResponse extends BaseResponse {

    public List<KickComments> comments;

}
