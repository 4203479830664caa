// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.enums;

/** How the SDK's payment screen is shown. */
public enum AppearanceMode {
    FULLSCREEN_MODE,
    WINDOWED_MODE
}
