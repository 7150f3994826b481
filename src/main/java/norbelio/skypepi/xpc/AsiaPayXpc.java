/*
 * Forwards a card-payment request to an HTTP form endpoint and returns the endpoint's reply as
 * XML. runMethod dispatches by reflection on the method attribute to makeCCPayment. makeCCPayment
 * reads the target url from the request, flattens the other child elements into a URL-encoded form
 * body, and posts it. The ampersand-separated name=value reply is then rebuilt as a responseData
 * tree. The helpers share only the static logger, and their failures are logged or printed and
 * mostly reach the caller as null.
 */
package norbelio.skypepi.xpc;

import com.dinaa.DinaaException;
import com.dinaa.data.XData;
import com.dinaa.data.XNodes;
import com.dinaa.xpc.XpcMethod;
import com.dinaa.xpc.XpcSecurity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

import sun.net.www.protocol.https.HttpsURLConnectionImpl;

public class AsiaPayXpc implements XpcMethod{

	static Logger logger = LoggerFactory.getLogger(AsiaPayXpc.class);
	/**
	 * The value equals the method name, so it can be sent as the method attribute that runMethod
	 * looks up.
	 */
	public static final String makeCCPayment = "makeCCPayment";
	
	

	public static final String SUCCESSCODE_SUCCESS = "0";
	public static final String SUCCESSCODE_FAILED = "1";
	public static final String SUCCESSCODE_ERROR = "-1";
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public XData runMethod(XpcSecurity credentials, Element elem)
			throws DinaaException {
		try {
		
			String method = elem.getAttribute("method");
			Class thisClass = this.getClass();
			if (method != null) {
				// Only public methods taking (XpcSecurity, Element) can be reached. An unknown
				// name, or an exception thrown by the target, is caught below and null is
				// returned.
				return (XData) thisClass.getMethod(method, XpcSecurity.class,
						Element.class).invoke(this, credentials, elem);
			} else
				throw new DinaaException("Parameter method is null.");
			

		} catch (Exception e) {
			logger.error(" - runMethod() " + e.fillInStackTrace());
		}

		return null;

	}
 
	
	public XData makeCCPayment(XpcSecurity credentials,	Element elem) throws DinaaException 
	{ 
		logger.debug(" makeCCPayment() start...");
		XData input = new XData(elem);
		String url = input.getText("//url");
		// If building the body fails, params is null and the next line throws. runMethod catches
		// and logs that, so the caller receives null.
		String params = parseStringParameters(elem);
		XData result = post(params.toString(), url);
		return result;
	}

	
	/**
	 * Builds a URL-encoded form string from the child elements, skipping the url element.
	 * 
	 * @param elem
	 * @return
	 */
	private String parseStringParameters(Element elem) {
		try {
			XData input = new XData(elem);
			// The path selects every child of the request's root element, so each child tag
			// becomes one form field.
			XNodes node = input.getNodes("/*/*");
			StringBuffer params = new StringBuffer();
			int i = 1;
			node.first();
			while (node.next()) {
				String name = node.getCurrentNodeTag();
				String value = node.getCurrentNodeValue();
				// The url child names the target and is not sent. Only values are URL-encoded,
				// while names go in as written, so children a with text x y and b with text 1
				// produce the body a=x+y&b=1.
				if (!name.equals("url")) {
					params.append((params.length() == 0) ? "" : "&").append(
							name).append("=").append(
							URLEncoder.encode(value, "UTF-8"));
				}

				i += 1;
			}

			return params.toString();
		} catch (Exception e) {
			logger.error(" - parseParameters() " + e.fillInStackTrace());
		}
		return null;
	}
	
