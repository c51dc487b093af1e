/*
 * An immutable holder for one app key, set once in the constructor and never changed.
 */
package com.transsion.gamead.bean;

/** The request header that the H5 page sends with its HTTP requests. */
public class BaseRequestBody {

    public final String appKey;

    public BaseRequestBody(String appKey) {
        this.appKey = appKey;
    }
}
