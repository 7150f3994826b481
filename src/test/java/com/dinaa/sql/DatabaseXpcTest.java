/*
 * Calls database XPCs by entity and method name, with an optional XML where clause and attribute
 * name/value pairs, and checks the XPath shape of each answer: how levels nest, row counts,
 * literal values and sort order. The helpers build the where clauses and counts that the tests
 * share. Inserts answer the new key, which later calls in the same test pass on. Only the
 * documents test deletes the rows it adds.
 */
package com.dinaa.sql;

import static org.junit.Assert.assertEquals;
import static norbelio.test.Db.run;

import org.junit.Test;

import com.dinaa.data.XData;

import norbelio.wbd.util.PublicUtil;

/** The database XPCs through Xpc.run() and the registry, on the H2 database made from schema.sql. */
public class DatabaseXpcTest {

	/**
	 * The number of nodes the path matches; a path with no match gives 0.
	 */
	private static int count(XData data, String path) throws Exception {
		return data.getNodes(path).getNumNodes();
	}

	/**
	 * One equality test of a column against a literal; the value goes in as given, so it must
	 * already be XML text. For example, eq("settingType", "ES") compares settingType with ES.
	 */
	private static String eq(String operand, String value) {
		return "<whereClause><expr op='eq'><operand>" + operand + "</operand><operand type='literal'>" + value
				+ "</operand></expr></whereClause>";
	}

	@Test
	public void siteLanguageAndPaymentSettingsSelectsNestTheirLevels() throws Exception {
		XData site = run("portal.siteLanguage", "select", null, "siteId", "1");
		assertEquals(3, count(site, "/select/site/language"));
		// The predicate picks the one language of type local among the site's three.
		assertEquals("ko_KR", site.getText("/select/site/language[languageType='local']/languageCode"));
		assertEquals(3, count(run("portal.countryLanguage", "select", null, "countryId", "2"), "/select/country/languages"));
		assertEquals(8, count(run("skypepi.portalPaymentGateway", "select", null, "paymentGatewayId", "4"),
				"/select/portalPaymentGateway/portalPaymentGatewayDetails"));
		// Both entities answer under the same root and level names, so one path checks the
		// endpoint setting of each.
		for (String entity : new String[] { "skypepi.portalSitePaymentGateway", "skypepi.portalSitePaymentGatewaySelect" }) {
			XData endpoints = run(entity, "select", eq("settingType", "ES"), "siteId", "1");
			assertEquals("http://localhost:8080/WSPEPiService.asmx", endpoints.getText(
					"/select/portalSitePaymentGateway/portalSitePaymentGatewayDetails[paymentGatewayDetailsId='16']/value"));
		}
		run("phinza.D.portalDocuments", "insert", null, "documentId", "7", "title", "Handbook", "type", "pdf");
		run("phinza.D.portalSiteDocuments", "insert", null, "documentId", "7", "siteId", "1");
		assertEquals("Handbook", run("skypepi.portalSiteDocuments", "select", null, "siteId", "1")
				.getText("/select/portalSiteDocuments[documentID='7']/title"));
		// The rows are removed in the reverse order of their inserts, the site mapping before the
		// document it names.
		run("phinza.D.portalSiteDocuments", "delete", null, "documentId", "7");
		run("phinza.D.portalDocuments", "delete", null, "documentId", "7");
	}

