/*
 * Holds one tour member's name, image and amount, all as strings declared together in one line,
 * with a getter and setter for each.
 */
package com.welvira.splitexpensis.models;

public class TourDetailsPojo {
    /**
     * The amount is text, not a number, so it must be parsed before any sum.
     */
    public String TOUR_MEMBERNAME, TOUR_MEMBERIMAGE, TOUR_MEMBERAMOUNT;

    public String getTOUR_MEMBERNAME() {
        return TOUR_MEMBERNAME;
    }

    public void setTOUR_MEMBERNAME(String TOUR_MEMBERNAME) {
        this.TOUR_MEMBERNAME = TOUR_MEMBERNAME;
    }

    public String getTOUR_MEMBERIMAGE() {
        return TOUR_MEMBERIMAGE;
    }

    public void setTOUR_MEMBERIMAGE(String TOUR_MEMBERIMAGE) {
        this.TOUR_MEMBERIMAGE = TOUR_MEMBERIMAGE;
    }

    public String getTOUR_MEMBERAMOUNT() {
        return TOUR_MEMBERAMOUNT;
    }

    public void setTOUR_MEMBERAMOUNT(String TOUR_MEMBERAMOUNT) {
        this.TOUR_MEMBERAMOUNT = TOUR_MEMBERAMOUNT;
    }

}
