/*
 * A comment row reports its actions here: row actions pass the list position and the KickComments,
 * while image and profile taps pass only a URL or user id.
 */
package net.pelvevel.isporty.listeners;

import net.pelvevel.isporty.models.KickComments;

/**
 * Actions on a comment row.
 */
public interface CommentListener {

    void onDelete(int position, KickComments comment);

    void onFavour(int position, KickComments comment);

    void onReckik(int position, KickComments comment);

    void onReply(int position, KickComments comment);

    void onImage(String url);

    void openProfile(String userId);
}
