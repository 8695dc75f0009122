package net.pelvevel.isporty.models;

import java.util.List;

/**
 * Watch requests and team requests waiting for the user's answer.
 */
public class WatchRequestResponse extends BaseResponse {

    public List<UserDetail> watchRequests;
    public List<UserTeam> teamRequests;

}
