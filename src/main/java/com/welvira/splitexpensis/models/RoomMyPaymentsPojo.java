/*
 * Holds one payment entry's item name, item image, price and date, all kept as plain strings in
 * public fields with matching getters and setters.
 */
package com.welvira.splitexpensis.models;

public class RoomMyPaymentsPojo {
    public String RoomIndivi_itemname;
    public String RoomIndivi_itemimage;
    /**
     * The price is stored as text, so any arithmetic needs parsing first, and nothing here checks
     * its format.
     */
    public String RoomIndivi_itemprice;
    /**
     * The date is likewise an unparsed string.
     */
    public String RoomIndivi_date;

    public String getRoomIndivi_date() {
        return RoomIndivi_date;
    }

    public void setRoomIndivi_date(String roomIndivi_date) {
        RoomIndivi_date = roomIndivi_date;
    }

    public String getRoomIndivi_itemimage() {
        return RoomIndivi_itemimage;
    }

    public void setRoomIndivi_itemimage(String roomIndivi_itemimage) {
        RoomIndivi_itemimage = roomIndivi_itemimage;
    }

    public String getRoomIndivi_itemname() {
        return RoomIndivi_itemname;
    }

    public void setRoomIndivi_itemname(String roomIndivi_itemname) {
        RoomIndivi_itemname = roomIndivi_itemname;
    }

    public String getRoomIndivi_itemprice() {
        return RoomIndivi_itemprice;
    }

    public void setRoomIndivi_itemprice(String roomIndivi_itemprice) {
        RoomIndivi_itemprice = roomIndivi_itemprice;
    }
}
