/*
 * Pairs a tour's name with its id, both stored as strings in public fields that also have getters
 * and setters.
 */
package com.welvira.splitexpensis.models;

public class TourNamesPojo {
    public String Tourname;
    public String TourID;

    public String getTourID() {
        return TourID;
    }

    public void setTourID(String tourID) {
        TourID = tourID;
    }

    public String getTourname() {
        return Tourname;
    }

    public void setTourname(String tourname) {
        Tourname = tourname;
    }
}
