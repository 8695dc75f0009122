/*
 * Adds a list of user details to the shared status-and-message response.
 */
package net.pelvevel.isporty.models;

import java.util.List;

public class AllUsersResponse extends BaseResponse{

    public List<UserDetail> allUsers;

}
