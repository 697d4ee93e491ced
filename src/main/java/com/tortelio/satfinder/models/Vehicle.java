/*
 * Holds the values of one vehicle, read once from a JSON object by the constructor and then only
 * read back through getters. Every field is final, so a built instance never changes.
 * VehiclesManagement creates one per array entry and counts them by status and speed.
 */
package com.tortelio.satfinder.models;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import java.io.Serializable;

// One vehicle of a getLocations "Data" array
public class Vehicle implements Serializable {
    private final String serial, name, report, status, car_number, sim_number, fuel_consumption, fuel_cost;
    private final double lat, lng;
    private final int speed, speed_limit, fuel, acc, door;

    /**
     * Each key is read with an opt call, so a missing key does not throw: it leaves an empty
     * string, 0 for the ints, or NaN for lat and lng.
     */
    public Vehicle(JSONObject object) {
        // The serial is read from the "json_serial" key.
        serial = object.optString("json_serial");
        name = object.optString("name");
        report = object.optString("report");
        status = object.optString("status");
        car_number = object.optString("car_number");
        sim_number = object.optString("sim_number");
        fuel_consumption = object.optString("fuel_consumption");
        fuel_cost = object.optString("fuel_cost");
        lat = object.optDouble("lat");
        lng = object.optDouble("lng");
        speed = object.optInt("speed");
        speed_limit = object.optInt("speed_limit");
        fuel = object.optInt("fuel");
        acc = object.optInt("acc");
        door = object.optInt("door");
    }

    public String getSerial() {
        return serial;
    }

    public String getName() {
        return name;
    }

    public String getReport() {
        return report;
    }

    public String getStatus() {
        return status;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getSim_number() {
        return sim_number;
    }

    public String getFuel_consumption() {
        return fuel_consumption;
    }

    public String getFuel_cost() {
        return fuel_cost;
    }

    /**
     * Builds a new LatLng from the two stored doubles on every call.
     */
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    public int getSpeed() {
        return speed;
    }

    public int getSpeed_limit() {
        return speed_limit;
    }

    public int getFuel() {
        return fuel;
    }

    public int getAcc() {
        return acc;
    }

    public int getDoor() {
        return door;
    }
}
