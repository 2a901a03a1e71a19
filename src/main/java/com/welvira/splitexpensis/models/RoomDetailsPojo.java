/*
 * Holds one room member's display name and image URL, filled by RoomMembers from each member's
 * JSON entry and passed to the list adapter.
 */
package com.welvira.splitexpensis.models;

public class RoomDetailsPojo {

    public String RoomMemberName;

    public String getRoomMemberImageURL() {
        return RoomMemberImageURL;
    }

    public void setRoomMemberImageURL(String roomMemberImageURL) {
        RoomMemberImageURL = roomMemberImageURL;
    }

    public String RoomMemberImageURL;

    public String getRoomMemberName() {
        return RoomMemberName;
    }

    public void setRoomMemberName(String roomMemberName) {
        RoomMemberName = roomMemberName;
    }

}
