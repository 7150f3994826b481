package norbelio.skypepi.util;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.StyleSheet;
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

/**
 * Files the portal writes: an HTML document as a PDF.
 */
public class FileUtil {

	/** Writes the (cleaned) HTML document as a PDF file at filePath, creating its folder. */
	public static void htmlToPdf(String filePath, org.w3c.dom.Document html) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "html");
		StringWriter text = new StringWriter();
		transformer.transform(new DOMSource(html), new StreamResult(text));

		File file = new File(filePath);
		file.getParentFile().mkdirs();
		Document document = new Document(PageSize.A4.rotate());
		FileOutputStream out = new FileOutputStream(file);
		try {
			PdfWriter.getInstance(document, out);
			document.open();
			List<?> elements = HTMLWorker.parseToList(new StringReader(text.toString()), new StyleSheet());
			for (Object element : elements) document.add((Element) element);
			document.close();
		} finally {
			out.close();
		}
	}
}
