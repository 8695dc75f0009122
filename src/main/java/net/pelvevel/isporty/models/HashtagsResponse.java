package net.pelvevel.isporty.models;

import java.util.List;

/**
 * Trending hashtags for the search page and the compose suggestions.
 */
public class HashtagsResponse extends BaseResponse {

    public List<Hashtags> hashtags;

}
