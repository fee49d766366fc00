/*
 * Jackson serializer for String properties that replaces the real text in the JSON output with a
 * fixed mask.
 */
package com.belranix.mobile.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class MaskableSerializer extends JsonSerializer<String> {

    @Override
	public void serialize(String value, JsonGenerator generator, SerializerProvider serializerProvider)
			throws IOException, JsonProcessingException {
		// The value argument is never read, so every string, whatever its length, is written as
		// the same ten-character mask.
		generator.writeString("**********");
	}
}
