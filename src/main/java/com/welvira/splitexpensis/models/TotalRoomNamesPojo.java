/*
 * Pairs a room's display name with its id, both kept as strings in public fields with accessors.
 */
package com.welvira.splitexpensis.models;

public class TotalRoomNamesPojo {
    public String RoomNames;
    public String RoomId;

    public String getRoomNames() {
        return RoomNames;
    }

    public void setRoomNames(String roomNames) {
        RoomNames = roomNames;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }


}
