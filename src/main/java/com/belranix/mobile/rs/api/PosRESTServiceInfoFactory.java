/*
 * Builds RsApiServiceInfo descriptors that bundle a java.lang.reflect.Method of PosRESTService
 * with the request object that would be its body argument. Every factory method follows one
 * pattern: it creates an empty info, looks up the interface method by name and exact parameter
 * types with getDeclaredMethod, then stores the request and PosRESTService.class. All but
 * initPairingInfo and pairInfo resolve methods that also take u, d and p, and none of those values
 * is set here. A failed lookup surfaces as IllegalArgumentException, which is unchecked, so
 * callers need no try block.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.api.pos.PayByPosRequest;
import com.belranix.mobile.rs.api.pos.PosCancelTxRequest;
import com.belranix.mobile.rs.api.pos.PosCreateTxRequest;
import com.belranix.mobile.rs.api.pos.PosGetDataListRequest;
import com.belranix.mobile.rs.api.pos.PosGetStaffsRequest;
import com.belranix.mobile.rs.api.pos.PosGetTxListRequest;
import com.belranix.mobile.rs.api.pos.PosGetZnapSvgRequest;
import com.belranix.mobile.rs.api.pos.PosInitPairingRequest;
import com.belranix.mobile.rs.api.pos.PosInstantRefundTxRequest;
import com.belranix.mobile.rs.api.pos.PosLoginStaffRequest;
import com.belranix.mobile.rs.api.pos.PosLogoutStaffRequest;
import com.belranix.mobile.rs.api.pos.PosPairRequest;
import com.belranix.mobile.rs.api.pos.PosPollTxResultRequest;
import com.belranix.mobile.rs.api.pos.PosRefundTxRequest;
import com.belranix.mobile.rs.api.pos.PosUnpairRequest;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

/**
 * Declared abstract and holding only static methods, so it cannot be instantiated directly.
 */
public abstract class PosRESTServiceInfoFactory
{

    /**
     * initPairing takes one parameter, so the lookup names only PosInitPairingRequest; if that
     * signature changes, every call here throws IllegalArgumentException.
     */
    public static RsApiServiceInfo initPairingInfo(PosInitPairingRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            // getDeclaredMethod only finds methods declared on PosRESTService itself, matched by
            // name and exact parameter classes.
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("initPairing", PosInitPairingRequest.class));
        } catch (NoSuchMethodException e) {
            // The NoSuchMethodException is not passed on as the cause, so this bracketed method
            // name is the only clue to which lookup failed.
            throw new IllegalArgumentException("[initPairing] info not correctly generated!");
        }
        // requestReq is stored without a null check.
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    /**
     * Like initPairingInfo, resolves a one-parameter method that posts to a fixed path.
     */
    public static RsApiServiceInfo pairInfo(PosPairRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("pair", PosPairRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[pair] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }
    
    /**
     * The parameter list String, String, Long, request type mirrors createTx(u, d, p, request);
     * only the request is stored, so u, d and p are left for whoever uses the info.
     */
    public static RsApiServiceInfo createTxInfo(PosCreateTxRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            // Long.class must match the boxed Long in the interface; a primitive long there would
            // make this lookup fail.
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("createTx", String.class, String.class, Long.class, PosCreateTxRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[createTx] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    /**
     * Each call builds a new RsApiServiceInfo and repeats the reflective lookup; nothing is cached
     * between calls, and this holds for every factory method here.
     */
    public static RsApiServiceInfo pollTxResultInfo(PosPollTxResultRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("pollTxResult", String.class, String.class, Long.class, PosPollTxResultRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[pollTxResult] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    /**
     * Resolves instantRefundTx, a different interface method from refundTx even though both take
     * the same u, d and p parameters.
     */
    public static RsApiServiceInfo instantRefundTxInfo(PosInstantRefundTxRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("instantRefundTx", String.class, String.class, Long.class, PosInstantRefundTxRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[instantRefundTx] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    /**
     * Resolves refundTx; putting PosInstantRefundTxRequest in its place would make
     * getDeclaredMethod fail, since the types must match exactly.
     */
    public static RsApiServiceInfo refundTxInfo(PosRefundTxRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("refundTx", String.class, String.class, Long.class, PosRefundTxRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[refundTx] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    public static RsApiServiceInfo getStaffsInfo(PosGetStaffsRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("getStaffs", String.class, String.class, Long.class, PosGetStaffsRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getStaffs] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }
    
    /**
     * loginStaffInfo and logoutStaffInfo resolve the two methods that post under the extra s path
     * segment.
     */
    public static RsApiServiceInfo loginStaffInfo(PosLoginStaffRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("loginStaff", String.class, String.class, Long.class, PosLoginStaffRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[loginStaff] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    public static RsApiServiceInfo logoutStaffInfo(PosLogoutStaffRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("logoutStaff", String.class, String.class, Long.class, PosLogoutStaffRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[logoutStaff] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    public static RsApiServiceInfo getDataListInfo(PosGetDataListRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("getDataList", String.class, String.class, Long.class, PosGetDataListRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getDataList] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    public static RsApiServiceInfo getTxListInfo(PosGetTxListRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("getTxList", String.class, String.class, Long.class, PosGetTxListRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getTxList] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    /**
     * Same pattern; the bracketed name in each error message matches the interface method being
     * looked up.
     */
    public static RsApiServiceInfo cancelTxInfo(PosCancelTxRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("cancelTx", String.class, String.class, Long.class, PosCancelTxRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[cancelTx] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    /**
     * Same lookup for unpair; unlike pairInfo it needs the four-parameter signature.
     */
    public static RsApiServiceInfo unpairInfo(PosUnpairRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("unpair", String.class, String.class, Long.class, PosUnpairRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[unpair] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }

    /**
     * getZnapSvg is looked up with the same four types, and the returned info holds a
     * PosGetZnapSvgRequest as its request.
     */
    public static RsApiServiceInfo getZnapSvgInfo(PosGetZnapSvgRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("getZnapSvg", String.class, String.class, Long.class, PosGetZnapSvgRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[getZnapSvg] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }
    
    /**
     * Uses PayByPosRequest, the one request class here without a Pos prefix, in both the lookup
     * and the stored request.
     */
    public static RsApiServiceInfo payByPosInfo(PayByPosRequest requestReq) {
        
        RsApiServiceInfo info = new RsApiServiceInfo();
        
        try {
            info.setApiMethod(PosRESTService.class.getDeclaredMethod("payByPos", String.class, String.class, Long.class, PayByPosRequest.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("[payByPos] info not correctly generated!");
        }
        info.setZnapRequest(requestReq);
        info.setApiInterfaceType(PosRESTService.class);
        return info;
        
    }
    
}
