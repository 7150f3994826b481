/*
 * Serves the same cached WADL documentation as WadlResource under "documentation" by handing the
 * injected context to its constructor.
 */
package norbelio.skypepi.webservices;

import com.sun.jersey.server.wadl.WadlApplicationContext;

import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

/**
 * Describes the REST API
 */
@Path("documentation")
public class PortalWadlResource extends WadlResource {
     public PortalWadlResource(@Context WadlApplicationContext wadlContext) 
     {    	
		super(wadlContext);
	}
}
