package norbelio.skypepi.util;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NodeList;

/**
 * Files the portal writes.
 */
public class FileUtil {
	static Logger logger = LoggerFactory.getLogger(FileUtil.class);

	/**
	 * Writes the cleaned HTML document as a PDF file (its folder is made when missing).
	 * @param filePath the PDF file
	 * @param html the HTML as a DOM document
	 */
	public static void htmlToPdf(String filePath, org.w3c.dom.Document html) throws Exception {
		// iText's HTML parser would print a style sheet as text
		NodeList styles = html.getElementsByTagName("style");
		while (styles.getLength() > 0) styles.item(0).getParentNode().removeChild(styles.item(0));
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "html");
		StringWriter text = new StringWriter();
		transformer.transform(new DOMSource(html), new StreamResult(text));

		File file = new File(filePath);
		file.getParentFile().mkdirs();
		Document pdf = new Document(PageSize.A4);
		try (FileOutputStream out = new FileOutputStream(file)) {
			PdfWriter.getInstance(pdf, out);
			pdf.open();
			List<?> elements = HTMLWorker.parseToList(new StringReader(text.toString()), null);
			for (Object element : elements) {
				pdf.add((Element) element);
			}
			pdf.close();
		}
		logger.info("htmlToPdf - " + filePath);
	}
}
