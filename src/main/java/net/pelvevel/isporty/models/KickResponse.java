/*
 * Response adding a user's kicks, user details and KickAds list to status and message.
 */
package net.pelvevel.isporty.models;

import java.util.List;

public class KickResponse extends BaseResponse{

    public List<UserKicks> userKicks;
    public UserDetail userDetails;
    public List<KickAds> userAds;

}
