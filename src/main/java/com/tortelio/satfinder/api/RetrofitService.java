/*
 * Declares the app's HTTP calls for Retrofit. Each is a GET whose arguments go into the URL path,
 * except getDirection, whose arguments go into the query string. Paths resolve against the base
 * URL passed to RetrofitWebService.getService. Every method returns a Call of the raw
 * ResponseBody, so Gson maps nothing here, and the caller must run the Call and parse the body
 * itself.
 */
package com.tortelio.satfinder.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Templates have no leading slash, so Retrofit appends them to the base URL's path, which must end
 * in a slash.
 */
public interface RetrofitService {

    @GET("{username}/{password}/")
    Call<ResponseBody> login(@Path("username") String username,
                             @Path("password") String password);

    /**
     * from and to are sent as given; nothing here checks their format or their order.
     */
    @GET("{username}/{password}/{serial}/{from}/{to}/")
    Call<ResponseBody> getHistory(@Path("username") String username,
                               @Path("password") String password,
                               @Path("serial") String serial,
                               @Path("from") String from,
                               @Path("to") String to);

    /**
     * Retrofit appends origin and destination as encoded query parameters after the fixed key,
     * e.g. json?key=...&origin=A&destination=B.
     */
    @GET("json?key=YOUR_API_KEY")
    Call<ResponseBody> getDirection(@Query(value = "origin") String origin,
                                    @Query(value = "destination") String destination);

    /**
     * Has the same shape as getHistory with report_id placed after serial, so passing arguments in
     * the wrong order still builds a valid URL.
     */
    @GET("{username}/{password}/{serial}/{report_id}/{from}/{to}/")
    Call<ResponseBody> getReport(@Path("username") String username,
                             @Path("password") String password,
                             @Path("serial") String serial,
                             @Path("report_id") String report_id,
                             @Path("from") String from,
                             @Path("to") String to);

    /**
     * Uses the same template as login; only the base URL given to getService decides which
     * endpoint answers.
     */
    @GET("{username}/{password}/")
    Call<ResponseBody> getUsers(@Path("username") String username,
                                 @Path("password") String password);

    /**
     * serials fills a single segment, so the caller must join several devices into that one
     * string.
     */
    @GET("{username}/{password}/{serials}/")
    Call<ResponseBody> getLocations(@Path("username") String username,
                                    @Path("password") String password,
                                    @Path("serials") String serials);

    /**
     * The current and new passwords travel as consecutive path segments; nothing here compares
     * them.
     */
    @GET("{username}/{password}/{new_password}/")
    Call<ResponseBody> editPassword(@Path("username") String username,
                                    @Path("password") String password,
                                    @Path("new_password") String new_password);


    @GET("{username}/{password}/{name}/{phone}/{device_limit}/{email}/{time_zone}/{role}/{start_date}/{end_date}/{parent_id}/{invoice}/{user}/{user_password}/{statue}/{time_zone}/")
    Call<ResponseBody> manageUser(@Path("username") String username,
                                                @Path("password") String password,
                                                @Path("name") String name,
                                                @Path("phone") String phone,
                                                @Path("device_limit") String device_limit,
                                                @Path("email") String email,
                                                @Path("time_zone") String time_zone,
                                                @Path("role") String role,
                                                @Path("start_date") String start_date,
                                                @Path("end_date") String end_date,
                                                @Path("parent_id") String parent_id,
                                                @Path("invoice") String invoice,
                                                @Path("user") String user,
                                                @Path("user_password") String user_password,
                                                @Path("statue") String statue);

    /**
     * Follows the same rules as manageUser: all fifteen values must be non-null and are sent as
     * path text.
     */
    @GET("{username}/{password}/{user}/{statue}/{serial}/{name}/{parent}/{car_number}/{sim_number}/{fuel}/{acc}/{door}/{fuel_consumption}/{fuel_cost}/{install_date}/")
    Call<ResponseBody> manageDevice(@Path("username") String username,
                                                @Path("password") String password,
                                                @Path("user") String user,
                                                @Path("statue") String statue,
                                                @Path("serial") String serial,
                                                @Path("name") String name,
                                                @Path("parent") String parent,
                                                @Path("car_number") String car_number,
                                                @Path("sim_number") String sim_number,
                                                @Path("fuel") String fuel,
                                                @Path("acc") String acc,
                                                @Path("door") String door,
                                                @Path("fuel_consumption") String fuel_consumption,
                                                @Path("fuel_cost") String fuel_cost,
                                                @Path("install_date") String install_date);

    /**
     * engine is written as its decimal text, so an engine value of 1 makes the path end in
     * serial/1/.
     */
    @GET("{username}/{password}/{serial}/{engine}/")
    Call<ResponseBody> controlEngine(@Path("username") String username,
                                                @Path("password") String password,
                                                @Path("serial") String serial,
                                                @Path("engine") int engine);

    /**
     * speed_limit is sent the same way, e.g. 80 gives .../80/; no range is enforced here.
     */
    @GET("{username}/{password}/{serial}/{speed_limit}/")
    Call<ResponseBody> speedLimit(@Path("username") String username,
                                                @Path("password") String password,
                                                @Path("serial") String serial,
                                                @Path("speed_limit") int speed_limit);
}
