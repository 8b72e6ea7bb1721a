package com.evvodex.project.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 *
 * 距离计算
 */

public class DistanceUtils {
    /**
     * 计算两点之间的距离
     *
     * @param lat1 第一点的纬度
     * @param lon1 第一点的经度
     * @param lat2 第二点的纬度
     * @param lon2 第二点的经度
     * @return 两点之间的距离，单位为米
     */
    public static double getDistance(double lat1, double lon1, double lat2,
                                     double lon2) {
        // LatLng takes latitude then longitude, so the argument order matters.
        return DistanceUtil.getDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    /**
     * 检测某个坐标是否在多个范围内,若在其中一个范围内则返回true，若均不在则返回false
     *
     * @param coordinate 要检测的坐标，不能为null
     * @param circle 多个范围的半径,为null或为空时返回false，且要和status的长度一致
     * @param status 多个范围的中心点坐标
     * @return 在范围内返回true，不在则返回false
     */
    public static boolean isEnterRect(com.evvodex.project.bean.LatLng coordinate, int[] circle, com.evvodex.project.bean.LatLng[] status) {

        if(circle == null || circle.length<=0){
            return false;
        }
        // circle drives the loop. A shorter status array throws ArrayIndexOutOfBoundsException.
        // Null centres are skipped.
        for(int i =0;i <circle.length;i++){
            if(status[i] == null){
                continue;
            }
            // A distance equal to the radius counts as inside. The first match returns true.
            if(getDistance(coordinate.latitude,coordinate.longitude,status[i].latitude,status[i].longitude) <= circle[i]){
                return true;
            }
        }
        return false;
    }


}
