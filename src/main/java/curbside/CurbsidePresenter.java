package curbside;

import com.ixravel.base.BaseActivity;
import com.ixravel.curbside.CurbsideFragment;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

import app.cache.AppCache;

/**
 * Keeps the curbside car the customer described, for the order: the car goes to
 * AppCache.curbsideCar and the phone becomes the order's contact number.
 */
public class CurbsidePresenter {
    private final CurbsideFragment view;

    public CurbsidePresenter(CurbsideFragment view) {
        this.view = view;
    }

    /** makerId is null for a maker the customer typed; phone comes without "+". */
    public void submitCarDetails(String color, Integer makerId, String makerName, String plateNumber, String phone) {
        CustomerCar car = new CustomerCar();
        car.attributes = new CustomerCar.Attributes();
        car.attributes.color = color;
        car.attributes.carMakerId = makerId != null ? String.valueOf(makerId) : "";
        car.attributes.carMakerName = makerName;
        car.attributes.plateNumber = plateNumber;
        AppCache.getInstance().setCurbsideCar(car);
        AppCache.getInstance().setOrderDeliveryTelephone(phone);
        if (view.getActivity() instanceof BaseActivity) {
            ((BaseActivity) view.getActivity()).dismissDialogs();
        }
        view.onCarSaved();
    }
}
