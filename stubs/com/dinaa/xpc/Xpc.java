// Stand-in for the host framework's XPC call (com.dinaa.xpc.Xpc): start(entity, method), attrib and
// input build the request element <entity method="..."><name>value</name>...</entity>, and run()
// hands it to the class that the registry (registry.properties on the class path) names for the
// entity. An entry "prefix.*" serves every entity under that prefix.
package com.dinaa.xpc;

import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XDataException;
import com.norbelio.xdata.XD;

public class Xpc {
	private static Properties registry;

	private final XpcSecurity security;
	private Document doc;
	private Element request;

	public Xpc(XpcSecurity security) {
		this.security = security;
	}

	public void start(String entity, String method) {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		request = doc.createElement(entity);
		request.setAttribute("method", method);
		doc.appendChild(request);
	}

	public void attrib(String name, String value) {
		Element child = doc.createElement(name);
		child.setTextContent(value == null ? "" : value);
		request.appendChild(child);
	}

	public void attrib(String name, boolean value) {
		attrib(name, String.valueOf(value));
	}

	public void attrib(String name, int value) {
		attrib(name, String.valueOf(value));
	}

	public void input(StringBuffer xml) throws XDataException {
		input(xml.toString());
	}

	public void input(String xml) throws XDataException {
		XData data;
		try {
			data = new XData(xml);
		} catch (IllegalArgumentException e) {
			throw new XDataException(e.getMessage());
		}
		request.appendChild(doc.importNode(data.getDocument().getDocumentElement(), true));
	}

	public XData run() throws XpcException {
		String entity = request.getTagName();
		Object service = serviceFor(entity);
		XData result;
		if (service instanceof XpcMethod) {
			try {
				result = ((XpcMethod) service).runMethod(security, request);
			} catch (XpcException e) {
				throw e;
			} catch (DinaaException e) {
				throw new XpcException(entity + ": " + e.getMessage(), e);
			}
		} else if (service instanceof XDService) {
			try {
				((XDService) service).init(new XD("<config/>"));
				result = ((XDService) service).service(security, new XD(request));
			} catch (Exception e) {
				throw new XpcException(entity + ": " + e.getMessage(), e);
			}
		} else {
			throw new XpcException("No XPC service for " + entity);
		}
		if (result == null) {
			throw new XpcException(entity + " " + request.getAttribute("method") + " gave no result");
		}
		return result;
	}

	/** A new instance of the class that the registry names for this entity, or null. */
	public static Object serviceFor(String entity) throws XpcException {
		String className = registry().getProperty(entity);
		for (int dot = entity.lastIndexOf('.'); className == null && dot > 0; dot = entity.lastIndexOf('.', dot - 1)) {
			className = registry().getProperty(entity.substring(0, dot) + ".*");
		}
		if (className == null) return null;
		try {
			return Class.forName(className.trim()).newInstance();
		} catch (Exception e) {
			throw new XpcException("Cannot create " + className + " for " + entity, e);
		}
	}

	public static synchronized Properties registry() {
		if (registry == null) {
			registry = new Properties();
			try (InputStream in = Xpc.class.getResourceAsStream("/registry.properties")) {
				if (in != null) registry.load(in);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read registry.properties", e);
			}
		}
		return registry;
	}
}
