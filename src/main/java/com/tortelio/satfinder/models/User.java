/*
 * A serializable user record. Its twelve string fields are set once by the constructor and never
 * change. It also carries two mutable flags and a vehicle list. setVehicles replaces the list and
 * raises vehiclesSet, while setVehiclesSet can change that flag on its own. Serializing a User
 * also writes its vehicles, which needs Vehicle to be serializable too.
 */
package com.tortelio.satfinder.models;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
    /**
     * All values are kept as the strings they were given, even device_limit and the dates.
     */
    private final String user_name, id, name, phone, device_limit, email, time_zone, role, start_date, end_date,
            parent_id, invoice;
    /**
     * Both flags start false.
     */
    private boolean showed, vehiclesSet;
    /**
     * Starts empty, so getVehicles returns a list rather than null until setVehicles is called
     * with null.
     */
    private ArrayList<Vehicle> vehicles = new ArrayList<>();

    public User(String user_name, String id, String name, String phone, String device_limit, String email,
                String time_zone, String role, String start_date, String end_date, String parent_id, String invoice) {
        this.user_name = user_name;
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.device_limit = device_limit;
        this.email = email;
        this.time_zone = time_zone;
        this.role = role;
        this.start_date = start_date;
        this.end_date = end_date;
        this.parent_id = parent_id;
        this.invoice = invoice;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDevice_limit() {
        return device_limit;
    }

    public String getEmail() {
        return email;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public String getRole() {
        return role;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getInvoice() {
        return invoice;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public boolean isVehiclesSet() {
        return vehiclesSet;
    }

    public void setVehiclesSet(boolean vehiclesSet) {
        this.vehiclesSet = vehiclesSet;
    }

    public ArrayList<Vehicle> getVehicles() {
        // Returns the stored list itself, so a change made by the caller changes this user.
        return vehicles;
    }

    public void setVehicles(ArrayList<Vehicle> vehicles) {
        // Stores the caller's list, not a copy, and marks the vehicles as set even if the list is
        // empty.
        this.vehicles = vehicles;
        vehiclesSet = true;
    }
}
