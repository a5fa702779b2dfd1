/*
 * Holds the URL that AdNet queries for ad position settings.
 */
package com.prirador.guide.ad;

public class AdConst {
    public static final String AD_URL = "http://ads.example:3003/app/pos";

}
