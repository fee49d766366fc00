package com.belranix.znap.delib.v4;

import java.nio.charset.Charset;

import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * Reads and writes String bodies as UTF-8 (the plain converter falls back to ISO-8859-1 when the
 * server names no charset), without the long Accept-Charset header the plain converter adds.
 */
public class CustomStringHttpMessageConverter extends StringHttpMessageConverter {

    public CustomStringHttpMessageConverter() {
        super(Charset.forName("UTF-8"));
        setWriteAcceptCharset(false);
    }
}
