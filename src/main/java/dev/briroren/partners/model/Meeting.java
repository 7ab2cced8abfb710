/*
 * Holds one meeting record as strings: the branch and partner, the user, a code, entered names and
 * counts, a photo path and coordinates. user, demon, distri, lat and lng can only be set.
 */
package dev.briroren.partners.model;

public class Meeting {
    private String branch;
    private String partner;
    private String user;
    private String code;
    /**
     * HomeTest sends a name here, which the today tab shows as the loan officer name.
     */
    private String loan;
    /**
     * A count kept as text; HomeTest's meetings with 12 and 8 give the month tab's total of 20.
     */
    private String mem;
    /**
     * Also a count; 3 and 1 in HomeTest add up to the month tab's 4 solar applications.
     */
    private String appli;
    /**
     * Leads count; 2 and 4 add up to 6 on the month tab.
     */
    private String lead;
    private String demon;
    /**
     * In HomeTest this is a folder plus file name, and the today tab loads that file as the card's
     * image.
     */
    private String photo;
    private String distri;
    private String lat;
    private String lng;

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getMem() {
        return mem;
    }

    public void setMem(String mem) {
        this.mem = mem;
    }

    public String getAppli() {
        return appli;
    }

    public void setAppli(String appli) {
        this.appli = appli;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public void setDemon(String demon) {
        this.demon = demon;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setDistri(String distri) {
        this.distri = distri;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
