/*
 * Holds one branch visit record with ids, a remote flag, photo, branding and leaflet values,
 * coordinates, a comment and a list of SKU entries. Every field except the list is a string. The
 * ids, remote, lat and lng have setters only, so nothing here reads them back. HomeTest posts JSON
 * with the same id, p_id, u_id and remote keys to the branch call.
 */
package dev.briroren.partners.model;

import java.util.List;

public class Branch {
    private String id;
    private String p_id;
    private String u_id;
    private String remote;
    private String photo;
    private String branding;
    private String leaflets;
    private String lat;
    private String lng;
    /**
     * Stays null until setSku runs, and getSku returns the stored list itself.
     */
    private List<SKU> sku;
    private String comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBranding() {
        return branding;
    }

    public void setBranding(String branding) {
        this.branding = branding;
    }

    public String getLeaflets() {
        return leaflets;
    }

    public void setLeaflets(String leaflets) {
        this.leaflets = leaflets;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public List<SKU> getSku() {
        return sku;
    }

    public void setSku(List<SKU> sku) {
        this.sku = sku;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
