package net.pelvevel.isporty.listeners;

/**
 * Row callbacks of the lists. Every screen handles a click; the other callbacks do nothing unless
 * a screen overrides them.
 */
public abstract class ItemClickListener<T> {

    public abstract void onItemClick(T item, int position);

    public void onlyComments(T item, int position) {
    }

    public void scrollOnLastItem() {
    }

    public void onProfileClick(String userId) {
    }

    public void onItemDelete(T item, int position) {
    }

    public void onItemBlockUser(T item, int position) {
    }

    public void onItemMuteUser(T item, int position) {
    }

    public void onItemReKick(T item, int position) {
    }

    public void onItemFavouriteKick(T item, int position) {
    }

    public void onRequestAcceptClick(T item, int position) {
    }

    public void onRequestRejectClick(T item, int position) {
    }

    public void isMention(String userId) {
    }

    public void isUrl(String url) {
    }

    public void isHashtag(String hashtag) {
    }
}
