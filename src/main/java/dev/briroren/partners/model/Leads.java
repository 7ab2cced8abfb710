/*
 * Holds one lead as strings: a type, a t_id, a name, a comment and a mobile value. type and t_id
 * have setters only, while name, comment and mob can also be read.
 */
package dev.briroren.partners.model;

public class Leads {
    private String type;
    private String t_id;
    private String name;
    private String comment;
    private String mob;

    public void setType(String type) {
        this.type = type;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }
}
