package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Place list shared by the Baidu Location and Baidu Map search stand-ins (not part of any SDK).
 * It reads {@code stub/places.json} from the class path and answers distance, nearest-place and
 * keyword questions over it.
 */
public final class Places {

    /** A place counts as "near" a point within this many metres. */
    public static final double NEAR_METRES = 3000;

    private static final double EARTH_RADIUS = 6378137.0;

    private static List<Place> sPlaces;

    private Places() {
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final double lat;
        public final double lng;

        Place(JSONObject o) {
            name = o.optString("name");
            address = o.optString("address");
            province = o.optString("province");
            city = o.optString("city");
            district = o.optString("district");
            street = o.optString("street");
            streetNumber = o.optString("streetNumber");
            lat = o.optDouble("lat");
            lng = o.optDouble("lng");
        }
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("places.json")) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    JSONArray array = new JSONArray(out.toString("UTF-8"));
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new Place(array.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sPlaces = Collections.unmodifiableList(list);
        }
        return sPlaces;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The places within maxMetres of the point, nearest first. */
    public static List<Place> near(final double lat, final double lng, double maxMetres) {
        List<Place> result = new ArrayList<>();
        for (Place p : all()) {
            if (distance(lat, lng, p.lat, p.lng) <= maxMetres) {
                result.add(p);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return result;
    }

    /** The nearest place within maxMetres, or null. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        List<Place> list = near(lat, lng, maxMetres);
        return list.isEmpty() ? null : list.get(0);
    }

    /** An empty wanted city matches every city; "北京" matches "北京市". */
    public static boolean cityMatches(String wanted, String city) {
        if (wanted == null || wanted.trim().isEmpty()) {
            return true;
        }
        wanted = wanted.trim();
        return city.contains(wanted) || wanted.contains(city);
    }

    /** The places whose name or address contains the keyword, in list order. */
    public static List<Place> matching(String keyword) {
        List<Place> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        String k = keyword.trim();
        for (Place p : all()) {
            if (p.name.contains(k) || p.address.contains(k)) {
                result.add(p);
            }
        }
        return result;
    }
}
