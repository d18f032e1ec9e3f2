package com.fensator.rebareadamjv1;

/**
 * A sector of the home or heart grid, or a sub-sector of one: its id, name and image URL.
 */
public class ClsSector {

    int id;
    String sector_name;
    String image;

    public ClsSector(int id, String sector_name, String image) {
        this.id = id;
        this.sector_name = sector_name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getSector_name() {
        return sector_name;
    }

    public String getImage() {
        return image;
    }
}
