package net.pelvevel.isporty.models;

import java.util.List;

/**
 * The news items, with the asker's favourite and re-kick flags.
 */
public class NewsKicksResponse extends BaseResponse {

    public List<NewsKick> newsList;

}
