// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.controllers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import company.tap.gosellapi.open.enums.AppearanceMode;

/**
 * The look of the SDK's payment screen; every setter returns the one instance for chaining.
 */
public final class ThemeObject {
    private static final ThemeObject INSTANCE = new ThemeObject();

    public AppearanceMode appearanceMode;
    public String sdkLanguage;
    public Typeface headerFont;
    public int headerTextColor;
    public int headerTextSize;
    public int headerBackgroundColor;
    public int cardInputTextColor;
    public int cardInputInvalidTextColor;
    public int cardInputPlaceholderTextColor;
    public int saveCardSwitchOffThumbTint;
    public int saveCardSwitchOnThumbTint;
    public int saveCardSwitchOffTrackTint;
    public int saveCardSwitchOnTrackTint;
    public Drawable scanIconDrawable;
    public int payButtonResourceId;
    public Typeface payButtonFont;
    public int payButtonDisabledTitleColor;
    public int payButtonEnabledTitleColor;
    public int payButtonTextSize;
    public boolean payButtonLoaderVisible;
    public boolean payButtonSecurityIconVisible;
    public int dialogTextColor;
    public int dialogTextSize;

    private ThemeObject() {
    }

    public static ThemeObject getInstance() {
        return INSTANCE;
    }

    public ThemeObject setAppearanceMode(AppearanceMode appearanceMode) {
        this.appearanceMode = appearanceMode;
        return this;
    }

    public ThemeObject setSdkLanguage(String sdkLanguage) {
        this.sdkLanguage = sdkLanguage;
        return this;
    }

    public ThemeObject setHeaderFont(Typeface headerFont) {
        this.headerFont = headerFont;
        return this;
    }

    public ThemeObject setHeaderTextColor(int color) {
        headerTextColor = color;
        return this;
    }

    public ThemeObject setHeaderTextSize(int size) {
        headerTextSize = size;
        return this;
    }

    public ThemeObject setHeaderBackgroundColor(int color) {
        headerBackgroundColor = color;
        return this;
    }

    public ThemeObject setCardInputTextColor(int color) {
        cardInputTextColor = color;
        return this;
    }

    public ThemeObject setCardInputInvalidTextColor(int color) {
        cardInputInvalidTextColor = color;
        return this;
    }

    public ThemeObject setCardInputPlaceholderTextColor(int color) {
        cardInputPlaceholderTextColor = color;
        return this;
    }

    public ThemeObject setSaveCardSwitchOffThumbTint(int color) {
        saveCardSwitchOffThumbTint = color;
        return this;
    }

    public ThemeObject setSaveCardSwitchOnThumbTint(int color) {
        saveCardSwitchOnThumbTint = color;
        return this;
    }

    public ThemeObject setSaveCardSwitchOffTrackTint(int color) {
        saveCardSwitchOffTrackTint = color;
        return this;
    }

    public ThemeObject setSaveCardSwitchOnTrackTint(int color) {
        saveCardSwitchOnTrackTint = color;
        return this;
    }

    public ThemeObject setScanIconDrawable(Drawable drawable) {
        scanIconDrawable = drawable;
        return this;
    }

    public ThemeObject setPayButtonResourceId(int resourceId) {
        payButtonResourceId = resourceId;
        return this;
    }

    public ThemeObject setPayButtonFont(Typeface font) {
        payButtonFont = font;
        return this;
    }

    public ThemeObject setPayButtonDisabledTitleColor(int color) {
        payButtonDisabledTitleColor = color;
        return this;
    }

    public ThemeObject setPayButtonEnabledTitleColor(int color) {
        payButtonEnabledTitleColor = color;
        return this;
    }

    public ThemeObject setPayButtonTextSize(int size) {
        payButtonTextSize = size;
        return this;
    }

    public ThemeObject setPayButtonLoaderVisible(boolean visible) {
        payButtonLoaderVisible = visible;
        return this;
    }

    public ThemeObject setPayButtonSecurityIconVisible(boolean visible) {
        payButtonSecurityIconVisible = visible;
        return this;
    }

    public ThemeObject setDialogTextColor(int color) {
        dialogTextColor = color;
        return this;
    }

    public ThemeObject setDialogTextSize(int size) {
        dialogTextSize = size;
        return this;
    }
}