	@Test
	public void blogInsertAndTheBlogSelects() throws Exception {
		// The insert answers the new blog's key at //blog_id, which the mapping, update and
		// selects then use.
		String blogId = run("phinza.V.blog", "insert", null, "title", "Open day", "content", "Come", "titleLocal", "",
				"expirationDate", "", "deleted", "false", "createdDate", PublicUtil.getCurrentDateAndTime()).getText("//blog_id");
		run("phinza.D.blogCategoryMap", "put", null, "blogId", blogId, "blogCategoryId", "1");
		run("phinza.D.blogSite", "put", null, "blogId", blogId, "siteId", "1");
		// Without an approveDate the blog would fail the notnull test of the select below.
		run("phinza.D.blog", "update", null, "blogId", blogId, "blogCategoryId", "1", "approveDate", "2024-01-01 10:00:00");
		// Matches a blog whose expirationDate equals the empty literal and whose approveDate is
		// set; the insert gave an empty expirationDate.
		XData blog = run("blog.blogDetails", "select", "<whereClause><expr op='and'><expr op='or'><expr op='eq'>"
				+ "<operand>expirationDate</operand><operand type='literal'></operand></expr></expr><expr op='notnull'>"
				+ "<operand>approveDate</operand></expr></expr></whereClause>", "blogId", blogId, "deleted", "false");
		assertEquals("General", blog.getText("/select/blog/blogCategory/blogCategoryName"));
		assertEquals("MAIN", blog.getText("/select/blog/blogSite/siteCode"));
		assertEquals("General", run("blog.blogCategoryMap", "select", null, "mapBlogId", blogId).getText("/*/blogCategory/blogCategoryName"));
		assertEquals("1", run("blog.blogSiteMap", "select", null, "mapBlogId", blogId).getText("/*/blogSite/siteId"));
		assertEquals("Open day", run("blog.blogCategory", "select", null, "blogSiteSiteId", "1", "blogId", blogId)
				.getText("/select/blogCategory/title"));
	}

	@Test
	public void reportAbuseListSearchesFiltersAndSorts() throws Exception {
		// Rows go in as days 01, 03, 02, so a descending sort on reportedDate must move Ann03 from
		// second place to first.
		for (String day : new String[] { "01", "03", "02" }) {
			run("phinza.D.blogReportAbuse", "insert", null, "reporterName", "Ann" + day, "reportedDate", "2024-05-" + day + " 09:00:00",
					"verified", "false");
		}
		XData list = run("blog.blogReportAbuseList", "select", null, "searchField", "reporterName", "txtvalue", "Ann",
				"filter", "false", "fieldName", "reportedDate", "getSort", "desc");
		assertEquals("Ann03", list.getText("/select/blogReportAbuse[1]/reporterName"));
		assertEquals(3, count(list, "/select/blogReportAbuse"));
		// A date search in dd/MM/yyyy form, from and to the same day, matches only the row dated
		// 2024-05-02.
		assertEquals(1, count(run("blog.blogReportAbuseList", "select", null, "searchField", "reportedDate",
				"txtvalue", "02/05/2024", "txtvalue2", "02/05/2024"), "/select/blogReportAbuse"));
	}

	@Test
	public void siteAndPaymentGatewayInsertsAnswerTheNewId() throws Exception {
		// This insert answers the new key under /select/record, as site_id.
		String siteId = run("phinza.V.site", "insert", null, "siteCode", "SECOND", "siteName", "Second").getText("/select/record/site_id");
		assertEquals("SECOND", run("phinza.D.site", "select", null, "siteId", siteId).getText("/select/site/siteCode"));
		String id = run("phinza.V.portalSitePaymentGateway", "insert", null, "siteId", siteId, "paymentGatewayId", "1",
				"active", "1").getText("/select/record/sitepaymentgatewayid");
		assertEquals("Gopi", run("skypepi.portalSitePaymentGateway", "select", null, "sitePaymentGatewayId", id)
				.getText("/select/portalSitePaymentGateway/name"));
	}

	@Test
	public void selectLayerRules() throws Exception {
		// a join with no match: the row comes back without the level it has no rows of
		run("phinza.D.portalPaymentGateway", "insert", null, "paymentGatewayId", "9", "name", "No details");
		// Gateway 9 has no detail rows, so the select still answers its row but with no details
		// level.
		XData gopi = run("skypepi.portalPaymentGateway", "select", null, "paymentGatewayId", "9");
		assertEquals(1, count(gopi, "/select/portalPaymentGateway"));
		assertEquals(0, count(gopi, "//portalPaymentGatewayDetails"));
	}
}
