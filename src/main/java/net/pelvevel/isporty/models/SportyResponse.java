package net.pelvevel.isporty.models;

import java.util.List;

/**
 * The sporty selection: users who play the asker's sport.
 */
public class SportyResponse extends BaseResponse {

    public List<UserDetail> sportyUsers;

}
