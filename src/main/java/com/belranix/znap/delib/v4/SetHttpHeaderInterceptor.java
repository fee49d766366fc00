/*
 * Spring client interceptor that adds headers to every outgoing request before passing it down the
 * execution chain. It adds two fixed app headers, the device id when the user profile reports
 * pairing, and whatever E2ELogManager.addTrackIDIntoHttpEntity puts into the same map.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;

import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class SetHttpHeaderInterceptor implements ClientHttpRequestInterceptor
{
    private E2ELogManager e2ELogManager;
    /**
     * Log lines from this class are tagged with DelibManager's simple name.
     */
    private static final String TAG = DelibManager.class.getSimpleName();
    private Context context;
    
    public SetHttpHeaderInterceptor(E2ELogManager e2ELogManager, Context context)
    {
        this.e2ELogManager = e2ELogManager;
        this.context = context;
    }
    
    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException
    {
        addExtraHeaders(request, getExtraHttpHeaders());
        return execution.execute(request, body);
    }
    
    private void addExtraHeaders(HttpRequest request, Map<String, String> headers)
    {
        for (Map.Entry<String, String> entry : headers.entrySet())
        {
            // set replaces any existing values under the same header name instead of adding to
            // them.
            request.getHeaders().set(entry.getKey(), entry.getValue());
        }
    }
    
    private Map<String, String> getExtraHttpHeaders()
    {
        // The map is built fresh for each request, so a change in pairing state shows up on the
        // next call.
        Map<String, String> headerVariables = new HashMap<String, String>();
        headerVariables.put("x-powa-app-id", "YOUR_APP_ID");
        String signature = "YOUR_APP_SIGNATURE";
        headerVariables.put("x-powa-app-signature", signature);
        
        if (UserProfileManager.getInstance(context).isPaired())
        {
            String deviceId = UserProfileManager.getInstance(context).getDeviceId();
            headerVariables.put("x-powa-device-id", deviceId);
            Log.v(TAG, "Paired User, embed deviceId in the HTTP Header");
        }
        // Called last, so any key it writes that matches one put above replaces that value.
        e2ELogManager.addTrackIDIntoHttpEntity(headerVariables);
        return headerVariables;
    }
    
}
