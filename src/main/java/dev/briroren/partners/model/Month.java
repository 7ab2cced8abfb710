/*
 * Carries six string values, each read and written through a plain getter and setter with no
 * validation or conversion.
 */
package dev.briroren.partners.model;

public class Month {
    /**
     * These fields have no access modifier, so classes in this package can read or write them
     * directly without the setters; each stays null until set.
     */
    String mem;
    String appli;
    String lead;
    String branch;
    String partner;
    String meet;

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

    public String getMeet() {
        return meet;
    }

    public void setMeet(String meet) {
        this.meet = meet;
    }
}
