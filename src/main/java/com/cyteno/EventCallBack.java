/*
 * Declares a single callback that receives a type, a value and a string array.
 */
package com.cyteno;

public interface EventCallBack {
    void call(String type, String value, String[] data);
}
