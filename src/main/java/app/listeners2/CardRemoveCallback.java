/*
 * Handles the confirm and close buttons of the delete card dialog for one saved card on the edit
 * profile screen. Confirming closes the dialog, shows a loading dialog and sends a delete request
 * for the card. On success the card is removed from the activity's list at its recorded index, the
 * adapter is refreshed and the cached card list is rewritten. On failure an alert shows the
 * server's error detail or a translated fallback.
 */
package app.listeners2;

import android.view.View;

import com.google.gson.Gson;
import com.ixravel.account.views.EditProfileActivity;
import com.ixravel.solosdk.api.models.objects.CustomerCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import app.api.ApiCallback;
import app.api.RequestScope;
import apiservice.CustomerService;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import cards.DeleteCardDialog;
import app.logging.Logger;

public final class CardRemoveCallback implements DeleteCardDialog.Listener {
  public final EditProfileActivity activity;
  public final CustomerCard card;
  /**
   * Position of the card in the activity's cards list, fixed when this callback is built. The list
   * must keep its order until the delete succeeds.
   */
  public final int index;

  @Override
  public final void deleteCard() {
    this.activity.deleteCardDialog.dismiss();
    this.activity.showLoadingDialog();
    ApiClient client = ApiClient.getInstance();
    String merchantId = FeatureFlags.instance.getCustomer().getId();
    // Concatenation turns the card id into the string the request takes.
    String cardId = "" + this.card.getId();
    ApiCallback callback = (ApiCallback) (new ApiCallback() {
      @Override
      public void onSuccess(Object responseObject) {
        CardRemoveCallback.this.activity.dismissDialogs();
        CardRemoveCallback.this.activity.cards.remove(CardRemoveCallback.this.index);
        CardRemoveCallback.this.activity.cardsAdapter.notifyDataSetChanged();
        // When no cards remain, the cache entry is set to null and the saved cards label is
        // hidden. Otherwise the remaining list is stored as Gson JSON and the label is shown.
        if (CardRemoveCallback.this.activity.cards.isEmpty()) {
          AppCache.getInstance().setCustomerCards((String) null);
          CardRemoveCallback.this.activity.savedCardsLabel.setVisibility(View.GONE);
        }
        else {
          AppCache.getInstance().setCustomerCards((new Gson()).toJson(CardRemoveCallback.this.activity.cards));
          CardRemoveCallback.this.activity.savedCardsLabel.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onError(Object responseObject) {
        CardRemoveCallback.this.activity.dismissDialogs();
        Logger.logError(responseObject);
        // The error field may be a single object or an array, and for an array only the first
        // element is read. Either way its detail becomes the message, and any other shape keeps
        // the translated fallback.
        if (responseObject instanceof JSONObject) {
          try {
            Object error = ((JSONObject) responseObject).get("error");
            String errorMessage = AppCache.getInstance().translate("sorry_error_payment");
            if (error instanceof JSONObject) {
              errorMessage = ((JSONObject) error).getString("detail");
            } else if (error instanceof JSONArray) {
              errorMessage = ((JSONArray) error).getJSONObject(0).getString("detail");
            }
            CardRemoveCallback.this.activity.showAlertDialog("", errorMessage);
            return;
          } catch (JSONException exception) {
            exception.printStackTrace();
          }
        }
        CardRemoveCallback.this.activity.showAlertDialog("", AppCache.getInstance().translate("sorry_error_payment"));
      }
    });
    client.enqueue(((CustomerService) client.service).deleteCard(RequestScope.INSTANCE.getToken(),
            merchantId, cardId), callback);
  }

  @Override
  public final void onClose() {
    this.activity.deleteCardDialog.dismiss();
  }

  public CardRemoveCallback(EditProfileActivity activity, CustomerCard card, int index) {
    this.activity = activity;
    this.card = card;
    this.index = index;
  }
}
