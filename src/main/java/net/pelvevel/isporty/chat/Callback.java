package net.pelvevel.isporty.chat;

import java.util.HashMap;

/**
 * Called when a chat step is done, with the document it wrote or found.
 */
public interface Callback {
    void completion(HashMap<String, Object> result);
}
