package com.fensator.rebareadamjv1;

/**
 * A profile of a sub-sector: shown like a sector (id, name, image URL), with the sub-sector's id.
 */
public class ClsProfile extends ClsSector {

    int sub_id;

    public ClsProfile(int id, int sub_id, String profile_name, String img) {
        super(id, profile_name, img);
        this.sub_id = sub_id;
    }
}
