/*
 * Returns fixed label URL strings, one per method. There are no parameters and no state, so every
 * call returns the same literal.
 */
package com.belranix.znap.util;

public class LazyUtils {

    public static String getVSProductVarianceWithCouponLabel(){
        return "http://203.0.113.31:9080/app/fz?z=zmb3Gzz42KK359";
    }

    public static String getQAOnlineCheckOutLabel(){
        return "http://qa1.labels.example/app/fz?q=13a32zzEXv9Lk";
    }

    public static String getOnlineCheckOutLabel(){
        return "http://sit1.labels.example/z?q=1O232zzGyY3VG";
    }


    public static String getVSCouponLabel(){
        return "http://203.0.113.31:9080/app/fz?z=zk63Hzz3D263Tq";
    }
}
