/*
 * Configures a designer widget that wraps a single child, stored under the fixed child index
 * "child", and draws it in the designer, preview and production (JSP) outputs. init defines the
 * id, style class, site name, width and height properties that the render methods read. The
 * designer view shows the site name above a sized box that becomes a drop target when empty and
 * editable. The JSP view wraps the child's own JSP output in a div between beforeProductionCode
 * and afterProductionCode. The child is saved inside a <child> element and read back from
 * ./child/widget, so loading and saving stay in step.
 */
package norbelio.skypepi.widgets;

import com.dinaa.data.XDataException;
import com.dinaa.data.XNodes;
import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import java.io.PrintWriter;

import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.DesignerHelper;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.UserPreferences;
import norbelio.wbd.WbdChildIndex;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;
import norbelio.wbd.WidgetId;
import norbelio.wbd.ZoneWidget;

public class SiteContainerWidget extends WbdWidgetController {
	private static final String SNIPPET_PREVIEW = "siteContainer_preview.html";
	private static final String SNIPPET_PRODUCTION = "siteContainer_production.jsp";
	/**
	 * Passed as the final argument to beforeProductionCode in renderForJSP.
	 */
	private static final boolean USE_PRODUCTION_HELPER = false;
	
	// Names for property values
	private static final String INDEX_OF_CHILD = "child";
	
