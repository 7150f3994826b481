/*
 * Serves the code-of-conduct widget: handler branches on the "subop" request value to download the
 * code-of-conduct report, to relay an image from the report server, or otherwise to record the
 * user's accept or decline answer. The answer path reads the signed-on person from the session,
 * stores the choice through an XPC call, and replies with a JavaScript snippet for the page to
 * run. Both fetch paths initialise BcCache, read the report credentials from it, make an
 * authenticated GET with Commons HttpClient, and stream a 200 response body to the client; any
 * other status writes nothing. Failures in the XPC call and in both fetch paths are logged rather
 * than thrown.
 */
package norbelio.skypepi.requestHandlers;

import com.dinaa.ui.UiModuleException;
import com.dinaa.ui.UimHelper;
import com.dinaa.xpc.Xpc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.skypepi.bean.FetchPerson;
import norbelio.skypepi.productionHelpers.StudentFunctionsMenuProductionHelper;
import norbelio.skypepi.util.BcCache;
import norbelio.skypepi.util.DataBlockUtil;
import norbelio.skypepi.util.WebUtil;
import norbelio.skypepi.xpc.ServiceXpc;

public class ProcessCOCRequestHandler extends PortalBaseRequestHandler {
	Logger logger = LoggerFactory.getLogger(ProcessCOCRequestHandler.class) ;


	/**
	 * Runs the base handling first, then always returns true once the chosen branch has written
	 * its reply.
	 */
	@Override
	public boolean handler(UimHelper uh, String widgetId, String method) throws UiModuleException, ServletException, IOException {
		super.handler(uh, widgetId, method) ;
		String subop = uh.getRequestValue("subop") ;
		if("generateReport".equals(subop)){
			generateReport(uh) ;
		} else if ("renderImage".equals(subop)) {
			renderImage(uh) ;
		} else {
			HttpServletRequest request = uh.getRequest() ;
			String status = uh.getRequestValue("value") ;
			FetchPerson fetchPerson = WebUtil.getAttributes(request
					, DataBlockUtil.SESSION_VARIABLE.PERSON
					, new FetchPerson()) ;
			// The person's ID is sent to updateUserTC, so the stored choice belongs to whoever is
			// in the session.
			String signOnId = fetchPerson.getID() ;
			String notAccNav = WebUtil.getParam(uh.getRequest(), "notAccNav", "") ;


			System.out.println("status : "+status) ;
			// "yes" marks COC_ACCEPTED in the session, stores the acceptance, and returns script
			// that points #forum-link at the forum URL in a new tab.
			if(status != null && status.equals("yes")) {
				String forumLink = StudentFunctionsMenuProductionHelper.getSkyForumLink(uh) ;
				WebUtil.setAttribute(request, DataBlockUtil.SESSION_VARIABLE.COC_ACCEPTED, "true") ;

				// set the code of conduct read flag = true
				updateUserTC(uh, signOnId+"", "true", "2013-01-09") ;
				renderJavascript(uh.getResponse(), " jQuery(\"#forum-link\").attr('target','_blank'); jQuery(\"#forum-link\").attr('href','"+forumLink+"');") ;

			} else if (status != null && status.equals("no")) {
				// set the code of conduct read flag = false
				updateUserTC(uh, signOnId+"", "false", "2013-01-09") ;

				// redirect to page contains text : You must read and accept the code text instead of going anymore
				String safeNav = notAccNav.replace("\\", "\\\\").replace("'", "\\'") ;
				renderJavascript(uh.getResponse(), "window.location.href='"+safeNav+"'") ;

			} else {
				// Any other value, including a missing one, shows the error block and hides the
				// progress indicator after 1000 ms.
				renderJavascript(uh.getResponse(), "jQuery('#divErrorMessage').show(); setTimeout(\"Progress.hideProgress();\", 1000)");
			}
		}


		return true ;
	}

