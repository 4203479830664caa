package app.config;

/**
 * Where the backend is and the keys of the services the app signs in to. The base URL starts from
 * the system property "vigor.baseUrl" (tests point it at the local stub server) and otherwise from
 * production; the environment switch on the main screen replaces it while the app runs.
 */
public final class ApiConfig {
    public static final String PRODUCTION_URL = "https://api.orderhub.example/";

    /**
     * The concept (brand and country) the app loads while no other is chosen; the choice is kept
     * in AppCache's concept key.
     */
    public static final String DEFAULT_CONCEPT_KEY = "vigor-sa";

    /**
     * Always ends with '/', so paths are appended directly, e.g. baseUrl + "webhook/tap/feedback".
     * A URL containing "staging" selects the sandbox of the payment SDK.
     */
    public static String baseUrl = System.getProperty("vigor.baseUrl", PRODUCTION_URL);

    private ApiConfig() {
    }

    /**
     * API key of the driver app's Firebase project, where delivery chat channels are opened.
     */
    public static String getDriverApiKey() {
        return "YOUR_DRIVER_FIREBASE_API_KEY";
    }

    /**
     * OAuth web client id for which Google sign-in requests an ID token.
     */
    public static String getWebClientId() {
        return "YOUR_WEB_CLIENT_ID";
    }
}
