/*
 * Turns a centre point and a rectangle size into four geographic corners by a flat approximation.
 * calculateRectanglePoints takes the half-diagonal as a distance and uses angleBetween to get the
 * diagonal's angle from the horizontal side. It then places each corner with offsetLatLng at
 * bearings measured clockwise from north.
 */
package com.raltarex.motor.lib.map.util;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapUtils {

    /**
     * 计算内切于圆的矩形顶点LatLng
     *
     * @param center       圆中心
     * @param widthMeters  期望宽（公里）
     * @param heightMeters 期望高（公里）
     * @return 返回矩形的4个顶点集合
     */
    public static List<LatLng> calculateRectanglePoints(LatLng center, double widthMeters, double heightMeters) {
        // 计算给定矩形的半边长
        double halfAMeters = widthMeters / 2.0;
        double halfBMeters = heightMeters / 2.0;

        // 计算需要画的最小圆形围栏半径
        float minCircleRadius = (float) Math.sqrt(halfAMeters * halfAMeters + halfBMeters * halfBMeters);

        // 计算矩形相对于原点的横纵坐标
        Double centerX = 0.0; // 相对于圆心的偏移为0，因为我们是以圆心为中心计算矩形的
        Double centerY = 0.0;
        Double x1 = centerX - halfAMeters; // 矩形边的中点
        Double y1 = centerY;
        Double x2 = centerX - halfAMeters; // 矩形的顶点
        Double y2 = centerY + halfBMeters;

        // 计算矩形对角线与边的夹角
        int angle = angleBetween(centerX, centerY, x1, y1, x2, y2);

        // 计算矩形相对于中心点的四个角
        LatLng topRight = offsetLatLng(minCircleRadius, center, 90.0f - angle);
        // For a 3 by 3 rectangle the half sides are 1.5, the radius is about 2.121 and the angle
        // is 45, giving bearings 45, 135, 225 and 315. For width 4 and height 2 the angle
        // truncates from 26.57 to 26, giving 64, 116, 244 and 296. The result is wrapped in an
        // ArrayList so callers can append to it.
        LatLng bottomRight = offsetLatLng(minCircleRadius, center, 90.0f + angle);
        LatLng bottomLeft = offsetLatLng(minCircleRadius, center, 270.0f - angle);
        LatLng topLeft = offsetLatLng(minCircleRadius, center, 270.0f + angle);

        // 返回点的集合
        return new ArrayList<>(Arrays.asList(topRight, bottomRight, bottomLeft, topLeft));
    }

    /**
     * 计算两条边的夹角（角度，取整）
     */
    public static int angleBetween(Double x, Double y, Double x1, Double y1, Double x2, Double y2) {
        // Uses cos = (a·b)/(|a||b|) for the vectors from (x, y) to each point; if either vector
        // has zero length, the quotient is NaN and the int cast below yields 0.
        double ma_val = Math.abs((x1 - x) * (x1 - x)) + Math.abs((y1 - y) * (y1 - y));
        double mb_val = Math.abs((x2 - x) * (x2 - x)) + Math.abs((y2 - y) * (y2 - y));
        double dot_product = (x1 - x) * (x2 - x) + (y1 - y) * (y2 - y);
        double cos_m = dot_product / Math.sqrt(ma_val * mb_val);
        double angle_m = Math.acos(cos_m);

        return (int) (angle_m * 180. / Math.PI);
    }


    /**
     * 以LatLng为基点（经纬度），按radius半径（公里）、bearing方位角偏移
     */
    public static LatLng offsetLatLng(float radius, LatLng latLng, double bearing) {
        // 将角度转换为弧度
        double radians = bearing * Math.PI / 180;
        // 计算新坐标点的纬度
        double lat = latLng.latitude + (radius * Math.cos(radians)) / 111.0;
        // 计算新坐标点的经度
        double lon = latLng.longitude + (radius * Math.sin(radians)) / (111.0 * Math.cos(latLng.latitude * Math.PI / 180));
        // Moves north by radius·cos(bearing) and east by radius·sin(bearing), dividing by 111 for
        // latitude and by 111 times the cosine of latitude for longitude. For radius 2 at bearing
        // 0, latitude rises by about 0.018 and longitude is unchanged.
        return new LatLng(lat, lon);
    }

}
