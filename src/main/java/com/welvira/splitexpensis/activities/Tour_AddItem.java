package com.welvira.splitexpensis.activities;

/**
 * Room_additem's form, posted for the tour passed under "tourid".
 */
public class Tour_AddItem extends Room_additem {

    public Tour_AddItem() {
        call = "addtouritem";
        idkey = "tourid";
    }
}
