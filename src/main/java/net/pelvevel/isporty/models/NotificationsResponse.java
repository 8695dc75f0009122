package net.pelvevel.isporty.models;

import java.util.List;

/**
 * The signed-in user's notifications.
 */
public class NotificationsResponse extends BaseResponse {

    public List<NotificationsModel> notifications;

}
