/*
 * Holds one day of a plan as strings: a record id, the date, and the partner and branch, each as
 * both a name and an id. Every field has a getter and a setter, and no value is checked or
 * converted.
 */
package dev.briroren.partners.model;

public class PJP {
    private String id;
    private String date;
    private String patner;
    private String patner_id;
    private String branch;
    private String branch_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPatner() {
        return patner;
    }

    public void setPatner(String patner) {
        this.patner = patner;
    }

    public String getPatner_id() {
        return patner_id;
    }

    public void setPatner_id(String patner_id) {
        this.patner_id = patner_id;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }
}
