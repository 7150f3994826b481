// Stand-in for the report server (receipts, code-of-conduct reports, certificates), served in the webapp
// at /reportServer/<report>: it asks for the report user of the settings (HTTP Basic) and answers the
// report named in the path as a PDF made with iText from the request's parameters (rs:Format=pdf), else
// as an HTML page of them.
package reportserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dinaa.data.XData;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import norbelio.skypepi.util.BcCache;

public class ReportServerStandIn extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The report user and password of the settings (bccache.properties)
		String user = BcCache.getDecryptedProperty("reportUser") + ":" + BcCache.getDecryptedProperty("reportPass");
		String auth = request.getHeader("Authorization");
		if (auth == null || !auth.equals("Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)))) {
			response.setHeader("WWW-Authenticate", "Basic realm=\"reports\"");
			response.sendError(401);
			return;
		}
		String report = String.valueOf(request.getPathInfo()).replace("/", "");
		if (report.isEmpty() || report.equals("null")) {
			response.sendError(404, "No report named");
			return;
		}
		Map<String, String[]> params = request.getParameterMap();
		if ("pdf".equalsIgnoreCase(request.getParameter("rs:Format"))) {
			response.setContentType("application/pdf");
			Document document = new Document();
			try {
				PdfWriter.getInstance(document, response.getOutputStream());
				document.open();
				document.add(new Paragraph("Report: " + report));
				for (Map.Entry<String, String[]> p : params.entrySet()) {
					if (!p.getKey().startsWith("rs:")) document.add(new Paragraph(p.getKey() + ": " + String.join(", ", p.getValue())));
				}
				document.close();
			} catch (Exception e) {
				throw new IOException(e);
			}
			return;
		}
		StringBuilder html = new StringBuilder("<html><body><h1>Report: " + XData.htmlString(report) + "</h1>");
		for (Map.Entry<String, String[]> p : params.entrySet()) {
			if (!p.getKey().startsWith("rs:")) html.append("<p>").append(XData.htmlString(p.getKey() + ": " + String.join(", ", p.getValue()))).append("</p>");
		}
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().print(html.append("</body></html>"));
	}
}
