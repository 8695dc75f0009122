package net.pelvevel.isporty.models;

/**
 * Answer of getSpecificKickDetails.
 */
public class KickDetails extends BaseResponse {

}
