package net.pelvevel.isporty.models;

/**
 * Answer of getSpecificUserDetails.
 */
public class UserDetailsResponse extends BaseResponse {

}
