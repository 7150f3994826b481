// Stand-in for the host framework's XPC service interface (com.dinaa.xpc.XpcMethod): the class that
// the registry names for an entity answers the request element.
package com.dinaa.xpc;

import org.w3c.dom.Element;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;

public interface XpcMethod {
	XData runMethod(XpcSecurity security, Element element) throws DinaaException;
}
