/*
 * Serves a signed-on user's payment receipt from a report server, or relays an image from it.
 * handler picks a path from the "subop" request value: "renderImage" goes to renderImage, while an
 * empty or absent subop goes to generateReport. Both paths call BcCache.initialiseIfNecessary and
 * then read the report credentials from it. Each then POSTs to a URL with those credentials
 * through commons-httpclient and copies a 200 response body to the servlet response. Any other
 * status leaves the response untouched, and exceptions are logged rather than thrown.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.data.TransactionCollection;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;

public class PaymentReceiptsRequestHandler extends PortalBaseRequestHandler {

	Logger logger = LoggerFactory.getLogger(PaymentReceiptsRequestHandler.class) ;

	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException,
			ServletException, IOException {
		// The base handler runs first, before the subop is examined.
		super.handler(uh, widgetId, method) ;
		logger.debug("handler() start...") ;
		String subop = uh.getRequestValue("subop") ;
		// A null subop fails instanceof and goes to the report. A non-empty subop other than
		// "renderImage" matches neither branch, so nothing is written.
		if(subop instanceof String && !"".equals(subop)) {
			if("renderImage".equals(subop)) {
				renderImage(uh) ;
			}
		}
		else {
			generateReport(uh) ;
		}
		logger.debug("handler() end...") ;
		// Returns true on every path, including the early returns inside the helpers.
		return true ;
	}

	/**
	 * Fetches the receipt from the report server and writes it to the response,
	 * either as HTML or as a PDF download.
	 * @param uh
	 */
	private void generateReport(UimHelper uh) {
		logger.debug("generateReport() start...") ;
		HttpServletRequest request = uh.getRequest() ;
		// With the "false" default, a failed session lookup counts as not logged in, and the
		// method returns without writing anything.
		String isLogged = "false" ;
		try {
			isLogged = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, "false") ;
		} catch (Exception e) {
			logger.error("generateReport() " + e.fillInStackTrace()) ;
		}
		if(!"true".equalsIgnoreCase(isLogged)) {
			logger.debug("generateReport() end...") ;
			return ;
		}
		try {
			String signonId = WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.SIGN_ON_ID, "0") ;
			String paymentId = uh.getRequestValue("paymentId") ;
			String format = uh.getRequestValue("format") ;
			// signonId falls back to "0" when absent. A non-numeric value makes parseInt throw
			// NumberFormatException, which the outer catch logs.
			if(!new TransactionCollection().hasPaymentDetail(Integer.parseInt(signonId), paymentId, request)) {
				logger.warn("generateReport() payment " + paymentId + " is not the signed-on person's") ;
				return ;
			}
			
			// Any non-empty format value selects HTML by clearing format. An absent or empty value
			// appends the PDF parameter. For example, format=html with paymentId 42 requests
			// receiptUrl + "&EnrolmentID=42", while no format requests receiptUrl +
			// "&EnrolmentID=42&rs:Format=pdf".
			if(format instanceof String && !"".equals(format))
				format = "" ;
			else
				format = "&rs:Format=pdf" ;

			// This must run before the property reads below, and renderImage does the same.
			BcCache.initialiseIfNecessary() ;
			
			String reportUser	= BcCache.getDecryptedProperty("reportUser") ;
			String reportPass	= BcCache.getDecryptedProperty("reportPass") ;
			String reportUrl	= BcCache.getProperty("receiptUrl") ;
			// Parameters are appended with "&", so the configured receiptUrl is expected to carry
			// a query string already.
			logger.info("reportUrl : " + reportUrl + "&EnrolmentID=" + paymentId + format) ;
			logger.info("reportUser : " + reportUser) ;
			logger.info("reportPass : ****") ;
			HttpClient client = new HttpClient() ;
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(reportUser, reportPass) ;
			client.getState().setCredentials(AuthScope.ANY, credentials); 

			PostMethod mtd = new PostMethod(reportUrl + "&EnrolmentID=" + paymentId + format) ;
			mtd.setDoAuthentication(true);

			InputStream fis = null ;

			// executeMethod returns the HTTP status code, and only 200 produces output.
			int status = client.executeMethod(mtd) ;

			if (status == 200) {
				fis = mtd.getResponseBodyAsStream() ;

				// The empty format set above marks the HTML case.
				if("".equals(format)) {
					BufferedReader br = new BufferedReader(new InputStreamReader(fis)) ;
					StringBuffer sb = new StringBuffer() ;
					String line ;
					while ((line = br.readLine()) != null) {
						sb.append(line).append("\n") ;
					}
					uh.getResponse().setHeader("Content-Type", "text/xml; charset=UTF-8") ;
					// setContentType is called after the raw header, so the content type the
					// response carries is text/html.
					uh.getResponse().setContentType("text/html") ;

					String content = sb.toString() ;

					uh.getResponse().getWriter().print(new String(content.getBytes(), "UTF-8")) ;
					uh.getResponse().getWriter().flush() ;
					uh.getResponse().getWriter().close() ;
					mtd.releaseConnection() ;
					return ;
				}
				else {
					uh.getResponse().setHeader("Content-Disposition", "attachment; filename=\"Receipt.pdf\"") ;
					// Each setHeader call replaces the previous Content-Type, so the value sent is
					// application/download.
					uh.getResponse().setHeader("Content-Type", " application/force-download") ;

					uh.getResponse().setHeader("Content-Type", "application/octet-stream") ;
					uh.getResponse().setHeader("Content-Type", "application/download") ;
					uh.getResponse().setHeader("Content-Description", "File Transfer") ;

					ServletOutputStream bos = uh.getResponse().getOutputStream() ;

					byte[] buf = new byte[1024] ;
					// If a read fails mid-copy, the error is logged and the bytes already written
					// are still flushed and the stream closed.
					try {
						int readNum ;
						while ((readNum = fis.read(buf)) != -1) {
							bos.write(buf, 0, readNum) ; 
						}
					} catch (IOException ex) {
						logger.error("An error has occured while converting image to bytes!" + ex.getMessage()) ;
					}

					// The upstream connection is released once the body is copied, and the servlet
					// stream is flushed afterwards.
					mtd.releaseConnection() ;

					bos.flush() ;
					bos.close() ;
				}
			}
		} catch (Exception e) {
			logger.error("generateReport() " + e.fillInStackTrace()) ;
		} finally {
			logger.debug("generateReport() end...") ;
		}
	}

	/**
	 * Fetches the image at the requested URL with the report credentials and
	 * streams it to the response as JPEG.
	 * @param uh
	 */
	private void renderImage(UimHelper uh) {
		logger.debug("renderImage() start...") ;
		try {
			String imageUrl = uh.getRequestValue("imageUrl") ;

			BcCache.initialiseIfNecessary() ;

			// The URL is checked before the credentials are read. A rejected URL therefore returns
			// without contacting any server or writing a response.
			if(!isReportUrl(imageUrl)) {
				logger.warn("renderImage() image url not allowed") ;
				return ;
			}

			String reportUser	= BcCache.getDecryptedProperty("reportUser") ;
			String reportPass	= BcCache.getDecryptedProperty("reportPass") ;

			HttpClient client = new HttpClient() ;
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(reportUser, reportPass) ;
			client.getState().setCredentials(AuthScope.ANY, credentials); 

			PostMethod mtd = new PostMethod(imageUrl) ;
			mtd.setDoAuthentication(true);

			InputStream fis = null ;

			int status = client.executeMethod(mtd) ;

			if (status == 200) {
				fis = mtd.getResponseBodyAsStream() ;

				// The content type is image/jpeg whatever the upstream server reports.
				uh.getResponse().setContentType("image/jpeg") ;

				ServletOutputStream bos = uh.getResponse().getOutputStream() ;

				byte[] buf = new byte[1024] ;
				try {
					int readNum ;
					while ((readNum = fis.read(buf)) != -1) {
						bos.write(buf, 0, readNum) ; 
						// One log line is written per chunk of up to 1024 bytes.
						logger.info(" ---- Read " + readNum + " bytes. ----- ") ;
					}
				} catch (IOException ex) {
					logger.error("An error has occured while converting image to bytes!" + ex.getMessage()) ;
				}

				mtd.releaseConnection() ;

				bos.flush() ;
				bos.close() ;
			}
		} catch (Exception e) {
			logger.error("renderImage() " + e.fillInStackTrace()) ;
		} finally {
			logger.debug("enclosing_method() end...") ;
		}
	}
}
