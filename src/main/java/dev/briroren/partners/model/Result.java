/*
 * Wraps one string, set at construction and readable only through its getter.
 */
package dev.briroren.partners.model;

public class Result {
    private String success;

    public Result(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }
}
