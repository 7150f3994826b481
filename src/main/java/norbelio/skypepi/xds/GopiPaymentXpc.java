/*
 * Builds a payment request from the XD input, posts it as JSON to the URL in "gopiUrl", and
 * returns the response body wrapped in XD. The item fields become a one-element Items array,
 * account and request fields are added, and an Identity hash is computed over five of the values.
 * A response body that is not a JSON object or array is wrapped as {"jsonRoot": body}. Any
 * exception in the main block is printed, and the method then returns whatever outputResponse
 * holds, often the empty string.
 */
package norbelio.skypepi.xds;

import com.dinaa.xpc.XDService;
import com.dinaa.xpc.XpcSecurity;
import com.norbelio.xdata.XD;
import com.norbelio.xdata.XDException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Set;
import java.util.UUID;

import org.apache.axis.encoding.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.ClientParamsStack;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.params.BasicHttpParams;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GopiPaymentXpc implements XDService {

	/** SLF4J Logging. */
	Logger logger = LoggerFactory.getLogger(GopiPaymentXpc.class);

	public void init(XD config) {
	}

	public XD service(XpcSecurity creditials, XD input) throws XDException {
		// Starts empty, so a failure before the body is read makes the service return new XD("").
		String outputResponse = "";

		try {
			String itemCode = input.getString("itemCode");
			String wbsCode =  input.getString("//wbsCode");
			String itemDescription = input.getString("//description");
			String amount = input.getString("//amount");

			String accountNo = input.getString("accountNo");
			String gopiUrl = input.getString("gopiUrl");
			String countryIsoCode = input.getString("countryIsoCode");
			String currencyCode = input.getString("currencyCode");
			// requestNo becomes ReferenceNo and is part of the Identity hash; ref, a separate
			// UUID, is sent only as RequestIdentifier.
			String requestNo = UUID.randomUUID().toString();
			String ref = UUID.randomUUID().toString();
			String callBackUrl = input.getString("callBackUrl");
			String cssUrl = input.getString("cssUrl");

			JSONObject item = new JSONObject();

			item.put("ItemCode", itemCode);
			item.put("WbsCode", wbsCode);
			// Double.valueOf throws on a null or non-numeric amount, and the outer catch then ends
			// the method with an empty response.
			item.put("Amount", Double.valueOf(amount));
			item.put("Description", itemDescription);
			
			JSONArray requestData = new JSONArray();
			requestData.add(item);
		
			JSONObject clearData = new JSONObject();
			clearData.put("Items", requestData);
			clearData.put("AccountNo", accountNo);
			clearData.put("ReferenceNo", requestNo);
			clearData.put("CountryIsoCode", countryIsoCode);
			clearData.put("CurrencyCode", currencyCode);
			clearData.put("CallbackUrl", callBackUrl);
			// In clearData, Amount stays the input string; the object actually sent, data, carries
			// it as a Double.
			clearData.put("Amount", amount);
			clearData.put("AmountAsString", amount);
			clearData.put("HostedPageCssUrl", cssUrl);
			clearData.put("IsSuccessful", true);
			clearData.put("IsValidRequest", true);
			clearData.put("RequestToken",null);
			clearData.put("Version",null);
			clearData.put("RequestIdentifier", ref);


			// Same request as above, with account, reference, country and currency Base64-encoded
			JSONObject data = new JSONObject();
			data.put("Items", requestData);
			// getBytes here uses the platform default charset, unlike the explicit UTF-8 used for
			// the hash below.
			data.put("AccountNo", Base64.encode(accountNo.getBytes()));
			data.put("ReferenceNo", Base64.encode(requestNo.getBytes()));
			data.put("CountryIsoCode", Base64.encode(countryIsoCode.getBytes()));
			data.put("CurrencyCode", Base64.encode(currencyCode.getBytes()));
			data.put("CallbackUrl", callBackUrl);
			data.put("Amount", Double.valueOf(amount));
			data.put("AmountAsString", amount);
			data.put("HostedPageCssUrl", cssUrl);
			data.put("IsSuccessful", true);
			data.put("IsValidRequest", true);
			data.put("RequestToken",null);
			data.put("Version",null);
			data.put("RequestIdentifier", ref);

			// Identity: Base64 of the MD5 hex digest of "account;country;reference;amount;currency"
			String identity = String.format("%s;%s;%s;%s;%s", accountNo, countryIsoCode, requestNo, amount,
					currencyCode);
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] bytes = identity.getBytes("UTF-8");
			m.update(bytes);
			byte[] digest = m.digest();
			BigInteger bigInt = new BigInteger(1, digest);
			// Hex via BigInteger drops leading zero digits, so the MD5 string can be shorter than
			// 32 characters before it is Base64-encoded.
			String md5 = bigInt.toString(16);
			identity = Base64.encode(md5.getBytes());

			clearData.put("Identity", identity);
			data.put("Identity", identity);


			// clearData is only printed; data is the body that gets posted.
			System.out.println(clearData.toString());
			// request
			System.out.println(data.toString());
			StringEntity stringEntity = new StringEntity(data.toString());

			BasicHttpParams httpParams = new BasicHttpParams();
			DefaultHttpClient client = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(gopiUrl);
			httpPost.setEntity(stringEntity);
			httpPost.addHeader("content-type", "application/json");
			// LaxRedirectStrategy lets the client follow redirects for POST as well.
			client.setRedirectStrategy(new LaxRedirectStrategy());


			// POST Request
			HttpResponse response = client.execute(httpPost);
			// This cast expects the response params to be a ClientParamsStack; if it is not, the
			// outer catch runs before the body is read.
			BasicHttpParams basicHttpParams = (BasicHttpParams) ((ClientParamsStack) response.getParams()).getRequestParams();
			Set<String> names = basicHttpParams.getNames();
			for (String name : names)
				System.out.println(name);

			// Read the response
			String output = "";
			// readLine drops line breaks, so a multi-line body is joined into one line; bytes are
			// decoded with the default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			while ((output = reader.readLine()) != null)
				outputResponse += output;
			
			int mb = 1024;
			// 1024 × 1024 = 1,048,576.
			int responseSizeLimit = mb * mb;
			
			int charLength = outputResponse.getBytes().length;
			
		
			try {
				JSONParser json = new JSONParser();
				Object parse = json.parse(outputResponse);

				// json-simple returns a String, Number or Boolean for a scalar document; for
				// example, a body of 42 parses to a Long and gets wrapped as {"jsonRoot":"42"}.
				if (!(parse instanceof JSONObject) && !(parse instanceof JSONArray)) {
					// not json, force to json
					JSONObject jsonTmp = new JSONObject();
					jsonTmp.put("jsonRoot", outputResponse);
					outputResponse = jsonTmp.toJSONString();
				}

			} catch (Exception e) {
				// not json, force into JSON
				JSONObject jsonTmp = new JSONObject();
				// A body that fails to parse, such as plain text OK, is wrapped the same way,
				// giving {"jsonRoot":"OK"}.
				jsonTmp.put("jsonRoot", outputResponse);
				outputResponse = jsonTmp.toJSONString();
			}
		} catch (Exception e) {
			// The error is only printed; no error payload is built.
			e.printStackTrace();
		}
		
		// Return
		System.out.println(outputResponse);
		return new XD(outputResponse);
	}
}
