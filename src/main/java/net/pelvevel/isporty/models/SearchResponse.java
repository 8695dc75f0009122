package net.pelvevel.isporty.models;

import java.util.List;

/**
 * Kicks whose text matches a search, and the users whose names match it.
 */
public class SearchResponse extends BaseResponse {

    public List<UserKicks> hashtagSearch;
    public List<UserDetail> usersSearch;

}
