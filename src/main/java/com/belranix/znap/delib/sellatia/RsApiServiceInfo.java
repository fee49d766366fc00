/*
 * Describes one remote API call in serializable form. The interface and method are stored by name
 * and resolved through reflection on demand, and the argument list is kept beside a shortcut to
 * its request object. Setting the interface type or the method records both the live object and
 * its name, so after deserialization the getters rebuild the transient reflection fields lazily.
 * The request object is both an entry in parameters and the znapRequest field, and setZnapRequest
 * and addParameter keep the two in step.
 */
package com.belranix.znap.delib.sellatia;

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
  /**
   * Transient reflection handles; they are null after deserialization until the getters resolve
   * them from the stored names.
   */
  private transient Class<?> apiInterfaceType;
  private String apiMethodName;
  private final List<String> apiMethodParams = new ArrayList<String>();
  private transient Method apiMethod;
  private List<Object> parameters = new ArrayList<Object>();
  private BaseZnapRequest znapRequest;
  
  
  
  
  
  /**
   * Builds a label of the form Foo.bar from the interface's simple name and the method name;
   * throws if no method name is set.
   */
  public String getMethodName() {
    Preconditions.checkNotNull(apiMethodName);
    return getApiInterfaceType().getSimpleName()+"."+apiMethodName;
  }
  
  
  
  /**
   * Loads the class from its stored name on first use; a missing or unloadable name surfaces as a
   * RuntimeException.
   */
  public Class<?> getApiInterfaceType() {
    if (apiInterfaceType == null) {
      try {
        apiInterfaceType = Class.forName(apiInterfaceClassName);
      }
      catch (Exception e) {
        Log.w(TAG, e);
        throw new RuntimeException("API interface type not properly set!", e);
      }
    }
    return apiInterfaceType;
  }
  
  public void setApiInterfaceType(Class<?> clazz) {
    apiInterfaceType = clazz;
    apiInterfaceClassName = clazz.getName();
  }


  /**
   * Resolves each stored parameter type name to a class, then looks up the public method with that
   * exact signature and caches the result.
   */
  public Method getApiMethod() {
    if (apiMethod == null) {
      try {
        Class<?>[] clazz = new Class<?>[apiMethodParams.size()];
        for (int i=0; i<apiMethodParams.size(); i++) {
          clazz[i] = classForName(apiMethodParams.get(i));
        }
        apiMethod = getApiInterfaceType().getMethod(apiMethodName, clazz);
      }
      catch (Exception e) {
        Log.w(TAG, e);
        throw new RuntimeException("API method not properly set!", e);
      }
    }
    return apiMethod;
  }

  /**
   * Class.forName cannot load primitive names such as int, so these are matched by name first; for
   * a method taking (int, String), the stored names int and java.lang.String resolve to int.class
   * and String.class.
   */
  private static Class<?> classForName(String name) throws ClassNotFoundException {
    Class<?>[] primitives = {boolean.class, byte.class, char.class, short.class, int.class,
        long.class, float.class, double.class};
    for (Class<?> p : primitives) {
      if (p.getName().equals(name)) {
        return p;
      }
    }
    return Class.forName(name);
  }

  public void setApiMethod(Method method) {
    apiMethod = method;
    apiMethodName = method.getName();
    apiMethodParams.clear();
    for (Class<?> clazz : method.getParameterTypes()) {
      apiMethodParams.add(clazz.getName());
    }
  }



  public BaseZnapRequest getZnapRequest() {
    return znapRequest;
  }


  /**
   * The first call appends the request as a new argument; later calls replace every
   * BaseZnapRequest in the list, so the argument and the field point to the same object.
   */
  void setZnapRequest(BaseZnapRequest znapRequest) {
    Preconditions.checkNotNull(znapRequest);
    boolean addNew = this.znapRequest == null;
    if (addNew) {
      parameters.add(znapRequest);
    }
    else {
      for (int i=0; i<parameters.size(); i++) {
        if (parameters.get(i) instanceof BaseZnapRequest) {
          parameters.set(i, znapRequest);
        }
      }
    }
    this.znapRequest = znapRequest;
  }




  /**
   * Appending a BaseZnapRequest also makes it the current znapRequest, so a later setZnapRequest
   * replaces it in place.
   */
  public void addParameter(Object o) {
    parameters.add(o);
    if (o instanceof BaseZnapRequest) {
      znapRequest = (BaseZnapRequest) o;
    }
  }

  /**
   * Unlike addParameter, this does not update znapRequest.
   */
  public void setParameter(int index, Object o) {
    parameters.set(index, o);
  }
  
  
  public List<Object> getParameters() {
    return parameters;
  }
  public Object[] getParametersAsArray() {
    return parameters.toArray();
  }
  
  /**
   * Uses each argument's runtime class, so boxed primitives give wrapper classes and a null
   * argument throws NullPointerException.
   */
  public Class[] getParameterClasses() {
    Class[] clazz = new Class[parameters.size()];
    for (int i=0; i<clazz.length; i++) {
      clazz[i] = parameters.get(i).getClass();
    }
    return clazz;
  }
}
