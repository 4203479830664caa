package com.ixravel.solosdk.api.models.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer, as a JSON:API resource {"id", "type", "attributes"}.
 */
public class Customer {
    private String id;

    private Attributes attributes;

    public String getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        private String email;

        /** The mobile number with its country code, e.g. "+966501234567". */
        private String mobile;

        /** "guest" for guest accounts, which count as logged out for loyalty. */
        @SerializedName("account_type")
        private String accountType;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAccountType() {
            return accountType;
        }
    }
}
