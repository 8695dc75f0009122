package net.pelvevel.isporty.models;

/**
 * The signed-in user as the backend answers it: login, registration and settings all return it.
 */
public class User extends BaseResponse {

    public UserDetail userDetails;

}
