package net.pelvevel.isporty.models;

/**
 * A sport that users can pick for their profile.
 */
public class SportType {

    public String sportType;

}
