package com.belsatia.restaurant.entity;

// One order of getOrderList.php: the order of CodeTakeBean (ProductDataBean included) plus its status and page
public class OrderListBean extends CodeTakeBean {
    public String order_status;
    public String order_status_font;
    public String order_status_bg;
    public String href;

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_font() {
        return order_status_font;
    }

    public String getOrder_status_bg() {
        return order_status_bg;
    }

    public String getHref() {
        return href;
    }
}
