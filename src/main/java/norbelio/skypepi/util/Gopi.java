/*
 * Command-line routine that builds a JSON payment request for a hosted payment page, signs it with
 * an MD5-based identity, posts it over HTTP and prints the request, the names of the response's
 * request parameters and the response body. main only calls securepay, which keeps all values in
 * locals and handles every exception by printing its stack trace. The body sent carries account,
 * reference, country and currency Base64-encoded, while tmpData holds the same fields in plain
 * form and is only printed.
 */
package norbelio.skypepi.util;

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

public class Gopi {

	public static void main(String[] args) {
		securepay();
	}
	
	public static void securepay() 
	{
		try {
			
			String accountNo="SPP";
			String countryIsoCode ="GB";
			String currencyCode="GBP";
			// requestNo and ref are fresh random UUIDs on each run; requestNo is also hashed into
			// the identity below.
			String requestNo= UUID.randomUUID().toString();
			String ref= UUID.randomUUID().toString();
			String callBackUrl="http://localhost:38380/ttsvr/paymentResponse";
			String cssUrl="https://payment-gateway.example/Assets/Content/css/chasepayment.css";
			String amount = "200";
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ItemCode", "266980");
			jsonObject.put("WbsCode", "Course Payment");
			// The item amount goes out as a JSON number, here 200.0, while AmountAsString keeps
			// "200".
			jsonObject.put("Amount", Double.valueOf(amount));
			jsonObject.put("Description", "Course Payment");
			
			JSONArray jsonArray = new JSONArray();
			jsonArray.add(jsonObject);
			
			JSONObject tmpData = new JSONObject();
			tmpData.put("Items", jsonArray);
			tmpData.put("AccountNo", accountNo);
			tmpData.put("ReferenceNo", requestNo);
			tmpData.put("CountryIsoCode",countryIsoCode);
			tmpData.put("CurrencyCode", currencyCode);
			tmpData.put("CallbackUrl", callBackUrl);
			tmpData.put("Amount", amount);
			tmpData.put("AmountAsString", amount);
			tmpData.put("HostedPageCssUrl", cssUrl);
			tmpData.put("IsSuccessful", true);
			tmpData.put("IsValidRequest", true);
			tmpData.put("RequestToken", null);
			tmpData.put("Version", null);
			tmpData.put("RequestIdentifier", ref);
			
			JSONObject data = new JSONObject();
			data.put("Items", jsonArray);
			data.put("AccountNo", Base64.encode(accountNo.getBytes()));
			data.put("ReferenceNo", Base64.encode(requestNo.getBytes()));
			data.put("CountryIsoCode",Base64.encode(countryIsoCode.getBytes()));
			data.put("CurrencyCode", Base64.encode(currencyCode.getBytes()));
			data.put("CallbackUrl", callBackUrl);
			data.put("Amount", Double.valueOf(amount));
			data.put("AmountAsString", amount);
			data.put("HostedPageCssUrl", cssUrl);
			data.put("IsSuccessful", true);
			data.put("IsValidRequest", true);
			data.put("RequestToken", null);
			data.put("Version", null);
			data.put("RequestIdentifier", ref);
			
			// The identity is the MD5 of "account;country;reference;amount;currency" in UTF-8,
			// rendered as lowercase hex and then Base64-encoded; BigInteger with signum 1 reads
			// the digest as unsigned, and its hex form carries no leading zeros, so it can be
			// shorter than 32 characters.
			String identity = String.format("%s;%s;%s;%s;%s", accountNo,countryIsoCode,requestNo,amount,currencyCode);
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] bytes = identity.getBytes("UTF-8");
			m.update(bytes);
			byte[] digest = m.digest();
			String md5 = new BigInteger(1, digest).toString(16);
			identity = Base64.encode(md5.getBytes());
			tmpData.put("Identity", identity);
			data.put("Identity", identity);
			
			System.out.println(tmpData.toString());
			System.out.println(data.toString());
			
			final StringEntity stringEntity = new StringEntity(data.toString());
			BasicHttpParams httpParams = new BasicHttpParams();

			DefaultHttpClient client = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost("https://payment-gateway.example/Request");
			httpPost.setEntity(stringEntity);
			httpPost.addHeader("content-type", "application/json");
			// LaxRedirectStrategy lets the client follow redirects after a POST as well.
			client.setRedirectStrategy(new LaxRedirectStrategy());

			HttpResponse response = client.execute(httpPost);
			// If the response parameters are not of these types, the ClassCastException reaches
			// the outer catch and nothing more is printed.
			ClientParamsStack params = (ClientParamsStack) response.getParams();
			BasicHttpParams requestParams = (BasicHttpParams) params.getRequestParams();
			Set<String> requestParamNames = requestParams.getNames();

			for (String name : requestParamNames) {
				System.out.println(name);
			}
			String outputResponse="";
			String output = "";
			// Lines are joined without their line breaks, decoded with the platform default
			// charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			while ((output = reader.readLine()) != null) {
				outputResponse += output;
			}
			
			int mb=1024;
			int responseSizeLimit = mb * mb;

			int charLength = outputResponse.getBytes().length;
			try {
				JSONParser json = new JSONParser();
				Object parse = json.parse(outputResponse);
				// A body that parses to a JSON object or array is printed as is; any other JSON
				// value, or text that is not JSON at all, is wrapped as {"jsonRoot": body}.
				if (parse instanceof JSONObject || parse instanceof JSONArray) {
					// OK
				} else {
					// It is neither JSONObject or JSONArray.
					// Place it into a root object.
					JSONObject jsonTmp = new JSONObject();
					jsonTmp.put("jsonRoot", outputResponse);
					outputResponse = jsonTmp.toJSONString();
				}
			} catch (Exception e) {
				// It is not even valid JSON.
				// Place it into a root object.
				JSONObject jsonTmp = new JSONObject();
				jsonTmp.put("jsonRoot", outputResponse);
				outputResponse = jsonTmp.toJSONString();
			}
			System.out.println(outputResponse);
		} catch (Exception e) {
			// Every failure, from hashing to network errors, ends here with only a printed stack
			// trace.
			e.printStackTrace();
		}

	}

}
