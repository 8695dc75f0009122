package net.pelvevel.isporty.models;

/**
 * A country, with its ISO codes, display name and phone code.
 */
public class Country {

    public long id;
    public String iso;
    public String iso3;
    public String niceName;
    public String phonecode;
    public String countryName;

}
