/*
 * Holds a date together with a partner and a branch, all kept as plain strings that can be read
 * and set with no checks.
 */
package dev.briroren.partners.model;

public class ChangePjp {
    private String date;
    private String partner;
    private String branch;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
