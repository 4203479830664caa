package popup;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The promotional popup that the server sends, as AppCache stores its "attributes". Two popups
 * are equal when every field is, which is how a dismissed popup is kept from showing again.
 */
public class Popup {
    @SerializedName("label_text")
    public String labelText;

    @SerializedName("button_text")
    public String buttonText;

    /** A web page the button opens. */
    public String link;

    /** An in-app destination the button opens. */
    @SerializedName("deep_link")
    public String deepLink;

    @SerializedName("image_url")
    public String imageUrl;

    /** Returned to the screen that showed the popup, with actionValue, when the button is tapped. */
    @SerializedName("action_type")
    public String actionType;

    @SerializedName("action_value")
    public String actionValue;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Popup)) return false;
        Popup popup = (Popup) o;
        return Objects.equals(labelText, popup.labelText) && Objects.equals(buttonText, popup.buttonText)
                && Objects.equals(link, popup.link) && Objects.equals(deepLink, popup.deepLink)
                && Objects.equals(imageUrl, popup.imageUrl) && Objects.equals(actionType, popup.actionType)
                && Objects.equals(actionValue, popup.actionValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(labelText, buttonText, link, deepLink, imageUrl, actionType, actionValue);
    }
}
