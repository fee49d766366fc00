/*
 * Builds RsApiServiceInfo descriptors for the TxManagementRESTService calls. Each static method
 * looks up the interface method by its name and exact parameter types through reflection, then
 * stores that Method, the given request and the interface class in a new RsApiServiceInfo. The
 * descriptors hold no u or d values, only the request object. The method name strings are checked
 * only at run time, so renaming an interface method or changing its parameters without updating
 * the matching string makes the lookup fail with IllegalArgumentException.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.txmanagement.GetTxRequestRecordDetailRequest;
import com.belranix.mobile.rs.api.txmanagement.ListTxRequestRecordReqeust;
import com.belranix.mobile.rs.api.txmanagement.ManageTransactionRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.lang.reflect.Method;

/**
 * Declared abstract and holding only static methods, so it is not instantiated directly.
 */
public abstract class TxManagementRESTServiceInfoFactory
{
    public static RsApiServiceInfo manageTransactionInfo(ManageTransactionRequest request)
    {
        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method method;
        try
        {
            // getDeclaredMethod searches the methods declared on the interface itself. The
            // parameter classes here must match the declaration exactly, in order, or no method is
            // found.
            method = TxManagementRESTService.class.getDeclaredMethod(
                "manageTransaction", String.class, String.class, ManageTransactionRequest.class);
        }
        catch (NoSuchMethodException nsme)
        {
            // Turns the checked lookup failure into an unchecked exception so callers need no
            // throws clause; the NoSuchMethodException is not attached as its cause.
            throw new IllegalArgumentException("[manageTransaction] info not correctly generated!");
        }

        rsApiInfo.setApiMethod(method);
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(TxManagementRESTService.class);
        return rsApiInfo;
    }
    
    /**
     * Same lookup as manageTransactionInfo, for listTxRequestRecords, whose parameter type must be
     * named exactly as declared.
     */
    public static RsApiServiceInfo listTxRequestRecordsInfo(ListTxRequestRecordReqeust request){

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method method;
        try
        {
            method = TxManagementRESTService.class.getDeclaredMethod(
                "listTxRequestRecords", String.class, String.class, ListTxRequestRecordReqeust.class);
        }
        catch (NoSuchMethodException nsme)
        {
            throw new IllegalArgumentException("[listTxRequestRecords] info not correctly generated!");
        }

        rsApiInfo.setApiMethod(method);
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(TxManagementRESTService.class);
        return rsApiInfo;
    	
    }
    
    /**
     * Same lookup, for getTxRequestRecordDetail. Each call does a fresh reflective lookup; the
     * Method is not cached between calls.
     */
    public static RsApiServiceInfo getTxRequestRecordDetailInfo(GetTxRequestRecordDetailRequest request){

        RsApiServiceInfo rsApiInfo = new RsApiServiceInfo();

        Method method;
        try
        {
            method = TxManagementRESTService.class.getDeclaredMethod(
                "getTxRequestRecordDetail", String.class, String.class, GetTxRequestRecordDetailRequest.class);
        }
        catch (NoSuchMethodException nsme)
        {
            throw new IllegalArgumentException("[getTxRequestRecordDetail] info not correctly generated!");
        }

        rsApiInfo.setApiMethod(method);
        rsApiInfo.setZnapRequest(request);
        rsApiInfo.setApiInterfaceType(TxManagementRESTService.class);
        return rsApiInfo;
    }
}
