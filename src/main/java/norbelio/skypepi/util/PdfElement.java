/*
 * Wraps one HTML element as text: a tag, its inner value, an attribute string and a private
 * StyleSheet. getNewElement parses it with HTMLWorker and returns the first result cast to T. The
 * chained loaders must run first, because the markup is built only at that call.
 */
package norbelio.skypepi.util;

import com.lowagie.text.html.simpleparser.HTMLWorker;
import com.lowagie.text.html.simpleparser.StyleSheet;

import java.io.StringReader;
import java.util.ArrayList;

public class PdfElement<T> {

    private String tag;
    private String value;
    private String properties = "";
    private StyleSheet styles;
    private T element;


    public PdfElement(String tag,String value) {
        this.tag = tag;
        this.value = value;
        this.styles = new StyleSheet();
        this.properties = "";
    }

    public PdfElement<T> loadStyle(String style , String key, String value) {
        styles.loadStyle(style, key, value);
        return this;
    }
    public PdfElement<T> loadProperty(String name,String value) {
        // Each call appends name="value" and a space, e.g. align="left"; a repeated name is
        // appended again.
        properties += name + "=\"" + value + "\" ";
        return this;
    }
    public T getNewElement() {
        StringBuffer html = new StringBuffer();
        html.append("<").append(tag).append(" ")
            .append(properties)
            .append(">");

        html.append(value);
        html.append("</").append(tag).append(">");

        ArrayList<T> parseToList = new ArrayList<T>() ;

        try {

            // The cast is unchecked, so T must match what HTMLWorker yields for the tag, such as
            // PdfPTable for table or IncCell for td.
            parseToList = (ArrayList<T>) HTMLWorker.parseToList(new StringReader(html.toString()), styles);

            // keep only the first parsed element
            for (T e: parseToList) {
                element = e;
                break;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        // If parsing fails or yields nothing, this returns the element stored by an earlier call,
        // or null on the first call.
        return element;
    }

}
