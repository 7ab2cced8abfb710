/*
 * Holds one branch record keyed by user, partner and branch ids, with a remote flag, branding and
 * leaflet values, a comment and a list of SKU entries. Unlike Branch, it names the branch by b_id
 * and carries no photo or coordinates. u_id and remote can only be set.
 */
package dev.briroren.partners.model;

import java.util.List;

public class RemoteBranch {
    private String u_id;
    private String p_id;
    private String b_id;
    private String remote;
    private String branding;
    private String leaflets;
    /**
     * Null until setSku runs, and the list is stored and returned as given.
     */
    private List<SKU> sku;
    private String comment;

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public void setRemote(String remote) {
        this.remote = remote;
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
