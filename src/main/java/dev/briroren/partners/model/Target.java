/*
 * Holds one target entry as strings: id, name, price, u_id and the target value. The target value
 * starts as "0".
 */
package dev.briroren.partners.model;

public class Target {
    private String id;
    private String name;
    private String price;
    private String u_id;
    private String target = "0";

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getTarget() {
        return target;
    }

    /**
     * A null argument throws NullPointerException from isEmpty, and whitespace such as " " is kept
     * as given.
     */
    public void setTarget(String target) {
        this.target = target.isEmpty() ? "0" : target;   // an erased target counts as none, as an untyped one
    }
}
