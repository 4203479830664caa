package com.ixravel.chat.models;

/**
 * The chat channel of an order between the customer and the driver, as stored in the driver
 * app's Firestore: the order id and the FCM tokens of both sides.
 */
public class Channel {
    private String orderId;
    private String androidCustomerFcmToken;
    private String androidDriverFcmToken;
    private String iosCustomerFcmToken;
    private String driverFcmToken;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAndroidCustomerFcmToken() {
        return androidCustomerFcmToken;
    }

    public void setAndroidCustomerFcmToken(String token) {
        androidCustomerFcmToken = token;
    }

    public String getAndroidDriverFcmToken() {
        return androidDriverFcmToken;
    }

    public void setAndroidDriverFcmToken(String token) {
        androidDriverFcmToken = token;
    }

    public String getIosCustomerFcmToken() {
        return iosCustomerFcmToken;
    }

    public void setIosCustomerFcmToken(String token) {
        iosCustomerFcmToken = token;
    }

    public String getDriverFcmToken() {
        return driverFcmToken;
    }

    public void setDriverFcmToken(String token) {
        driverFcmToken = token;
    }
}
