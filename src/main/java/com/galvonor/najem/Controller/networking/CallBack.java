/*
 * Receives a request's result or its error, each tagged with the request code.
 */
package com.galvonor.najem.Controller.networking;

public interface CallBack {

    void onSuccess(int requestCode,boolean status,Object object);

    void onFailure(int requestCode, Throwable error);
}
