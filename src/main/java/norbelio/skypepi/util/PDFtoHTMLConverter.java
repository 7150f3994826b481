/*
 * Builds an A3 payment receipt PDF for one payment detail and writes it to a given file path.
 * createPdf loads the receipt data and picks a base directory for the font and logo files. It
 * chooses the body font from the language code, then fills a two-column main table with nested
 * tables: a logo header, a company contact block, the issued-to label and receipt number, the
 * student address, a note and the itemised lines. Tables and item cells come from small HTML
 * snippets parsed by HTMLWorker, through createEmptyTable and PdfElement, so width and cell
 * attributes are set in HTML. Any failure reaches the caller as an IOException.
 */
package norbelio.skypepi.util;

import com.dinaa.data.XNodes;
import com.dinaa.misc.AltLang;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.IncCell;
import com.lowagie.text.html.simpleparser.StyleSheet;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import norbelio.misc.StringEncrypter;
import norbelio.repository.NorbeLio;
import norbelio.skypepi.bean.mgr.PaymentReceipt;

public class PDFtoHTMLConverter {
    
    static Logger logger = LoggerFactory.getLogger(PDFtoHTMLConverter.class);
    
    /**
     * Runs createPdf with a fixed output path, an empty payment detail id and no language or
     * request, so the base directory falls to the fixed development path.
     */
    public static void main(String ... args) throws StringEncrypter.EncryptionException, IOException, DocumentException {
        
        System.currentTimeMillis();
        createPdf("/Users/someuser/Desktop/pdf/test.pdf", null, "", null);
    }
    
    /**
     * Reads the image with ImageIO and returns the byte array behind its raster; the cast holds
     * only for byte-backed rasters, and ImageIO.read returns null when no reader fits the file.
     */
    public static byte[] extractBytes(String ImageName) throws IOException {
        // open image
        File imgPath = new File(ImageName);
        BufferedImage bufferedImage = ImageIO.read(imgPath);
        
        // get DataBufferBytes from Raster
        WritableRaster raster = bufferedImage.getRaster();
        DataBufferByte data = (DataBufferByte) raster.getDataBuffer();
        
        // These are raw pixel samples in raster order, not the encoded file, e.g. a 2x2
        // three-byte-per-pixel image gives 12 bytes.
        return (data.getData());
    }
    
