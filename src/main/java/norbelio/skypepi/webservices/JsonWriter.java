/*
 * A JAX-RS message body writer that turns beans of its own package into JSON with Gson. The
 * runtime asks isWriteable first and calls writeTo only for types it accepts.
 */
package norbelio.skypepi.webservices;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

import com.google.gson.GsonBuilder;

/**
 * Writes the beans that the web services answer (SignOnToken) as JSON.
 */
@Provider
@Produces("application/json")
public class JsonWriter implements MessageBodyWriter<Object> {

	public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// Compares Package objects by identity, so only classes of this exact package, such as
		// SignOnToken, qualify. Subpackages and other types are left to other writers.
		return type.getPackage() == JsonWriter.class.getPackage();
	}

	public long getSize(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
		// -1 tells JAX-RS that the length is not known in advance.
		return -1;
	}

	public void writeTo(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException {
		entityStream.write(new GsonBuilder().disableHtmlEscaping().create().toJson(t).getBytes(StandardCharsets.UTF_8));
	}
}
