package net.pelvevel.isporty.field.subfeature_pass.view;

/**
 * Field names of a Recent chat document in Firestore.
 */
public enum RecentKey {
    RecentId, Profile, ChatRoomId, Counter, LastDate, LastMsg, type, UserId, OtherUserName, OtherUserId, Members, MembersToPush
}
