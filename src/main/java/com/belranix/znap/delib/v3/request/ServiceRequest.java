/*
 * Holds one outgoing service call as a serializable value: its type, URL, body or URL data,
 * content type and charset, keys, timeout, user and device ids, and two flags. All fields are
 * public finals set once by the private constructor. The package-private constructors fix usePost
 * and fill defaults for whatever they do not take.
 */
package com.belranix.znap.delib.v3.request;

import java.io.Serializable;

public class ServiceRequest implements Serializable {

  /**
   * Fixed serialization version; changing the fields without updating it can break reading back
   * requests serialized earlier.
   */
  private static final long serialVersionUID = 1L;
  public final ServiceRequestType type;
  public final String url;
  public final String data;
  public final String contentType;
  public final String charset;
  public final String encryptKey;
  public final String decryptKey;
  public final int timeout;
  public final String userId;
  public final String deviceId;
  /**
   * True for the forms that carry a body in data; false for the GET forms, where data is null and
   * any payload is in urlDataString.
   */
  public final boolean usePost;
  public final boolean useCds;
  public final String urlDataString;

  private ServiceRequest(final ServiceRequestType type, final boolean usePost, final String url,
      final String data, final String contentType, final String charset, final String encryptKey,
      final String decryptKey, final int timeout, final String userId, final String deviceId,
      final boolean useCds, final String urlDataString) {
    this.type = type;
    this.usePost = usePost;
    this.url = url;
    this.data = data;
    this.contentType = contentType;
    this.charset = charset;
    this.encryptKey = encryptKey;
    this.decryptKey = decryptKey;
    this.timeout = timeout;
    this.userId = userId;
    this.deviceId = deviceId;
    this.useCds = useCds;
    this.urlDataString = urlDataString;
  }

  ServiceRequest(final ServiceRequestType type, final String url, final String data,
      final String contentType, final String charset, final String encryptKey,
      final String decryptKey, final int timeout, final String userId, final String deviceId,
      final boolean useCds) {
    // POST with body plus user and device ids; urlDataString is always null here.
    this(type, true, url, data, contentType, charset, encryptKey, decryptKey, timeout, userId,
        deviceId, useCds, null);
  }

  ServiceRequest(final ServiceRequestType type, final String url, final String data,
      final String contentType, final String charset, final String encryptKey,
      final String decryptKey, final int timeout) {
    // POST without user or device ids; useCds is forced false.
    this(type, true, url, data, contentType, charset, encryptKey, decryptKey, timeout, null, null,
        false, null);
  }

  // GET request carrying its data in the URL
  ServiceRequest(final ServiceRequestType type, final String url, final String decryptKey,
      final int timeout, final String userId, final String deviceId, final String urlDataString) {
    // Only this form sets useCds true; body, content type, charset and encryptKey are null, so
    // decryptKey is the only key kept.
    this(type, false, url, null, null, null, null, decryptKey, timeout, userId, deviceId, true,
        urlDataString);
  }

  ServiceRequest(final ServiceRequestType type, final String url, final int timeout) {
    // Plain GET with no keys, ids, body or URL data, and useCds false.
    this(type, false, url, null, null, null, null, null, timeout, null, null, false, null);
  }
}
