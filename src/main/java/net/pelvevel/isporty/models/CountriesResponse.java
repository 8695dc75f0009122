package net.pelvevel.isporty.models;

import java.util.List;

/**
 * Every country the backend knows, for the country pickers.
 */
public class CountriesResponse extends BaseResponse {

    public List<Country> countries;

}
