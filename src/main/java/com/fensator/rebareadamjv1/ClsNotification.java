/*
 * Holds one notification's id, title, info text and date, all as strings except the id;
 * RecycleViewAdapterNotify reads the three text getters.
 */
package com.fensator.rebareadamjv1;

public class ClsNotification {

    int id;
    String title;
    String info;
    String date;

    public ClsNotification(int id, String title, String info, String date) {
        this.id = id;
        this.title = title;
        this.info = info;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getDate() {
        return date;
    }
}