	/**
	 * Builds name/value pairs from the child elements.
	 * 
	 * @param elem
	 * @return
	 */
	private NameValuePair[] parseParameters(Element elem) {
		try {
			XData input = new XData(elem);
			XNodes node = input.getNodes("/*/*");
			NameValuePair[] params = new NameValuePair[node.getNumNodes()];
			int i = 1;
			node.first();
			while (node.next()) {
				String name = node.getCurrentNodeTag();
				String value = node.getCurrentNodeValue();
				NameValuePair param = new NameValuePair(name, value);
				Arrays.fill(params, i - 1, i, param);
				i += 1;
			}

			return params;
		} catch (Exception e) {
			logger.error(" - parseParameters() " + e.fillInStackTrace());
		}
		return null;
	}

	
	private XData post(String postData, String pageUrl)
	{
		logger.debug(" post() start...");
		
		try 
		{
			URL url = new URL(pageUrl);
			URLConnection con = url.openConnection();
			
			// On an HTTPS connection the JVM's default SSL socket factory is set explicitly before
			// the request is configured.
			if (con instanceof HttpsURLConnectionImpl) 
			{
				((HttpsURLConnectionImpl) con).setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
			}
			
			((HttpURLConnection) con).setRequestMethod("POST");
			((HttpURLConnection) con).setUseCaches(false);
			((HttpURLConnection) con).setDoInput(true);
			((HttpURLConnection) con).setDoOutput(true);
			con.setDoOutput(true);
			con.setDoInput(true);
			// The form content type matches the body that parseStringParameters builds.
			con.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			con.setRequestProperty("Content-length", String.valueOf((postData.length() + 100)));
			OutputStream outStream = con.getOutputStream();
			// getBytes uses the platform default charset. The encoded values are ASCII, but field
			// names are written exactly as given.
			outStream.write(postData.getBytes());
			outStream.flush();

			// process the output
			InputStream inStream = con.getInputStream();
			// getInputStream throws for an error status of 400 or above, so such a reply goes to
			// the catch and null is returned. A successful body is joined into one string and
			// rebuilt as XML.
			XData xData = new XData(parseDataToXml(getStringFromInputStream(inStream)));
			logger.debug(" post() ");
			logger.debug(xData.getXml());
			
			inStream.close();
			outStream.close();
			
			return xData;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	// convert InputStream to String
	private static String getStringFromInputStream(InputStream is) {
 
		// readLine drops line breaks and the lines are joined with nothing between them, so a
		// reply of a=1 and b=2 on two lines becomes a=1b=2. An IOException in the middle of the
		// read returns whatever was read before it.
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
 
		String line;
		try {
 
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
 
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
 
		return sb.toString();
 
	}
	
	/**
	 * Posts the parameters as a query string and parses a 200 response as XML.
	 * 
	 * @param params
	 * @param url
	 * @return
	 */
	private XData post(NameValuePair[] params, String url) {
		try {
			HttpClient client = new HttpClient();
			PostMethod method = new PostMethod(url);
			method.setQueryString(params);
			int status = client.executeMethod(method);
			XData result = null;
			if (status == 200) {
				InputStream responseFromSolr = method.getResponseBodyAsStream();
				result = new XData(responseFromSolr);
			}
			return result;
		} catch (Exception e) {
			logger.error(" - post() " + e.fillInStackTrace());
		}
		return null;
	}
	
	private String parseDataToXml(String data){
		try {
			StringBuffer xml = new StringBuffer();
			// Each ampersand-separated piece becomes one child of makeCCPayment. Values are copied
			// as received, with no URL decoding.
			String[] params = data.split("&");
			String	nodeName;
			String	nodeValue;
			xml.append("<responseData>\n"); 
			xml.append("\t<makeCCPayment>\n");
			for(String param : params){
				String[] p = param.split("=");
				nodeName = p[0];
				nodeValue = "";
				
				// A value is kept only when the piece splits into exactly two parts. x=1 gives
				// <x>1</x>, while x= (split drops the trailing empty part) and x=1=2 (three parts)
				// both give an empty <x></x>.
				if(p.length == 2){
					nodeValue = p[1].trim();
				}
				
				// Each reply field name is used directly as a tag name, so the rebuilt XML depends
				// on the reply's names being valid XML names.
				xml.append("\t\t<").append(nodeName).append(">");
				xml.append(nodeValue);
				xml.append("</").append(nodeName).append(">\n");
			}
			
		    xml.append("\t</makeCCPayment>\n");
			xml.append("</responseData>"); 
			
			return xml.toString();
		} catch (Exception e) {
			logger.error(" - parseDataToXml() " + e.fillInStackTrace());
		}
		return "</failed>";
	}

	/**
	 * Sends a fixed sample body to a test URL and discards the result.
	 */
	public static void main(String ...args){
		
		String postData = "orderRef=1396402876801&ref=1396402876801&amount=100&currCode=840&lang=E&pMethod=Master&epMonth=07&epYear=2015&cardNo=5422882800700007&cardHolder=test name&securityCode=123&merchantId=MERCHANT_ID&payType=N";
		
		AsiaPayXpc asiaPayXpc = new AsiaPayXpc();
		asiaPayXpc.post(postData, "https://test.paydollar.com/b2cDemo/eng/directPay/payComp.jsp");
		
	}
}
