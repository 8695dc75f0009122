package net.pelvevel.isporty.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Team record parsed by Gson. Fields map to their SerializedName keys, so renaming a field such as
 * teamName leaves the JSON key unchanged.
 */
public class UserTeam {

    /**
     * User team id
     */
    public String id ;

    /**
     * User team name
     */
    @SerializedName("team_name")
    public String teamName;

    /**
     * User team heading
     */
    @SerializedName("team_heading")
    public String teamHeading;

    /**
     * User team sport type
     */
    @SerializedName("team_sport_type")
    public String teamSportType;
    /**
     * User team admin id
     */
    @SerializedName("team_admin")
    public String teamAdmin;

    /**
     * User team admin name
     */
    @SerializedName("team_admin_name")
    public String teamAdminName;

    /**
     * User team admin username
     */
    @SerializedName("team_admin_username")
    public String teamAdminUsername ;

    /**
     * User team admin profile picture
     */
    @SerializedName("team_admin_profile_pic")
    public String teamProfile ;

    /**
     * User team description
     */
    @SerializedName("team_description")
    public String teamDescription ;

    /**
     * User team date time
     */
    public String datetime ;

    /**
     * List of team members
     */
    @SerializedName("team_members")
    public List<UserDetail> allmembers ;

}
