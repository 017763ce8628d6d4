/*
 * Generic callback that hands back a typed result on success or signals an error with no details.
 */
package com.mobile.bonrix.pay13.interfaces;

public interface OnResponse <T> {
    void onSuccess(T responce);
    void onError();
}