	@Override
	protected void init(WbdWidget instance) throws WbdException {
		// Empty defaults matter: renderForJSP leaves out the id attribute and the width and height
		// style entries while these stay "".
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		instance.defineProperty(new WbdStringProperty("class", null, "Style Class", ""));
		
		// Settings for this container
		instance.defineProperty(new WbdStringProperty("siteName", null, "Full Site Name", "Full Site Name"));
		instance.defineProperty(new WbdStringProperty("width", null, "Width", ""));
		instance.defineProperty(new WbdStringProperty("height", null, "Height", ""));
	}
	
	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance,
			UimData ud,
			CodeInserterList codeInserterList) throws WbdException {
		// Each mode in the chain adds an empty inserter array, so no code is inserted in DESIGN,
		// PREVIEW, PRODUCTION or CONTROLLER mode; any other mode adds nothing at all.
		WbdGenerator.GenerationMode mode = generator.getMode();
		if (mode == WbdGenerator.GenerationMode.DESIGN) {
			CodeInserter codeInserters[] = {
			};
			codeInserterList.add(codeInserters);
		} else  if (mode == WbdGenerator.GenerationMode.PREVIEW) {
			CodeInserter codeInserters[] = {
			};
			codeInserterList.add(codeInserters);
		} else if (generator.getMode() == WbdGenerator.GenerationMode.PRODUCTION || generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
			CodeInserter codeInserters[] = {
			};
			codeInserterList.add(codeInserters);

		}
	}

	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "Site Container";
	}
	
	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		// The size is reported as unknown rather than worked out from the width and height
		// properties.
		return WbdSizeInfo.unknownSizeInfo();
	}
	
	
	
	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {
		// The preview is a static snippet whose only parameter is siteName, built by
		// getSnippetParams.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	
	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud,
			WbdRenderHelper rh) throws WbdException {
		
		// Some properties for the grid cell.
		String siteName = instance.getProperty("siteName", null);
		String width = instance.getProperty("width", null);
		String height = instance.getProperty("height", null);
		UserPreferences pref = DesignerHelper.getUserPreferences(ud);
		int depth = instance.getDepth();
		UserPreferences.ColorScheme colorScheme = pref.getCurrentColorScheme();
		// The border colour depends on nesting depth, so nested containers can show in different
		// colours of the current scheme.
		String lineColor = colorScheme.getLineColor(depth);
		int lineWidth = pref.getGridLineWidth();
		
		
		// Find the element at this position in the grid.
		WbdChildIndex index = new WbdChildIndex(INDEX_OF_CHILD);
		// The same "child" index is used here, in renderForJSP, loadPropertiesFromXml and
		// writeProperties, so all four work on the same single child.
		WbdWidget child = instance.findChildByIndex(index);
		
		// Get the 'style' for the div surrounding the widget.
		String style = "";
		
		// Get the width and height from these properties, or use a small default for an empty cell.
		if (! width.equals("")) {
			// For example, width "200px" gives " width:200px;". With no width and no child the
			// cell is forced to 12px so an empty drop target stays visible; with a child the div
			// takes the child's size.
			style += " width:"+width+";";
		} else {
			if (child == null)
				style += "width: 12px;";
		}
		if (! height.equals("")) {
			style += " height:"+height+";";
		} else {
			if (child == null)
				style += "height: 12px;";
		}
		// The grid border is added only when the generator is set to show the grid, using the
		// user's line width in pixels.
		if(generator.getShowGrid()){
			style += "border-style: solid;";
			style += "border-width: " + lineWidth + "px;";
			style += "border-color: "+ lineColor +";";
		}
		// The site name is written as it stands into a grey label above the cell.
		rh.append("<div style='font-size:12px;color:gray;text-align:left;'>" + siteName + "</div>");
		
		// this div will contain the widget
		String id=null;
		String cell_styleClass = "";
		
		// The cell id is built from this widget, the "cell" prefix and the child index, giving
		// each container's cell its own id.
		WidgetId containerWidgetId = new WidgetId(instance);
		containerWidgetId.setPrefix("cell");
		containerWidgetId.setIndex(index);
		id = "id='" +containerWidgetId.fullPath() + "'";
		// Only an empty cell the current user may edit gets the designer-droppable class.
		if (child == null) {
			// This cell is empty - allow the user to drop something here.
			if (instance.mayEdit(ud)) {
				cell_styleClass += " designer-droppable" ;
			}
		}
		rh.append("<div "+id+" style=\"" + style + "\" class=\""+cell_styleClass+"\">");
		
		// Render any child
		if (child != null) {
			
			// Render the widget within this server
			if (child.getController() instanceof ZoneWidget) {
				child.getController().renderForPreview(generator, child, ud, rh);
			} else {
				child.renderForDesignerWithWrapper(generator, ud, rh); // This will wrap a div to enable drag drop with the widget
			}
		}
		rh.append("</div>");
	}
	
	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance,
			UimHelper ud, WbdRenderHelper rh) throws Exception {
		String elementId = instance.getProperty("elementId", null);
		String className = instance.getProperty("class", null);
		String width = instance.getProperty("width", null);
		String height = instance.getProperty("height", null);
		
		// Order matters: beforeProductionCode and the production snippet come before the markup,
		// and afterProductionCode closes the output last.
		rh.beforeProductionCode(generator, instance, getSnippetParams(generator, instance, ud), USE_PRODUCTION_HELPER);
		rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
		
		String style = "";
		
		if(! width.equals("")){
			style += " width:"+width+";";
		}
		if(! height.equals("")){
			style += " height:"+height+";";
		}
		
		String idstr = "";
		// The id is trimmed, so an id made only of spaces produces no id attribute.
		if (!elementId.trim().equals(""))
			idstr = " id=\""+elementId.trim()+"\"";
		
		rh.append("<div" + idstr + " class='" + className + "' style=\"" + style + "\"");
		rh.append(">");
		
		WbdChildIndex index = new WbdChildIndex(INDEX_OF_CHILD);
		WbdWidget child = instance.findChildByIndex(index);
		// The child renders its own JSP inside this div through its controller, so nested
		// containers recurse.
		if (child != null) {
			WbdWidgetController controller = child.getController();
			controller.renderForJSP(generator, child, ud, rh);
		}
		
		rh.append("</div>\n");
		rh.append("<br />\n");
		rh.append("<% } %>");
		
		rh.afterProductionCode(generator, instance);
	}
	private SnippetParam[] getSnippetParams(WbdGenerator generator, WbdWidget instance,
			UimData ud) throws WbdException {
		// siteName is the only value passed to both the preview and the production snippets.
		String siteName = instance.getProperty("siteName", null);
		SnippetParam snippetParams[] = {
				new SnippetParam("siteName", siteName)
		};
		return snippetParams;
	}
	
	@Override
	protected void loadPropertiesFromXml(WbdGenerator wbdgc,
			WbdWidget parent, XNodes node) throws WbdException {
		// The base class loads this widget's own properties first. After that, only the first
		// <child> element and the first <widget> inside it are read, and any others are ignored.
		super.loadPropertiesFromXml(wbdgc, parent, node);
		
		// Get this cell's child, and save it as our child
		try {
			XNodes nodes = node.getNodes("./child");
			if (nodes.next()) {
				XNodes child = nodes.getNodes("./widget");
				if (child.next()) {
					WbdWidget ch = WbdWidget.loadBasicPropertiesFromXml(wbdgc, child);
					WbdChildIndex index = new WbdChildIndex(INDEX_OF_CHILD);
					// The loaded widget is attached to parent under the "child" index, where the
					// render methods and writeProperties look it up.
					ch.setParent(parent, index);
				}
			}
		} catch (XDataException e) {
			// XML lookup failures are rethrown as WbdException, which keeps the method's declared
			// exception type.
			throw new WbdException("Error finding cell widget: " + e);
		}
	}
	
	@Override
	protected void writeProperties(WbdGenerator generator, WbdWidget instance,
			PrintWriter pw, int indent) throws WbdException {
		instance.getProperties().writeProperties(pw, indent, null);
		
		// If this cell contains a widget, save that widget as the child of this cell.
		WbdChildIndex index = new WbdChildIndex(INDEX_OF_CHILD);
		WbdWidget child = instance.findChildByIndex(index);
		if (child != null) {
			// The <child> wrapper matches the ./child path that loadPropertiesFromXml reads.
			// Nothing is written when the cell is empty.
			pw.println(indentStr(indent) + "<child>");
			// Save to file the child widget and all of it's children.
			child.saveToFile(generator, pw, indent+1);
			pw.println(indentStr(indent) + "</child>");
		}
	}
	
}
