package norbelio.skypepi.webservices;

import com.sun.jersey.server.wadl.WadlApplicationContext;
import com.sun.jersey.spi.resource.Singleton;
import com.sun.research.ws.wadl.Application;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.Marshaller;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import norbelio.misc.TtConfig;

/**
 * Describes the REST API
 */
@Produces({"text/html", "application/xml"})
@Singleton
@Path("wadl")
public class WadlResource {
    private static final Logger logger = Logger.getLogger(WadlResource.class.getName());
    private WadlApplicationContext wadlContext;
    private Application application;
    private byte[] wadlHtmlRepresentation;

    /** Creates a new instance of the <code>WadlResource</code> */
    public WadlResource(@Context WadlApplicationContext wadlContext)  {
	// This system property makes every later TransformerFactory.newInstance() in the JVM return
	// Saxon, not only the one here.
	this.wadlContext = wadlContext;

	/* Set up the xsl transformer */
	System.setProperty("javax.xml.transform.TransformerFactory", "net.sf.saxon.TransformerFactoryImpl");
    }

    /**
     * Get the WADL rendered as HTML, or the raw WADL application if the transformation fails.
     */
    @GET
    @Produces("application/xml")
    public synchronized Response getWadl(@Context UriInfo uriInfo) {
	/* Cache the representation, since it is fairly painful to generate */
	if(wadlHtmlRepresentation == null)   {
	    // The HTML is built once and cached. getWadl is synchronized, so concurrent first requests
	    // do not build it twice.
	    application = wadlContext.getApplication(uriInfo).getApplication();
	    // Only the first resources element gets a default base, taken from the request's base URI,
	    // and only when none is set.
	    if(application.getResources().get(0).getBase() == null)   {
		application.getResources().get(0).setBase(uriInfo.getBaseUri().toString());
	    }
	    try 
	    {
		/* Generate the raw XML representation of the wadl */
		final Marshaller marshaller = wadlContext.getJAXBContext().createMarshaller();
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		marshaller.marshal(application, os);
		final byte[] wadlXmlRepresentation = os.toByteArray();
		os.close();

		/* Now post-process the wadl with the XSLT transformation process. */
		String xslResource;
		xslResource = "wadl_documentation.xsl";
		
		// The stylesheet location is resolved by TtConfig.cfgFilename under "conf-local". A
		// missing file lands in the fallback below.
		String fileName = TtConfig.cfgFilename("conf-local", xslResource);
		InputStream xslStream = new FileInputStream(fileName);
		final StreamSource xslSource = new StreamSource(xslStream);
		final TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer(xslSource);

		final InputStream xmlStream = new BufferedInputStream(new ByteArrayInputStream(wadlXmlRepresentation));
		final StreamSource xmlSource = new StreamSource(xmlStream);

		/* Set up target for output of transformation operation */
		final ByteArrayOutputStream htmlOs = new ByteArrayOutputStream();
		transformer.transform(xmlSource, new StreamResult(htmlOs));
		wadlHtmlRepresentation = htmlOs.toByteArray();
	    } catch (Exception e) {
		/* If the XSLT fails return the WADL application xml as this is better than nothing... */
		logger.log(Level.WARN, "Could not marshal WADL Application as HTML.", e);
		// Nothing is cached on failure, so the next request retries the transformation. The raw
		// WADL Application is returned instead.
		return Response.ok(application).build();
	    }
	}
	// Each response gets a new stream over the cached bytes, because a stream can be read only
	// once.
	return Response.ok(new ByteArrayInputStream(wadlHtmlRepresentation)).build();
    }
}
