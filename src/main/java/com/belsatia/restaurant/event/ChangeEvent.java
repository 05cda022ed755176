package com.belsatia.restaurant.event;

import com.vise.xsnow.event.IEvent;

// Posted when an order's status changed (1: picked up)
public class ChangeEvent implements IEvent {
    private final int num;

    public ChangeEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
