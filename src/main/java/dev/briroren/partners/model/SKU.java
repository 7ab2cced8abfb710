/*
 * Holds one SKU entry: an int id that can only be set, plus a name, stock and quantity kept as
 * strings. Branch and RemoteBranch each carry a list of these.
 */
package dev.briroren.partners.model;

public class SKU {
    private int id;
    private String name;
    private String stock;
    private String quantity;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
