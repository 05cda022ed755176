/*
 * Generic reply holder that pairs a status code and message with a payload of type T kept in
 * zone_data.
 */
package com.belsatia.restaurant.api;

public class BaseTRespZ<T> {
    public int status;
    public String msg;
    public T zone_data;

    public BaseTRespZ(int status, String msg, T t) {
        this.status = status;
        this.msg = msg;
        this.zone_data = t;
    }
}
