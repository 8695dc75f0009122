package net.pelvevel.isporty.models;

import java.util.List;

/**
 * The sports played in one country.
 */
public class SportTypesResponse extends BaseResponse {

    public List<SportType> sportTypes;

}
