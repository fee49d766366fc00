/*
 * Drives a payment through the API as a PaymentTask. The constructor builds the pay call, and
 * doResponse inspects the PayResponse: it either fetches the payment result at once or lets the
 * superclass handle the task's next location, which getResultRequest turns into a poll request.
 * Poll responses reach doComplete, which follows their next location to fetch the result. The
 * GetPaymentResultResponse then goes to handleGetPaymentResult, which reports it to the notifier.
 * getTransactionStatus maps both poll and result responses onto TransactionStatus.
 */
package com.belranix.znap.entity.task.sellatia;

import com.belranix.core.type.TransactionStatus;
import com.belranix.znap.core.entity.PaymentStatus;
import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.belranix.znap.entity.task.v3.PaymentTask;
import com.sellatia.api.mobile.model.payment.GetPaymentResultResponse;
import com.sellatia.api.mobile.model.payment.PayRequest;
import com.sellatia.api.mobile.model.payment.PayResponse;
import com.sellatia.api.mobile.model.payment.datatype.Task;
import com.sellatia.api.mobile.model.payment.datatype.TaskStatus;
import com.sellatia.api.mobile.model.polling.PollTaskStatusResponse;
import com.sellatia.api.mobile.model.polling.datatype.AsyncTaskStatus;
import com.sellatia.api.mobile.resource.GeneralResourceInfoFactory;
import com.sellatia.api.mobile.resource.PaymentResourceInfoFactory;
import com.sellatia.api.mobile.util.EntityConverter;

import java.util.ArrayList;

import org.json.JSONException;

public class SellatiaPaymentTask extends PaymentTask {
    public SellatiaPaymentTask(String _orderReference, PayRequest _payRequest) {
        super(PaymentResourceInfoFactory.payInfo(_orderReference, _payRequest));
    }

    @Override
    protected String getTxRef(Object _responseObject) throws JSONException {
        PayResponse response = (PayResponse) _responseObject;
        return response.getTxRef();
    }

    /**
     * This flow has no one-time token, so callers receive null.
     */
    @Override
    protected String getOneTimeToken(Object _responseObject) {
        return null;
    }

    /**
     * Ignores the request object and both tokens. The poll target comes only from the next
     * location of the PayResponse task.
     */
    @Override
    protected Object getResultRequest(Object _requestObject, Object _responseObject, String _txRef, String _oneTimeToken) throws JSONException {
        PayResponse response = (PayResponse) _responseObject;
        String url = response.getTask().getNextLocation();
        return GeneralResourceInfoFactory.getPollTaskStatusInfo(url);
    }

    @Override
    protected void doResponse(Object _responseObject) {
        if (_responseObject instanceof PayResponse) {
            PayResponse response = (PayResponse) _responseObject;
            TaskStatus status = response.getTask().getStatus();

            // A COMPLETED or FAILED task needs no polling, but the payment result still has to be
            // fetched to learn the outcome. Any other status goes to the superclass.
            switch (status) {
                case COMPLETED:
                case FAILED:
                    doCallGetPaymentResult(response);
                    break;

                default:
                    super.doResponse(response);
                    break;
            }
        } else if (_responseObject instanceof GetPaymentResultResponse) {
            // A fetched payment result ends the flow through doComplete instead of the superclass
            // response handling.
            doComplete(_responseObject);
        } else {
            super.doResponse(_responseObject);
        }
    }

    @Override
    protected void doRequest(Object requestObject, String oneTimeToken) {
        super.doRequest(requestObject, oneTimeToken);
    }

    @Override
    protected String getPayCode() {
        // Casts the first entry of requestList, so that entry must be an RsApiServiceInfo carrying
        // a PayRequest; any other type throws ClassCastException. getSecureCode relies on the same
        // entry.
        RsApiServiceInfo rsApiServiceInfo = (RsApiServiceInfo) requestList.get(0);
        PayRequest payRequest = (PayRequest) rsApiServiceInfo.getZnapRequest();
        return payRequest.getConsumerOption().getPayCode();
    }

