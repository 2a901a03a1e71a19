package com.welvira.splitexpensis.models;

public class Room_TotalPaymentsPojo {

        public String ROOMI_TEMNAME;
        public String ROOMI_TEMPRICE;
        public String ROOM_USERNAME;
        public String ROOM_ITEMIMAGE;
        public String ROOM_ITEMDATE;

    public String getROOMI_TEMNAME() {
        return ROOMI_TEMNAME;
    }

    public void setROOMI_TEMNAME(String ROOMI_TEMNAME) {
        this.ROOMI_TEMNAME = ROOMI_TEMNAME;
    }

    public String getROOM_ITEMIMAGE() {
        return ROOM_ITEMIMAGE;
    }

    public void setROOM_ITEMIMAGE(String ROOM_ITEMIMAGE) {
        this.ROOM_ITEMIMAGE = ROOM_ITEMIMAGE;
    }

    public String getROOMI_TEMPRICE() {
        return ROOMI_TEMPRICE;
    }

    public void setROOMI_TEMPRICE(String ROOMI_TEMPRICE) {
        this.ROOMI_TEMPRICE = ROOMI_TEMPRICE;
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
