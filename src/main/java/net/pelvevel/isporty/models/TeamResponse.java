package net.pelvevel.isporty.models;

import java.util.List;

/**
 * The teams a user belongs to.
 */
public class TeamResponse extends BaseResponse {

    public List<UserTeam> userTeams;

}
