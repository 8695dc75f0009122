package net.pelvevel.isporty.models;

/**
 * An advert mixed into the kicks feed. Ads come from an ad service that this app does not run,
 * so the feed's list of them is empty.
 */
public class KickAds {
}
