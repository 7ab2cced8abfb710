/*
 * Callback reporting edited text along with the list position it belongs to.
 */
package dev.briroren.partners;

public interface OnEditTextChanged {
    void onTextChanged(int position, String text);
}
