/*
 * Callback that receives an untyped result; ApiCalling passes response strings through it.
 */
package com.torrevo.listeners;

public interface OnObjectListener {

    void onObjectListener(Object response);

}
