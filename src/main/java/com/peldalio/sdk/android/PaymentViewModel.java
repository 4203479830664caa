/*
 * Keeps the payment screen's state: a payment id supplied by the screen, plus LiveData for the
 * loading flag and the payment status. When the screen reports a URL, the status query parameter
 * is read from it. If a payment id was set earlier, the use case runs with the id and that status
 * in the view model scope. Each emission posts its loading flag, and non-null data is posted after
 * conversion to PaymentStatus. The network and payment modules are built lazily, so the
 * environment is read at the first query and not at construction.
 */
package com.peldalio.sdk.android;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.peldalio.shared.di.NetworkModule;
import com.peldalio.shared.di.PaymentInformationModule;
import com.peldalio.shared.domain.model.PaymentState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentViewModel extends ViewModel {

    @NotNull
    private final Lazy networkModule$delegate = LazyKt.lazy(NetworkModuleFactory.INSTANCE);

    @NotNull
    private final Lazy paymentModule$delegate;

    @Nullable
    private String paymentId;

    @NotNull
    private final MutableLiveData<Boolean> _loadingState;

    @NotNull
    private final MutableLiveData<PaymentStatus> _paymentStatus;

    public PaymentViewModel() {
        Lazy paymentModuleLazy;
        // The payment module wraps the lazily built network module, so neither exists until
        // getPaymentStatus first needs the use case.
        paymentModuleLazy = LazyKt.lazy(() -> new PaymentInformationModule(getNetworkModule()));
        this.paymentModule$delegate = paymentModuleLazy;
        this._loadingState = new MutableLiveData<>();
        this._paymentStatus = new MutableLiveData<>();
    }

    private final NetworkModule getNetworkModule() {
        return (NetworkModule) this.networkModule$delegate.getValue();
    }

    private final PaymentInformationModule getPaymentModule() {
        return (PaymentInformationModule) this.paymentModule$delegate.getValue();
    }

    private final void getPaymentStatus(String status) {
        // Without a payment id the status is dropped and nothing is posted, so setPaymentId must
        // be called before the URL arrives.
        if (this.paymentId != null) {
            getPaymentModule().getPaymentInformation().execute(this.paymentId, status).collectCommon(ViewModelKt.getViewModelScope(this), state -> {
                // postValue is callable from any thread; observers see only the latest value on
                // the main thread, so rapid emissions can collapse into one.
                this._loadingState.postValue(state.isLoading());
                PaymentState data = state.getData();
                if (data != null) {
                    this._paymentStatus.postValue(PaymentStateListenerKt.toPaymentStatus(data));
                }
                return Unit.INSTANCE;
            });
        }
    }

    @NotNull
    public final LiveData<Boolean> getLoadingState() {
        return this._loadingState;
    }

    @NotNull
    public final LiveData<PaymentStatus> getPaymentStatus() {
        return this._paymentStatus;
    }

    public final void onPaymentStatusChanged(@Nullable String url) {
        if (url != null) {
            Uri parse = Uri.parse(url);
            String queryParameter = parse.getQueryParameter("status");
            // For example, a URL ending in ?status=success runs a query with "success"; a missing
            // or empty status parameter does nothing.
            if (queryParameter != null && queryParameter.length() != 0) {
                getPaymentStatus(queryParameter);
            }
        }
    }

    public final void setPaymentId(@NotNull String id) {
        this.paymentId = id;
    }
}
