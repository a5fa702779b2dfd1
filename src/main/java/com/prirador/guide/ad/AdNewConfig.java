/*
 * Response body of the position request: a code and an AdID holding the main and fallback
 * positions.
 */
package com.prirador.guide.ad;

public class AdNewConfig {

    public int code;
    public AdID data;

    public static class AdID {
        public AdPosId mainPosId;
        public AdPosId fallbackPosId;
    }

    public static class AdPosId {
        public String openAppId;
        public int platform;
        public String posId;
    }
}
