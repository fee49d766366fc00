/*
 * Declares four member calls under one root URL, using the JSON and string converters. Each @Post
 * path places u in the path and d in a ";d=" matrix parameter, sends pRq as the body and answers
 * with a PUIResponse.
 */
package com.belranix.mobile.rs.api;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.api.pui.PUIRequest;
import com.belranix.mobile.rs.api.pui.PUIResponse;
import com.belranix.znap.delib.v4.CustomStringHttpMessageConverter;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(
  rootUrl = "http://192.168.2.31:9080/zmrs/mapi/v3/pui",
  converters = {
      MappingJackson2HttpMessageConverter.class,
      CustomStringHttpMessageConverter.class
  }
)

public interface PersonalUserInfoRESTService {

  RestTemplate getRestTemplate();

  void setRestTemplate(RestTemplate aRestTemplate);

  // Parameter names bind to the {u} and {d} placeholders, so renaming either one breaks the
  // binding.
  @Post("/{u}/um;d={d}")
  @Accept(value="application/json")
  PUIResponse updateMember(String u, String d, PUIRequest pRq);

  // Unlike the other three calls, this takes the base request type rather than PUIRequest, and
  // PersonalUserInfoRESTServiceInfoFactory looks it up with that exact type.
  @Post("/{u}/gm;d={d}")
  @Accept(value="application/json")
  PUIResponse getMembers(String u, String d, ZnapRequest pRq);

  @Post("/{u}/rm;d={d}")
  @Accept(value="application/json")
  PUIResponse removeMember(String u, String d, PUIRequest pRq);

  @Post("/{u}/am;d={d}")
  @Accept(value="application/json")
  PUIResponse addMember(String u, String d, PUIRequest pRq);

}
