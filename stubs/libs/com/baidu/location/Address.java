/*
 * Stand-in for the Baidu location SDK's Address: the address of a fix (the app reads its city).
 */
package com.baidu.location;

import java.io.Serializable;

public class Address implements Serializable {

    public final String city;

    public Address(String city) {
        this.city = city;
    }
}
