/*
 * Posts a one-item payment request as JSON to the URL held in the gopiUrl property and returns the
 * reply as a JSON string. submit builds the item with addItem and the request body with addData,
 * then posts it. The body carries Base64-encoded account, reference, country and currency values
 * and a Base64 MD5 identity. A reply that parses as a JSON object or array is returned unchanged,
 * and any other reply is wrapped as {"result": body}. Any earlier failure returns {"result":"{}"}.
 */
package norbelio.skypepi.payment.gopi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.apache.axis.encoding.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.params.BasicHttpParams;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import norbelio.skypepi.util.BcCache;

public class GopiClient {
	
	/**
	 * amount must parse as a double, because addItem and addData both call Double.valueOf on it.
	 * Non-numeric text throws before anything is posted and ends in the outer catch.
	 */
	public String submit(String itemCode,String wbdCode,String itemDescription,String amount) {
		try {
			
			String gopiUrl = BcCache.getProperty("gopiUrl");
			
			JSONArray jsonArray = new JSONArray();
			jsonArray.add(addItem(itemCode, wbdCode, amount, itemDescription));
			
			JSONObject data = addData(amount, jsonArray);
			
			  StringEntity stringEntity = new StringEntity(data.toString());
			  BasicHttpParams httpParams = new BasicHttpParams();
			  DefaultHttpClient client = new DefaultHttpClient(httpParams);
			    
				  HttpPost httpPost = new HttpPost(gopiUrl);
				  
				  httpPost.setEntity(stringEntity);
				  httpPost.addHeader("content-type", "application/json");
				  // LaxRedirectStrategy lets the client follow redirects for a POST too, so a
				  // redirecting endpoint still yields a response body here.
				  client.setRedirectStrategy(new LaxRedirectStrategy());
				  HttpResponse response = client.execute(httpPost);

				  String outputResponse = "";
				  String output = "";
				  BufferedReader reader = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
				    while ((output = reader.readLine()) != null) {

				    	outputResponse += output;
				    }
				    try {
					    JSONParser json = new JSONParser();
						Object parse = json.parse( outputResponse );
						// json-simple returns a plain Java value for scalar JSON. For example, a
						// reply of 42 parses to a Long and is wrapped as {"result":"42"}.
						// Unparseable text is wrapped the same way in the catch below.
						if( ! (parse instanceof JSONObject) && ! (parse instanceof JSONArray))
						{
							JSONObject jsonTmp = new JSONObject();
							jsonTmp.put("result", outputResponse);
							outputResponse = jsonTmp.toJSONString();
						}
					 } catch (Exception e) {
						
						 JSONObject jsonTmp = new JSONObject();
						 jsonTmp.put("result", outputResponse);
						 outputResponse = jsonTmp.toJSONString();
					}
				    System.out.println(outputResponse);
				    return outputResponse;
			} catch (Exception e) {
				e.printStackTrace();
				JSONObject jsonTmp = new JSONObject();
			 	// The value is the two-character string {}, not an empty object, so callers always
			 	// see result as a string on failure.
			 	jsonTmp.put("result", "{}");
    			return jsonTmp.toJSONString();
			}
	}
	
	/**
	 * requestNo and requestIdentifier are fresh random UUIDs on every call. tmpData holds the same
	 * fields with unencoded values and is only printed. data, the returned object, carries the
	 * Base64 forms and a numeric Amount.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject addData(String amount,JSONArray jsonArray) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String accountNo = BcCache.getProperty("gopiAccountNo");
		String countryIsoCode = BcCache.getProperty("gopiCountryIsoCode");
		String currencyCode = BcCache.getProperty("gopiCurrencyCode");
		String requestNo = UUID.randomUUID().toString();
		String requestIdentifier = UUID.randomUUID().toString();
		String callBackUrl = BcCache.getProperty("gopiCallBackUrl");
		String cssUrl = BcCache.getProperty("gopiCssUrl");

		JSONObject tmpData = new JSONObject();
		tmpData.put("Items", jsonArray);
		tmpData.put("AccountNo", accountNo);
		tmpData.put("ReferenceNo", requestNo);
		tmpData.put("CountryIsoCode", countryIsoCode);
		tmpData.put("CurrencyCode", currencyCode);
		tmpData.put("CallbackUrl", callBackUrl);
		tmpData.put("Amount", amount);
		tmpData.put("AmountAsString", amount);
		tmpData.put("HostedPageCssUrl", cssUrl);
		tmpData.put("IsSuccessful", true);
		tmpData.put("IsValidRequest", true);
		tmpData.put("RequestToken", null);
		tmpData.put("Version", null);
		tmpData.put("RequestIdentifier", requestIdentifier);

		JSONObject data = new JSONObject();
		data.put("Items", jsonArray);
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
		data.put("RequestToken", null);
		data.put("Version", null);
		data.put("RequestIdentifier", requestIdentifier);

		// The hash input joins the raw account, country, reference, amount and currency with
		// semicolons, in that order. Changing the order, the separator or the amount text changes
		// the identity.
		String identity  = String.format("%s;%s;%s;%s;%s", accountNo
											 ,countryIsoCode
											 ,requestNo
											 ,amount
											 ,currencyCode);
		
		MessageDigest m = MessageDigest.getInstance("MD5");
		byte[] bytes = identity.getBytes("UTF-8");
		m.update(bytes);
		byte[] digest = m.digest();
		BigInteger bigInt = new BigInteger(1,digest);
		// toString(16) drops leading zeros, so a digest starting with a zero nibble gives fewer
		// than 32 hex characters. That shorter hex text, not the raw digest, is what gets
		// Base64-encoded.
		String  md5 = bigInt.toString( 16 );

	    identity = Base64.encode(md5.getBytes());
	    tmpData.put("Identity", identity);
	    data.put("Identity", identity);
	    
	    System.out.println(tmpData.toString());
	    System.out.println(data.toString());
		return data;
	}

	@SuppressWarnings("unchecked")
	private JSONObject addItem(String itemCode,String wbdCode,String amount,String itemDescription) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("ItemCode", itemCode);
		jsonObject.put("WbsCode", wbdCode);
		jsonObject.put("Amount", Double.valueOf(amount));
		jsonObject.put("Description", itemDescription);	
		return jsonObject;
	}

}
