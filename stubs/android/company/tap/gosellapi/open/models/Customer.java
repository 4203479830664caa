// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.models;

import company.tap.gosellapi.internal.api.models.PhoneNumber;

/** The customer a session charges, built with {@link CustomerBuilder}. */
public class Customer {
    public final String identifier;
    public final String email;
    public final String firstName;
    public final String lastName;
    public final String metadata;
    public final PhoneNumber phone;

    private Customer(CustomerBuilder builder) {
        identifier = builder.identifier;
        email = builder.email;
        firstName = builder.firstName;
        lastName = builder.lastName;
        metadata = builder.metadata;
        phone = builder.phone;
    }

    /** Builds a Customer; identifier is the Tap customer id, null for a new customer. */
    public static class CustomerBuilder {
        private final String identifier;
        private String email;
        private String firstName;
        private String lastName;
        private String metadata;
        private PhoneNumber phone;

        public CustomerBuilder(String identifier) {
            this.identifier = identifier;
        }

        public CustomerBuilder email(String email) {
            this.email = email;
            return this;
        }

        public CustomerBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public CustomerBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public CustomerBuilder metadata(String metadata) {
            this.metadata = metadata;
            return this;
        }

        public CustomerBuilder phone(PhoneNumber phone) {
            this.phone = phone;
            return this;
        }

        public Customer build() {
            return new Customer(this);
        }
    }
}
