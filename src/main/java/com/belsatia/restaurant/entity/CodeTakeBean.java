package com.belsatia.restaurant.entity;

import java.util.List;

// One order, as getQrCodeDetail.php answers it
public class CodeTakeBean {
    public String order_id;
    public String order_prefix;
    public String customer_name;
    public String customer_telephone;
    public String date_added;
    public List<ProductDataBean> product_data;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_prefix() {
        return order_prefix;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_telephone() {
        return customer_telephone;
    }

    public String getDate_added() {
        return date_added;
    }

    public List<ProductDataBean> getProduct_data() {
        return product_data;
    }

    public static class ProductDataBean {
        public String image;
        public String name;
        public String model;
        public String option_data;
        public String quantity;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getOption_data() {
            return option_data;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
