/*
 * Builds a current-enrolment widget whose page headers depend on the generation mode. Design mode
 * gets the CSS only, and preview gets JavaScript and CSS. Production and controller modes get both
 * plus the production helper and its import. init defines an id string and four navpoint
 * properties, and getSnippetParams passes the four navpoint ids unchanged as snippet parameters.
 * Preview, designer and production each use their own snippet file but receive the same
 * parameters.
 */
package norbelio.skypepi.widgets;

import com.dinaa.ui.UimData;
import com.dinaa.ui.UimHelper;

import norbelio.skypepi.productionHelpers.MyCurrentEnrolmentProductionHelper;
import norbelio.wbd.CodeInserter;
import norbelio.wbd.CodeInserterList;
import norbelio.wbd.JavascriptCodeInserter;
import norbelio.wbd.PageImportCodeInserter;
import norbelio.wbd.SnippetParam;
import norbelio.wbd.StylesheetCodeInserter;
import norbelio.wbd.WbdException;
import norbelio.wbd.WbdGenerator;
import norbelio.wbd.WbdNavPointProperty;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.WbdRenderHelper;
import norbelio.wbd.WbdSizeInfo;
import norbelio.wbd.WbdStringProperty;
import norbelio.wbd.WbdWidget;
import norbelio.wbd.WbdWidgetController;

/**
 * Widget controller with a separate snippet per generation mode.
 */
public class MyCurrentEnrolmentWidget extends WbdWidgetController {
	private static final String SNIPPET_PREVIEW = "myCurrentEnrolment_preview.html";
	private static final String SNIPPET_DESIGN = "myCurrentEnrolment_design.html";
	private static final String SNIPPET_PRODUCTION = "myCurrentEnrolment_production.jsp";
	private static final boolean USE_PRODUCTION_HELPER = true;

	@Override
	protected void init(WbdWidget instance) throws WbdException {
		instance.defineProperty(new WbdStringProperty("elementId", null, "Id", ""));
		
		// These keys are read back in getSnippetParams; an empty default leaves the link unset.
		instance.defineProperty(new WbdNavPointProperty("viewTimetable", null, "Timetable", ""));
		instance.defineProperty(new WbdNavPointProperty("viewAttendance", null, "Attendance", ""));
		instance.defineProperty(new WbdNavPointProperty("viewReceipt", null, "Receipt", ""));
		instance.defineProperty(new WbdNavPointProperty("viewMarksAndGrades", null, "Marks&Grades", ""));
	}

	@Override
	public void getCodeInserters(WbdGenerator generator, WbdWidget instance, UimData ud, CodeInserterList codeInserterList) throws WbdException {
		
		
		// The mode is tested in a chain; a mode matching none of the branches adds no inserters.
		if (generator.getMode() == WbdGenerator.GenerationMode.DESIGN) {
			// Design mode loads only the stylesheet, with no JavaScript header.
			CodeInserter[] arr = {
				new StylesheetCodeInserter(generator, instance, "myCurrentEnrolment_cssHeader.css")
			};
				codeInserterList.add(arr);
			
		} else if (generator.getMode() == WbdGenerator.GenerationMode.PREVIEW) {
			CodeInserter[] arr = {
				new JavascriptCodeInserter(generator, instance, "myCurrentEnrolment_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "myCurrentEnrolment_cssHeader.css")
			};
			codeInserterList.add(arr);
			
		} else if (generator.getMode() == WbdGenerator.GenerationMode.PRODUCTION
				|| generator.getMode() == WbdGenerator.GenerationMode.CONTROLLER) {
			CodeInserter[] arr = {
				new JavascriptCodeInserter(generator, instance, "myCurrentEnrolment_jsHeader.js"),
				new StylesheetCodeInserter(generator, instance, "myCurrentEnrolment_cssHeader.css")
			};
			codeInserterList.add(arr);
			
			// arr2 is null, so the helper is registered without the snippet parameters the JSP
			// render supplies.
			if (USE_PRODUCTION_HELPER) {
				SnippetParam[] arr2 = null;
				codeInserterList.add(WbdProductionHelper.codeInserter(instance, MyCurrentEnrolmentProductionHelper.class.getName(), arr2));
				codeInserterList.add(new PageImportCodeInserter(MyCurrentEnrolmentProductionHelper.class.getName()));
			}
		}
		
		
	}

	@Override
	public String getLabel(WbdWidget instance) throws WbdException {
		return "myCurrentEnrollment";
	}

	@Override
	public WbdSizeInfo getSizeInfo(WbdGenerator generator, WbdWidget instance) throws WbdException {
		return WbdSizeInfo.unknownSizeInfo();
	}

	@Override
	public void renderForPreview(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		// Preview and designer use different snippet files with identical parameters.
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_PREVIEW, getSnippetParams(generator, instance, ud));
	}

	@Override
	public void renderForDesigner(WbdGenerator generator, WbdWidget instance, UimData ud, WbdRenderHelper rh) throws WbdException {
		rh.renderSnippetForStaticPage(generator, instance, SNIPPET_DESIGN,  getSnippetParams(generator, instance, ud));
	}

	@Override
	public void renderForJSP(WbdGenerator generator, WbdWidget instance, UimHelper ud, WbdRenderHelper rh) throws Exception {
		// Constant true, so the production snippet is always emitted between the before/after
		// production calls.
		if (USE_PRODUCTION_HELPER) {
			SnippetParam[] params = getSnippetParams(generator, instance, ud);
			rh.beforeProductionCode(generator, instance, params, true);
			rh.renderSnippetForProduction(generator, instance, SNIPPET_PRODUCTION);
			rh.afterProductionCode(generator, instance);
		}
		
	}
	
	private SnippetParam[] getSnippetParams(WbdGenerator generator,
			WbdWidget instance, UimData ud) throws WbdException {

		// Get the navpoints from the properties
		String timetable = instance.getProperty("viewTimetable", null);
		String attendance = instance.getProperty("viewAttendance", null);
		String receipts = instance.getProperty("viewReceipt", null);
		String marksAndGrades = instance.getProperty("viewMarksAndGrades", null);
		
		
		// Return the parameters (i.e. properties) to insert into the template
		//   (i.e. the snippets)
		SnippetParam[] params = {
				new SnippetParam("viewTimetableNavpoint", timetable),
				new SnippetParam("viewAttendanceNavpoint", attendance),
				new SnippetParam("viewReceiptNavpoint", receipts),
				new SnippetParam("viewMarksGradesNavpoint", marksAndGrades),
		};
		return params;

	}

}