    public static void createPdf(String filename, AltLang lang, String paymentDetailID, HttpServletRequest request)throws IOException, DocumentException  {
        logger.debug(" - createPdf() start...");
        
        try {
            
            
            // The receipt is fetched before the FileOutputStream is opened, so a failed lookup
            // creates no output file.
            PaymentReceipt paymentReceipt = PaymentReceipt.getPaymentReceipt(paymentDetailID,request);
            
            String address = "";
            // A non-null language selects the deployed webapp directory; null selects the
            // development path, and the font and logo are resolved under either one.
            if(lang != null) {
                // code in webapps
                address = NorbeLio.getWebappsDir() + NorbeLio.getWebapp();
            } else {
                // in eclipse
                address = "/norbelio/norbelio_osx_7.0/devel/ttsvr/ttsvr";
            }
            
            
            // The writer must be attached before open(), and content can only be added after
            // open().
            Document document = new Document(PageSize.A3);
            FileOutputStream os = new FileOutputStream(filename);
            PdfWriter.getInstance(document, os);
            document.open();
            document.setHtmlStyleClass("body {font-color: #666666; color: #666666;}");
            
            // Assign Japanese font
            BaseFont bf = BaseFont.createFont(address + "/skypepi/fonts/MS Gothic.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            Font fontCn = new Font(bf);
            fontCn.setColor(Color.gray);
            
            // Assign English font
            BaseFont bf2 = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,BaseFont.EMBEDDED);
            // Helvetica with CP1252 covers Latin text, so it is used for addresses, numbers and
            // receipt values in every language.
            Font fontEn = new Font(bf2);
            fontEn.setColor(Color.gray);
            
            // For the code "en_EN" the first font is replaced, so every later label written with
            // fontCn uses Helvetica too.
            if("en_EN".equals(lang.getCurrentLangCode())) {
                
                fontCn = fontEn;
                
            }
            
            //Create main table
            PdfPTable mainTable = createEmptyTable(2);
            
            // One cell variable is reconfigured and added again and again; each addCell fills the
            // next column, and a row completes after as many cells as the table has columns.
            PdfPCell cell = new PdfPCell();
            cell.setBorder(0);
            
            // Create header contents, to display the logo
            PdfElement<PdfPTable> pdfPTable = new PdfElement<PdfPTable>("table","<tr><td> </td><td> </td></tr>");
            // Each loadProperty appends one attribute, so this builds a 390-wide, borderless,
            // left-aligned table whose parsed blank row stays as its first row.
            pdfPTable.loadProperty("width", "390").loadProperty("border", "0").loadProperty("align", "left");
            
            PdfPTable tbl = pdfPTable.getNewElement();
            
            // Relative widths 2:1 give the logo column two of three parts.
            tbl.setWidths(new float[]{2,1});
            Image img = Image.getInstance(address + "/skypepi/images/brtishcouncil.png");
            
            cell.setImage(img);
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            cell.setVerticalAlignment(PdfPCell.ALIGN_TOP);
            tbl.addCell(cell);
            
            // The image is cleared so the second header cell holds only a space.
            cell.setImage(null);
            cell.getColumn().setText(new Phrase(" " ));
            cell.setVerticalAlignment(PdfPCell.ALIGN_TOP);
            cell.setBorder(0);
            tbl.addCell(cell);
            
            // The header table becomes the first cell of the main table's first row.
            cell = new PdfPCell(tbl);
            cell.setVerticalAlignment(PdfPCell.ALIGN_TOP);
            cell.setBorder(0);
            mainTable.addCell(cell);
            
            
            // create contact
            PdfPTable clientDetails = new PdfPTable(2);
            
            // Widths 1:2 give the blank label column one third and the right-aligned value column
            // two thirds.
            clientDetails.setWidths(new float[]{1,2});
            
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            
            // Four blank cells fill two spacer rows of the two-column contact table.
            clientDetails.addCell(cell);
            clientDetails.addCell(cell);
            clientDetails.addCell(cell);
            clientDetails.addCell(cell);
            
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            cell.getColumn().setText(new Paragraph(paymentReceipt.getCompanyPostalAddress1() , fontEn));
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            
            
            // Non-English languages show localised address text from lang with an empty default;
            // English shows the receipt's second address line.
            if(!("en_EN".equals(lang.getCurrentLangCode()))) {
                cell.getColumn().setText(new Paragraph(lang.getString("BC Adress", null, "") , fontCn));
                
            } else {
                cell.getColumn().setText(new Paragraph(paymentReceipt.getCompanyPostalAddress2(), fontEn));
            }
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            cell.getColumn().setText(new Paragraph("T " + paymentReceipt.getCompanyTelephone(), fontEn));
            
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            cell.getColumn().setText(new Paragraph("F " + paymentReceipt.getCompanyFax(), fontEn));
            clientDetails.addCell(cell);
            
            cell = new PdfPCell(new Phrase(" "));
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            clientDetails.addCell(cell);
            cell.getColumn().setText(new Paragraph(paymentReceipt.getCompanyUrl().replace("http://", ""), fontEn));
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            cell.setBorder(0);
            clientDetails.addCell(cell);
            
            // The contact block completes the main table's first row as its second column.
            cell = new PdfPCell(clientDetails);
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            mainTable.addCell(cell);
            
            // lang is declared as AltLang, so this test is true whenever lang is non-null and
            // false only for null.
            if(lang instanceof AltLang) {
                cell.getColumn().setText(new Paragraph(lang.getString("Receipt Issued to" , null, ""), fontCn));
                
            } else {
                cell.getColumn().setText(new Paragraph("Receipt Issued to", fontEn));
            }
            
            // The colon is appended after whichever label was set.
            cell.getColumn().addText(new Phrase(":", fontEn));
            cell.setBorder(0);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            mainTable.addCell(cell);
            
            // The column text is reset to an empty phrase so the receipt number label is appended
            // to an empty column.
            cell.getColumn().setText(new Phrase("", fontEn));
            
            // create student and class detail
            if(lang instanceof AltLang) {
                cell.getColumn().addText(new Phrase(lang.getString("Receipt number", null, "") , fontCn));
            } else {
                cell.getColumn().setText(new Paragraph("Receipt number", fontEn));
            }
            
            // The reference follows the label as ": " plus the value, in Helvetica.
            cell.getColumn().addText(new Phrase( ": " +paymentReceipt.getPaymentReference() , fontEn));
            cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            cell.setBottom(0);
            mainTable.addCell(cell);
            
            
            // The one-column student table has three lines: name with the number in brackets,
            // three street fields joined by spaces, then locality, postcode and country; string
            // concatenation prints a null field as "null".
            PdfPTable studentDetails = new PdfPTable(1);
            cell = new PdfPCell(new Phrase(paymentReceipt.getStudentName() + " (" +  paymentReceipt.getStudentNumber()  +")", fontEn));
            cell.setBorder(0);
            studentDetails.addCell(cell);
            cell = new PdfPCell(new Phrase(paymentReceipt.getStreet1() + " " + paymentReceipt.getStreet2() + " " +  paymentReceipt.getStreet3()  , fontEn));
            cell.setBorder(0);
            studentDetails.addCell(cell);
            cell = new PdfPCell(new Phrase( paymentReceipt.getLocality() + " " + paymentReceipt.getPostcode() + " " + paymentReceipt.getCountry()  , fontEn));
            cell.setBorder(0);
            studentDetails.addCell(cell);
            
            cell = new PdfPCell(studentDetails);
            cell.setBorder(0);
            mainTable.addCell(cell);
            
            // Create blank line
            cell.getColumn().setText(new Paragraph(" "));
            cell.setBorder(0);
            mainTable.addCell(cell);
            mainTable.addCell(cell);
            mainTable.addCell(cell);
            mainTable.addCell(cell);
            mainTable.addCell(cell);
            
            // The note is built as label, " : " and message in one cell spanning both columns.
            cell = new PdfPCell(new Phrase(""));
            if(lang instanceof AltLang) {
                
                cell.getColumn().addText(new Phrase(lang.getString("Note", null, "") , fontCn));
            } else {
                cell.getColumn().setText(new Paragraph("Note"));
            }
            cell.getColumn().addText(new Phrase(" : "));
            
            if(lang instanceof AltLang) {
                cell.getColumn().addText(new Phrase(lang.getString("This is only a temporary receipt. The local government tax receipt (GUI) will be given on the first day of the course." , null, "") , fontCn));
            } else {
                
                cell.getColumn().setText(new Paragraph("This is only a temporary receipt. The local government tax receipt (GUI) will be given on the first day of the course."));
            }
            
            // Colspan 2 fills a whole row of the two-column main table.
            cell.setColspan(2);
            cell.setPaddingBottom(5);
            cell.setBorder(0);
            mainTable.addCell(cell);
            
            // Item rows are chosen by the XPath "//item" from the receipt's item data, and this
            // cell keeps its default border.
            cell = new PdfPCell( createTableDetails(fontCn,lang,paymentReceipt.getItemData().getNodes("//item")));
            cell.setColspan(2);
            mainTable.addCell(cell);
            
            document.add(mainTable);
            document.close();
        }
        catch (Exception e){
            e.printStackTrace();
            IOException ioe = new IOException(e.toString());
            ioe.initCause(e);
            throw ioe;
        }
    }
    
