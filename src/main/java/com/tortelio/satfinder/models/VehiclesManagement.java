/*
 * Turns every entry of a JSON array into a Vehicle in one pass and counts online and moving
 * vehicles as it goes. The other counts are worked out from those two and the list size.
 */
package com.tortelio.satfinder.models;

import org.json.JSONArray;

import java.util.ArrayList;

// The vehicles of a getLocations "Data" array and their counts
public class VehiclesManagement {
    private final ArrayList<Vehicle> vehicles = new ArrayList<>();
    private int online, moving;

    public VehiclesManagement(JSONArray data) {
        for (int i = 0; i < data.length(); i++) {
            Vehicle vehicle = new Vehicle(data.optJSONObject(i));
            vehicles.add(vehicle);
            // Online means the status text is exactly "true", and only online vehicles with a
            // positive speed count as moving. So 6 vehicles with 5 online, 3 of them moving, give
            // offline 1 and stopped 2.
            if (vehicle.getStatus().equals("true")) {
                online++;
                if (vehicle.getSpeed() > 0)
                    moving++;
            }
        }
    }

    public ArrayList<Vehicle> getVehicles() {
        return vehicles;
    }

    public int getTotal() {
        return vehicles.size();
    }

    public int getOnline() {
        return online;
    }

    public int getOffline() {
        return vehicles.size() - online;
    }

    // Moving and stopped count the online vehicles
    public int getMoving() {
        return moving;
    }

    public int getStopped() {
        return online - moving;
    }
}
