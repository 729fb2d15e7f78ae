/*
 * Callback for the current product name and URL, fired after every text change.
 */
package com.fendavia.meetin.profile;

public interface ProductEditListener
{
    void onProductEdited(String name,String url);
}
