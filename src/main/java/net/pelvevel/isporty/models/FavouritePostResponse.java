package net.pelvevel.isporty.models;

import java.util.List;

/**
 * The kicks a user has favourited.
 */
public class FavouritePostResponse extends BaseResponse {

    public List<UserKicks> favouriteKicks;

}
