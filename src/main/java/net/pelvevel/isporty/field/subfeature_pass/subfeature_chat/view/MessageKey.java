/*
 * Eleven constants naming chat message keys, most spelled like the Message fields the adapter
 * reads.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

enum MessageKey {
    MessageId,
    SentTime,
    Message,
    MsgType,
    SenderName,
    SenderId,
    Status,
    URLS,
    Profile,
    ReadTime,
    ThumbNail;
}
