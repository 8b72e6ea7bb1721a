package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's Address: the structured address of a BDLocation. Its
 * fields are null when the location has no address.
 */
public final class Address {
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;

    Address(String address, String province, String city, String district, String street, String streetNumber) {
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
