/*
 * Holds one row of room payments: item name, price, image, date and a username, all as strings in
 * public fields with a getter and setter each.
 */
package com.welvira.splitexpensis.models;

public class Room_TotalPaymentsPojo {

        public String ROOM_ITEMNAME;
        /**
         * Price and date are kept as text with no format check, so callers must parse them before
         * sorting or summing.
         */
        public String ROOM_ITEMPRICE;
        public String ROOM_USERNAME;
        public String ROOM_ITEMIMAGE;
        public String ROOM_ITEMDATE;

    public String getROOM_ITEMNAME() {
        return ROOM_ITEMNAME;
    }

    /**
     * The fields are public, so a direct write bypasses this setter.
     */
    public void setROOM_ITEMNAME(String ROOM_ITEMNAME) {
        this.ROOM_ITEMNAME = ROOM_ITEMNAME;
    }

    public String getROOM_ITEMIMAGE() {
        return ROOM_ITEMIMAGE;
    }

    public void setROOM_ITEMIMAGE(String ROOM_ITEMIMAGE) {
        this.ROOM_ITEMIMAGE = ROOM_ITEMIMAGE;
    }

    public String getROOM_ITEMPRICE() {
        return ROOM_ITEMPRICE;
    }

    public void setROOM_ITEMPRICE(String ROOM_ITEMPRICE) {
        this.ROOM_ITEMPRICE = ROOM_ITEMPRICE;
    }

    public String getROOM_USERNAME() {
        return ROOM_USERNAME;
    }

    public void setROOM_USERNAME(String ROOM_USERNAME) {
        this.ROOM_USERNAME = ROOM_USERNAME;
    }

    public String getROOM_ITEMDATE() {
        return ROOM_ITEMDATE;
    }

    public void setROOM_ITEMDATE(String ROOM_ITEMDATE) {
        this.ROOM_ITEMDATE = ROOM_ITEMDATE;
    }

}
