package com.peldalio.shared.interacators.payment

import com.peldalio.shared.datasource.services.PaymentService
import com.peldalio.shared.domain.model.PaymentState
import com.peldalio.shared.util.CommonFlow
import com.peldalio.shared.util.DataState
import com.peldalio.shared.util.asCommonFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow

/** Looks a payment up on the backend after the payment page redirected with [execute]'s status. */
class GetPaymentInformationUseCase(private val paymentService: PaymentService) {

    /** Emits loading, then the payment's state as the backend reports it (or an error). */
    fun execute(paymentId: String, status: String): CommonFlow<DataState<PaymentState>> = flow {
        emit(DataState(isLoading = true))
        val state = try {
            val info = paymentService.getPaymentInformation(paymentId)
            DataState(data = PaymentState(info?.id ?: paymentId, info?.status.orEmpty(), status))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DataState<PaymentState>(error = e.message ?: e.toString())
        }
        emit(state)
    }.asCommonFlow()

}
