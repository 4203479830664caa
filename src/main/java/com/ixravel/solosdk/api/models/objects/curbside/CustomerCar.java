package com.ixravel.solosdk.api.models.objects.curbside;

import com.google.gson.annotations.SerializedName;

/**
 * A car the customer registered for curbside pickup, as a JSON:API resource {"id", "type",
 * "attributes"}. Callers read the fields directly.
 */
public class CustomerCar {
    public String id;

    public Attributes attributes;

    public static class Attributes {
        @SerializedName("plate_number")
        public String plateNumber;

        /** The maker's id; empty when the customer typed another maker's name. */
        @SerializedName("car_maker_id")
        public String carMakerId;

        @SerializedName("car_maker_name")
        public String carMakerName;

        @SerializedName("car_maker_image_uri")
        public String carMakerImageUri;

        /** The car colour as hex, with or without "#", e.g. "FF0000". */
        public String color;
    }
}
