/*
 * Plain holder for a place: a key, a name and a postal address split into street, city and zip.
 * Each is kept as a string with a getter and a setter and no validation, and the fields are
 * package-private.
 */
package it.cheese.client.android.data.model;

public class Place {
    String key;
    String name;
    String street;
    String city;
    String zip;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