    @Override
    protected String getSecureCode() {
        RsApiServiceInfo rsApiServiceInfo = (RsApiServiceInfo) requestList.get(0);
        PayRequest payRequest = (PayRequest) rsApiServiceInfo.getZnapRequest();
        return payRequest.getConsumerOption().getSecureCode();
    }

    @Override
    protected TransactionStatus getTransactionStatus(Object _responseObject) throws JSONException {
        // Stays null for any response that is neither a poll response nor a payment-result
        // response.
        TransactionStatus status = null;

        if (_responseObject instanceof PollTaskStatusResponse) {
            PollTaskStatusResponse response = (PollTaskStatusResponse) _responseObject;
            status = getTransactionStatusForPollTaskStatusResponse(response);
        } else if (_responseObject instanceof GetPaymentResultResponse) {
            GetPaymentResultResponse response = (GetPaymentResultResponse) _responseObject;
            status = getTransactionStatusForGetPaymentResultResponse(response);
        }

        return status;
    }

    private TransactionStatus getTransactionStatusForPollTaskStatusResponse(PollTaskStatusResponse _response) {
        TransactionStatus status;
        AsyncTaskStatus taskStatus = _response.getStatus();

        // Only COMPLETED and PENDING are mapped explicitly: a PENDING poll reports NEW, and every
        // other task status reports TIMED_OUT.
        switch (taskStatus) {
            case COMPLETED:
                status = TransactionStatus.COMPLETED;
                break;

            case PENDING:
                status = TransactionStatus.NEW;
                break;

            default:
                status = TransactionStatus.TIMED_OUT;
                break;
        }

        return status;
    }

    private TransactionStatus getTransactionStatusForGetPaymentResultResponse(GetPaymentResultResponse payResponse) {
        return EntityConverter.convertTransactionStatus(payResponse.getResult().getTransactionStatus());
    }

    @Override
    protected synchronized void doComplete(Object _resultObject) {
        if (_resultObject instanceof PollTaskStatusResponse) {
            doCallGetPaymentResult((PollTaskStatusResponse) _resultObject);
        } else if (_resultObject instanceof GetPaymentResultResponse) {
            handleGetPaymentResult((GetPaymentResultResponse) _resultObject);
        } else if (_resultObject instanceof PaymentStatus) {
            super.doComplete(_resultObject);
        }
    }

    private void doCallGetPaymentResult(PollTaskStatusResponse _resultObject) {
        PollTaskStatusResponse asyncTaskStatusResponse = _resultObject;
        String url = asyncTaskStatusResponse.getNextLocation();

        doCallGetPaymentResult(url);
    }

    private void doCallGetPaymentResult(PayResponse _payResponse) {
        Task task = _payResponse.getTask();
        String url = task.getNextLocation();

        doCallGetPaymentResult(url);
    }

    /**
     * Sends a payment-result request for the URL through doRequest. doResponse and doComplete each
     * have a GetPaymentResultResponse branch for the reply.
     */
    private void doCallGetPaymentResult(String _url) {
        RsApiServiceInfo requestObject = GeneralResourceInfoFactory.getPaymentResultInfo(_url);
        doRequest(requestObject);

    }

    /**
     * Wraps the single result in a list for the notifier. storeCvv runs before notification, and
     * only when the converted status equals TransactionStatus.C.
     */
    private void handleGetPaymentResult(GetPaymentResultResponse _resultObject) {
        GetPaymentResultResponse payResponse = _resultObject;
        ArrayList<Object> responseList = new ArrayList<Object>();
        responseList.add(payResponse);

        TransactionStatus transactionStatus = EntityConverter.convertTransactionStatus(payResponse.getResult().getTransactionStatus());
        if (TransactionStatus.C.equals(transactionStatus)) {
            storeCvv();
        }

        notifier.onTaskComplete(responseList);
    }

    @Override
    protected Object getCompleteObject(Object _responseObject, TransactionStatus _status) {
        return _responseObject;
    }
}