    // Receipt Table
    private static PdfPTable createTableDetails(Font font, AltLang lang,XNodes itemData) {
        System.out.println("LoginProductionHelper.createTableDetails()");
        try {
            
            // Three columns with widths 1:4:1 give the description four of six parts.
            PdfPTable tbl = createEmptyTable(3);
            tbl.setWidths(new int[]{1,4,1});
            
            // One header cell is styled once (light gray, padding 8, bottom 12) and reused for all
            // three headers, with only the alignment changed before each add.
            PdfPCell pdfCell = new PdfPCell();
            pdfCell.setBackgroundColor(Color.LIGHT_GRAY);
            pdfCell.setBorder(0);
            pdfCell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            pdfCell.setPadding(8);
            pdfCell.setPaddingBottom(12);
            pdfCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            
            // Header labels always go through lang.getString, so this method needs a non-null
            // lang.
            pdfCell.getColumn().setText(new Phrase(lang.getString("Date", null, "") ,font));
            tbl.addCell(pdfCell);
            pdfCell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
            pdfCell.getColumn().setText(new Phrase(lang.getString("Description", null, ""),font));
            tbl.addCell(pdfCell);
            pdfCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            
            pdfCell.getColumn().setText(new Phrase(lang.getString("Amount" , null, "") ,font));
            tbl.addCell(pdfCell);
            
            // ctr counts rows from 1, so odd rows get #EAEAEA and even rows #DFDFDF; three items
            // give EA, DF, EA.
            int ctr = 0;
            itemData.first();
            while(itemData.next()){
                String bgcolor = "#EAEAEA";
                ctr++;
                if((ctr % 2) == 0){
                    bgcolor = "#DFDFDF";
                }
                
                // Each cell is parsed from a td snippet, and getCell takes the PdfPCell out of the
                // parsed IncCell.
                PdfElement<IncCell> elm = createNewElement("td",itemData.getText("date"));
                elm.loadProperty("align", "center");
                elm.loadProperty("bgcolor", bgcolor);
                tbl.addCell(elm.getNewElement().getCell());
                
                elm = createNewElement("td",itemData.getText("description"));
                elm.loadProperty("align", "left");
                elm.loadProperty("bgcolor", bgcolor);
                tbl.addCell(elm.getNewElement().getCell());
                
                // The raw amount text goes through StringUtil.formatCurrency before it is placed
                // in the cell.
                elm = createNewElement("td", StringUtil.formatCurrency(itemData.getText("amount")) );
                elm.loadProperty("align", "right");
                elm.loadProperty("bgcolor", bgcolor);
                tbl.addCell(elm.getNewElement().getCell());
                
            }
            
            return tbl;
        } catch(Exception e) {
            // The unchecked rethrow is caught by createPdf's handler and turned into an
            // IOException there.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Parses a 750-wide HTML table with one row of empty cells, e.g. columns=3 gives three td
     * tags, so the resulting PdfPTable takes its width and column count from the HTML.
     */
    private static PdfPTable createEmptyTable(int columns) throws IOException {
        StringBuffer html = null;
        
        html= new StringBuffer();
        html.append("<table width=\"750\">");
        html.append("<tr>");
        for( int cnt = 0; cnt < columns; cnt ++ ) {
            html.append("<td></td>");
        }
        html.append("</tr>");
        html.append("</table>");
        StyleSheet s = new StyleSheet();
        
        PdfPTable tbl = null;
        List<Element> parseToList = HTMLWorker.parseToList(new StringReader(html.toString()), s);
        
        for(Element e: parseToList) {
            
            if(e instanceof PdfPTable){
                tbl = (PdfPTable) e;
                // Dropping the placeholder row leaves the table empty, so the first addCell starts
                // a new row.
                tbl.getRows().remove(0);
                break;
            }
        }
        
        // If no PdfPTable was parsed, the fallback has the right column count but no HTML width.
        if(tbl == null)
            return new PdfPTable(columns);
        
        return tbl;
    }
    /**
     * Returns an unbuilt PdfElement that callers extend with align and bgcolor before calling
     * getNewElement; any exception from the PdfReader call is caught and ignored.
     */
    private static PdfElement<IncCell> createNewElement(String tag,String value) {
        try {
            new PdfReader("");
        } catch(Exception e) {
            
        }
        PdfElement<IncCell> pdfElement = new PdfElement<IncCell>(tag,value);
        // The class attribute refers to the style loaded into this element's own stylesheet, so
        // the parsed cell text is gray.
        pdfElement.loadProperty("class", "table-text");
        pdfElement.loadStyle("table-text", "color", "gray");
        pdfElement.loadProperty("valign", "middle");
        
        return pdfElement;
    }
}
