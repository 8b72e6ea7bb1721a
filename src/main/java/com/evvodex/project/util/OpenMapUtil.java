/*
 * Opens routes and place markers in the installed Baidu Maps or Amap (Gaode) app through URI
 * intents, and can also open a Baidu route web page in a browser. Coordinates are taken in Baidu's
 * system. The Baidu methods pass them on as text, while the Amap methods first convert them with
 * bdToGaoDe. The app-based open methods check installation with isInstallPackage, and all open
 * methods catch launch failures.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class OpenMapUtil {
    private static final String TAG = "OpenMapUtil";
    /**
     * Matched exactly against installed package names.
     */
    private static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, GAODE_MAP_PACKAGE);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, BAIDU_MAP_PACKAGE);
    }

    /**
     * Scans every installed package and returns true at the first exact name match. A null list
     * counts as not installed.
     */
    private static boolean isInstallPackage(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (packageName.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *
     * @param currentEndPointEnabled 是否当前地址
     * @param startLat 起点维度
     * @param startLng 起点经度
     * @param startDes 起点地址描述
     * @param endLat 终点维度
     * @param endLng 终点经度
     * @param endDes 终点地址描述
     * @param region 坐标region
     * @param src 坐标src
     */
    public static String getBaiduMapRouteUri(boolean currentEndPointEnabled, String startLat, String startLng, String
            startDes, String endLat, String endLng, String endDes, String region, String src) {
        // With currentEndPointEnabled, no origin is sent, only the destination. Descriptions are
        // URL-encoded; other values are inserted as-is.
        if (currentEndPointEnabled) {
            return String.format("baidumap://map/direction?destination=latlng:%s,%s|name:%s&mode=driving&region=%s&src=%s",
                    endLat, endLng, Uri.encode(endDes), region, src);
        } else {
            // Intent.parseUri reads the trailing #Intent;scheme=bdapp;package=...;end fragment to
            // set the intent's scheme and package. The destination-only form above carries no such
            // fragment. Positional %1$s to %8$s fill the origin, destination, region and src in
            // that order.
            return String.format("baidumap://map/direction?" +
                    "origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", startLat, startLng, Uri.encode(startDes), endLat, endLng, Uri.encode(endDes), region, src);
        }
    }

    public static String getWebBaiduMapUri(String startLat, String startLng, String
            startDes, String endLat, String endLng, String endDes, String region, String src) {
        // Uses the same parameters as the app form plus output=html, as an http URL that a browser
        // can open.
        return String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s", startLat, startLng, Uri.encode(startDes), endLat, endLng, Uri.encode(endDes), region, src);
    }

    /**
     * Takes (lat, lon) and returns {lat, lon}. It removes the 0.0065/0.006 offsets and turns the
     * point into a radius and an angle. It then shrinks the radius by 0.00002·sin and the angle by
     * 0.000003·cos of the scaled coordinates, and converts back, with sin giving latitude and cos
     * giving longitude.
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double[] gd_lat_lon = new double[2];
        gd_lat_lon[0] = z * Math.sin(theta);
        gd_lat_lon[1] = z * Math.cos(theta);
        return gd_lat_lon;
    }

    /**
     * Reverses bdToGaoDe by adding the same corrections and then the offsets. Its arguments are in
     * (lon, lat) order, but it still returns {lat, lon}.
     */
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double[] bd_lat_lon = new double[2];
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }

    /**
     * 百度地图规划到达
     */
    public static void openBaiduMapRoute(Context context, boolean currentEndPointEnabled, double startLat, double startLng, String startDes, double endLat, double endLng, String endDes, String region) {
        // When Baidu Maps is absent this returns without any message. src is fixed to "ktp".
        if (isBaiduMapInstalled(context)) {
            try {
                // A parseUri error and a missing handler activity both land in the catch and show
                // a toast.
                Intent intent = Intent.parseUri(getBaiduMapRouteUri(currentEndPointEnabled, String.valueOf(startLat), String.valueOf(startLng), startDes, String.valueOf(endLat), String.valueOf(endLng), endDes, region, "ktp"), 0);
                context.startActivity(intent); //启动调用
            } catch (Exception e) {
                Toast.makeText(context, "打开地图失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    public static void openBaiduMap(Context context, double endLat, double endLng, String endDes, String content) {
        if (isBaiduMapInstalled(context)) {
            try {
                // Title and content are URL-encoded, and coordinates are written with
                // Double.toString.
                Intent intent = Intent.parseUri(String.format("baidumap://map/marker?location=%s,%s&title=%s&content=%s&traffic=on", String.valueOf(endLat), String.valueOf(endLng), Uri.encode(endDes), Uri.encode(content)), 0);
                context.startActivity(intent); //启动调用
            } catch (Exception e) {
                Toast.makeText(context, "打开地图失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * There is no install check here. The route opens as a web page in whatever handles
     * ACTION_VIEW for the http URL, and failures are only logged.
     */
    public static void openBaiduWebMapRoute(Context context, double startLat, double startLng, String startDes, double endLat, double endLng, String endDes, String region) {
        try {
            Uri uri = Uri.parse(getWebBaiduMapUri(String.valueOf(startLat), String.valueOf(startLng), startDes, String.valueOf(endLat), String.valueOf(endLng), endDes, region, "ktp"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 高德地图规划到达
     */
    public static void openGaoDeMapRoute(Context context, boolean currentEndPointEnabled, double startLat, double startLng, String startDes, double endLat, double endLng, String endDes) {
        // If Amap is not installed, nothing happens. Both points are converted to Amap coordinates
        // even when only the destination is used.
        boolean installed = isGdMapInstalled(context);
        try {
            if (installed) {

                double[] endGD = bdToGaoDe(endLat, endLng);
                double[] startGD = bdToGaoDe(startLat, startLng);

                String uri = "";

                if (currentEndPointEnabled) {
                    // The start fields are left blank, so only the converted destination and its
                    // encoded name are sent. endGD[0] is the latitude and endGD[1] the longitude.
                    uri = String.format("amapuri://route/plan/?sid=&slat=&slon=&sname=&did=&dlat=%s&dlon=%s&dname=%s&dev=0&t=0", String.valueOf(endGD[0]), String.valueOf(endGD[1]), Uri.encode(endDes));
                } else {
                    uri = String.format("amapuri://route/plan/?sid=&slat=%s&slon=%s&sname=%s&did=&dlat=%s&dlon=%s&dname=%s&dev=0&t=0", String.valueOf(startGD[0]), String.valueOf(startGD[1]), Uri.encode(startDes), String.valueOf(endGD[0]), String.valueOf(endGD[1]), Uri.encode(endDes));
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Restricting the intent to the Amap package keeps other apps from handling the
                // URI.
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(context, "打开地图失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

    }

    public static void openGaoDeMap(Context context, double endLat, double endLng, String endDes) {
        boolean installed = isGdMapInstalled(context);
        if (installed) {
            try {
                double[] endGD = bdToGaoDe(endLat, endLng);
                String uri = "";
                // Sends the converted destination as lat and lon, with the encoded name as poiname
                // and sourceApplication fixed to ktp.
                uri = String.format("androidamap://viewMap?sourceApplication=ktp&poiname=%s&lat=%s&lon=%s&dev=0", Uri.encode(endDes), String.valueOf(endGD[0]), String.valueOf(endGD[1]));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.autonavi.minimap");
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "打开地图失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.e(TAG, e.toString());
            }
        } else {
            Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
        }


    }
}
