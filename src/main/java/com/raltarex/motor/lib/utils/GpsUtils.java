/*
 * Shifts latitude/longitude pairs by an offset computed from polynomial and sine series centred on
 * longitude 105 and latitude 35, and approximately reverses that shift. wgsToGcj and
 * transformOffset perform the same forward computation, while gcjToWgs inverts it with a single
 * reflection step. transformLat and transformLng produce raw series values that the callers scale
 * into degrees using latitude-dependent divisors built from semiMajorAxis and ee. Results are
 * arrays in {latitude, longitude} order.
 */
package com.raltarex.motor.lib.utils;

public class GpsUtils {

    public static double pi = 3.141592653589793;
    public static double semiMajorAxis = 6378245.0;
    public static double ee = 0.006693421622965943;

    public static double[] gcjToWgs(double lat, double lng) {
        double[] result = transformOffset(lat, lng);
        // One-step inverse: with f the forward shift, returns 2*p - f(p), which equals p minus the
        // offset at p; it is close to the true inverse only where the offset changes little
        // between nearby points.
        double longitude = lng * 2 - result[1];
        double latitude = lat * 2 - result[0];
        return new double[]{latitude, longitude};
    }

    public static double[] wgsToGcj(double lat, double lng) {
        // The series take the longitude offset as x and the latitude offset as y, so their
        // argument order is reversed relative to this method's parameters.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
        // Near latitude ±90 the cosine in this divisor approaches zero, so the longitude shift
        // grows very large.
        dLng = (dLng * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);

        return new double[]{lat + dLat, lng + dLng};
    }

    public static double[] transformOffset(double lat, double lon) {
        double wgLat = lat - 35.0;
        double wgLon = lon - 105.0;
        double dLat = transformLat(wgLon, wgLat);
        double dLng = transformLng(wgLon, wgLat);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);

        return new double[]{lat + dLat, lon + dLng};
    }

    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y +
                0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;

        return ret;
    }

    public static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y +
                0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0
                * pi)) * 2.0 / 3.0;

        return ret;
    }
}