	/**
	 * The flag goes to the service as the text "true" or "false". Exceptions are only logged, so
	 * the caller still sends its script even if the store failed.
	 */
	private void updateUserTC(UimHelper uh, String personID, String isAcceptedTC, String dateTime) {
		try {
			HttpServletRequest request = uh.getRequest() ;
			Xpc xpc = new ServiceXpc(request);
			xpc.start("pepi.ws.generalMethod", "updateUserTCs");
			xpc.attrib("personID", personID);
			xpc.attrib("acceptedTCs", isAcceptedTC);
			xpc.attrib("date", dateTime);
			xpc.run();

		} catch (Exception e) {
			logger.error("updateUserTC() "+e.fillInStackTrace()) ;
		}
	}

	/**
	 * The content type is set before getWriter is called, so the writer is created for the
	 * JavaScript response.
	 */
	private void renderJavascript(HttpServletResponse response, String script) throws IOException  {
		response.setContentType("text/javascript") ;
		PrintWriter writer = response.getWriter() ;
		writer.println(script) ;
		writer.flush();
	}

	/**
	 * generateReport
	 *
	 * @param uh
	 */
	private void generateReport(UimHelper uh) {
		logger.debug("generateReport() start...") ;
		HttpServletRequest request = uh.getRequest() ;
		try {
			//check if user is logged in. If not don't do anything
			Boolean isLogged = Boolean.valueOf(WebUtil.getAttributes(request, DataBlockUtil.SESSION_VARIABLE.IS_LOGGED, "false"));
			if(!isLogged){
				HttpServletResponse response = uh.getResponse();
				response.sendRedirect("/ttsvr/home");
				return;
			}
		} catch (Exception e) {
			logger.error("generateReport() "+e.fillInStackTrace());
		}
		try {



			String language = uh.getRequestValue("lang") ;

			//Get the file format that the user wants to download
			//To download in .xml format, we pass empty String
			//To download in .pdf format, we pass "&rs:Format=pdf"
			String format = uh.getRequestValue("format");
			// A null format fails the instanceof test. Any non-empty value selects the XML branch
			// and an absent or empty one selects PDF; for example "xml" gives "" and a missing
			// parameter gives "&rs:Format=pdf".
			if(format instanceof String
					&& !"".equals(format)
					)
				format = "";
			else
				format = "&rs:Format=pdf";

			BcCache.initialiseIfNecessary() ;
			String reportUser = BcCache.getDecryptedProperty("reportUser") ;
			String reportPass = BcCache.getDecryptedProperty("reportPass") ;
			String reportUrl = "" ;
			// Null, empty or "en_EN" picks the English report URL; any other language, such as
			// "fr_FR", picks the localised one.
			if (language == null || language.equals("") || language.equals("en_EN")) {
				reportUrl = BcCache.getProperty("cocReportUrl-en") ;
			} else {
				reportUrl = BcCache.getProperty("cocReportUrl-loc") ;
			}

			logger.info("reportUrl : " + reportUrl) ;
			logger.info("reportUser : " + reportUser) ;

			org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
			// Preemptive mode sends the credentials with the first request instead of waiting for
			// a challenge from the server.
			client.getParams().setAuthenticationPreemptive(true);
			// domain user account credentials
			org.apache.commons.httpclient.Credentials credentials = new org.apache.commons.httpclient.NTCredentials(reportUser, reportPass, "", "");
			client.getState().setCredentials(org.apache.commons.httpclient.auth.AuthScope.ANY, credentials);
			//the report source for a specific client.
			org.apache.commons.httpclient.methods.GetMethod mtd = new org.apache.commons.httpclient.methods.GetMethod(reportUrl + format);
			mtd.setDoAuthentication(true);
			java.io.InputStream fis = null;
			int status = client.executeMethod(mtd);
			if (status == 200) {
				fis = mtd.getResponseBodyAsStream();

				//case when we need to render the xml file in the same page
				if("".equals(format)){

					BufferedReader br = null;
					br = new BufferedReader(new InputStreamReader(fis));

					StringBuffer sb = new StringBuffer();
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line).append("\n");
					}
					uh.getResponse().setHeader("Content-Type", "text/xml; charset=iso-8859-1");
					uh.getResponse().setContentType("text/html");

					String content =  sb.toString();
					uh.getResponse().getWriter().print(new String(content.getBytes(), "iso-8859-1"));
					uh.getResponse().getWriter().flush();
					uh.getResponse().getWriter().close();
					// Releases the HTTP connection before returning, because the PDF path's
					// release further down is skipped on this branch.
					mtd.releaseConnection();

					return;
				}

				//case when we need to render the pdf file in the other window
				uh.getResponse().setHeader("Content-Disposition", "attachment; filename=\"Code of Conduct.pdf\"");
				uh.getResponse().setHeader("Content-Type", " application/force-download");

				// setHeader replaces the earlier value, so the Content-Type that takes effect is
				// the last one, application/download.
				uh.getResponse().setHeader("Content-Type", "application/octet-stream");
				uh.getResponse().setHeader("Content-Type", "application/download");

				uh.getResponse().setHeader("Content-Description", "File Transfer");
				javax.servlet.ServletOutputStream bos = uh.getResponse().getOutputStream();
				byte[] buf = new byte[1024];
				try {
					int readNum;
					// Copies the body in chunks of up to 1024 bytes. A read error is logged and
					// the copy stops, so the client may get only part of the file.
					while ((readNum = fis.read(buf)) != -1) {
						bos.write(buf, 0, readNum);
					}

				} catch (java.io.IOException ex) {
					logger.error("An error has occured while converting image to bytes!"+ex.getMessage()) ;
				}

				mtd.releaseConnection();

				bos.flush();
				bos.close();

			}
		} catch (Exception e) {
			logger.error("generateReport() "+e.fillInStackTrace()) ;
		} finally {
			logger.debug("generateReport() end...") ;
		}
	}




	/**
	 * Render the image, read from location
	 * onto the reponse through AJAX
	 *
	 * @param uh
	 */
	private void renderImage(UimHelper uh) {
		logger.debug("renderImage() start...") ;
		try {
			String imageUrl = uh.getRequestValue("imageUrl") ;
			BcCache.initialiseIfNecessary() ;

			String reportUser = BcCache.getDecryptedProperty("reportUser") ;
			String reportPass = BcCache.getDecryptedProperty("reportPass") ;
			// The URL is checked before any request is made; when isReportUrl returns false
			// nothing is written to the response.
			if (!isReportUrl(imageUrl)) {
				logger.error("renderImage() image url is not on the report domain") ;
				return ;
			}

			HttpClient client = new HttpClient();
			// Unlike generateReport, this uses plain username and password credentials without
			// preemptive mode, so they are sent only after the server asks for them.
			UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(reportUser, reportPass);
			client.getState().setCredentials(AuthScope.ANY, credentials);
			GetMethod mtd = new GetMethod(imageUrl);
			mtd.setDoAuthentication(true);
			java.io.InputStream fis = null;
			int status = client.executeMethod(mtd);
			if (status == 200) {

				fis = mtd.getResponseBodyAsStream();

				// The reply is always labelled image/jpeg, whatever type the report server
				// returns.
				uh.getResponse().setContentType("image/jpeg");

				javax.servlet.ServletOutputStream bos = uh.getResponse().getOutputStream();

				byte[] buf = new byte[1024];
				try {
					int readNum;
					while ((readNum = fis.read(buf)) != -1) {
						bos.write(buf, 0, readNum);

						// Logs the size of each chunk as it is copied, for example "Read 1024
						// bytes" for a full buffer.
						logger.info(" ---- Read " + readNum + " bytes. ----- ") ;
					}

				} catch (java.io.IOException ex) {
					logger.error("An error has occured while converting image to bytes!"+ex.getMessage()) ;
				}
				mtd.releaseConnection();

				bos.flush();
				bos.close();

			}


		} catch (Exception e) {
			logger.error("renderImage() "+e.fillInStackTrace()) ;
		} finally {
			logger.debug("enclosing_method() end...") ;
		}
	}
}
