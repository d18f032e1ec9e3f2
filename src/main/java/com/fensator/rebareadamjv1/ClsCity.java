/*
 * Holds one city's id and name; RecycleViewAdapterCity shows the name of each city in its own row.
 */
package com.fensator.rebareadamjv1;

public class ClsCity {

    int id;
    String city_name;

    public ClsCity(int id, String city_name) {
        this.id = id;
        this.city_name = city_name;
    }

    public int getId() {
        return id;
    }

    public String getCity_name() {
        return city_name;
    }
}
