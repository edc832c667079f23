/*
 * App-wide constants: the server base address and a fixed school id.
 */
package com.drarevel.misrel_mostaabal.Utils;

public class Info {
    public static final String Domain = "https://school-portal.example/";
    public static final int school_id = 74;
}
