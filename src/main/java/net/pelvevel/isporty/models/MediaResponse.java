/*
 * Response adding userImages and userVideos string lists to status and message.
 */
package net.pelvevel.isporty.models;

import java.util.List;

public class MediaResponse  extends BaseResponse{

    public List<String> userImages;
    public List<String> userVideos;

}
