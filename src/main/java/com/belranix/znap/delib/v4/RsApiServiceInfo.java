/*
 * Describes one remote API method in a serializable form: the interface is kept as its class name,
 * and the method as its name plus parameter type names, while the resolved Class and Method are
 * transient caches. After deserialization the getters rebuild those caches by reflection on first
 * use. For that reason setApiInterfaceType and setApiMethod must both have been called before the
 * object was serialized.
 */
package com.belranix.znap.delib.v4;

import com.belranix.mobile.rs.BaseZnapRequest;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.Log;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RsApiServiceInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = RsApiServiceInfo.class.getSimpleName();
    private String apiInterfaceClassName;
    private String apiMethodName;
    private final List<String> apiMethodParams = new ArrayList<String>();
    private BaseZnapRequest znapRequest;

    private transient Class<?> apiInterfaceType;
    private transient Method apiMethod;

    public String getMethodName() {
        Preconditions.checkNotNull(this.apiMethodName);
        // For interface com.x.FooApi and method login this yields FooApi.login.
        return this.getApiInterfaceType().getSimpleName() + "." + this.apiMethodName;
    }

    public Class<?> getApiInterfaceType() {
        if (this.apiInterfaceType == null) {
            try {
                this.apiInterfaceType = Class.forName(this.apiInterfaceClassName);
            } catch (Exception e) {
                Log.w(TAG, e);
                throw new RuntimeException("API interface type not properly set!", e);
            }
        }
        return this.apiInterfaceType;
    }

    public void setApiInterfaceType(Class<?> apiInterfaceType) {
        this.apiInterfaceType = apiInterfaceType;
        this.apiInterfaceClassName = apiInterfaceType.getName();
    }

    public Method getApiMethod() {
        if (this.apiMethod == null) {
            try {
                Class<?>[] classes = new Class<?>[this.apiMethodParams.size()];
                for (int i = 0; i < this.apiMethodParams.size(); i++) {
                    classes[i] = forParamName(this.apiMethodParams.get(i));
                }
                // getMethod matches only public methods with exactly these parameter types, and
                // any lookup failure is rethrown as a RuntimeException.
                this.apiMethod = this.getApiInterfaceType().getMethod(this.apiMethodName, classes);
            } catch (Exception e) {
                Log.w(TAG, e);
                throw new RuntimeException("API method not properly set!", e);
            }
        }
        return this.apiMethod;
    }

    private static Class<?> forParamName(String name) throws ClassNotFoundException {
        for (Class<?> primitive : new Class<?>[] {boolean.class, byte.class, char.class, short.class,
                int.class, long.class, float.class, double.class}) {
            if (primitive.getName().equals(name)) {
                return primitive;
            }
        }
        return Class.forName(name);
    }

    public void setApiMethod(Method apiMethod) {
        this.apiMethod = apiMethod;
        this.apiMethodName = apiMethod.getName();
        // Clearing first keeps the list equal to this method's parameters when the info object is
        // reused for another method.
        this.apiMethodParams.clear();
        for (Class<?> apiMethodParam : apiMethod.getParameterTypes()) {
            this.apiMethodParams.add(apiMethodParam.getName());
        }
    }

    public BaseZnapRequest getZnapRequest() {
        return znapRequest;
    }

    public void setZnapRequest(BaseZnapRequest znapRequest) {
        this.znapRequest = znapRequest;
    }

}
