/*
 * Tests the blog feature end to end over HTTP, using one signed-on session shared by every test.
 * Each test posts to an admin page to save a blog, category, comment or setting. It then checks
 * the result two ways: in the database, through a one-value SQL query, and on the reader or admin
 * pages. Sign-on happens once before any test runs, so every test depends on it succeeding.
 * addBlog saves a blog and then approves it, taking the highest blog id as the new one, which
 * holds only while nothing else adds a blog in between.
 */
package norbelio.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.BeforeClass;
import org.junit.Test;

import norbelio.skypepi.util.StringUtil;
import norbelio.test.Db;
import norbelio.test.Session;
import norbelio.wbd.util.PublicUtil;

/** The blog pages through the page servlet: admin pages save what the reader pages show. */
public class BlogPagesTest {
	/**
	 * Shared by all tests and signed on once in signIn, so whatever state it holds carries from
	 * one test to the next.
	 */
	private static Session alice = new Session();

	/**
	 * Runs once before the tests; the sign-in answering 302, a redirect, is the only check that
	 * sign-on worked.
	 */
	@BeforeClass
	public static void signIn() throws Exception {
		// The blog pages need sign-on
		assertEquals("302", alice.signIn("alice", "alice-pass")[0]);
	}

	/**
	 * Form values are URL-encoded as UTF-8 so spaces and markup such as <p> survive the form body;
	 * for example "Sports Day" is sent as "Sports+Day".
	 */
	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/**
	 * Runs raw SQL through the generic SQL service and answers the text of the first column of the
	 * first record, so it suits one-value queries such as max(...) or a lookup by id.
	 */
	private static String sql(String sql) throws Exception {
		return Db.run("phinza.V.GenericSql", "query", null, "sql", sql).getText("/select/record[1]/*[1]");
	}

	/** Saves a new blog in the admin details page and approves it; answers its id. */
	private static String addBlog(String title, boolean allowComments) throws Exception {
		// An empty blogId makes this an add rather than an update; bdAllowComments is sent only
		// when comments are allowed, since an unticked box is simply absent from a form post.
		String[] added = alice.post("/ttsvr/blog-admin-details.html", "op=blogAdminBlogDetails&subop=addBlogDetail&blogId="
				+ "&navpointSuccess=/ttsvr/blog-admin.html&bdLanguage=en_EN&bdTitle_english=" + enc(title)
				+ "&ckeditorContentWithImage_english=" + enc("<p>About " + title + "</p>") + "&bdPublishDate=01/02/2026"
				+ "&selPublishTimeHour=09&selPublishTimeMinute=30&selPublishTimeMeridian=AM&bdExpireDate=&bdTags=news"
				+ "&bdAddMetaDescription=true&bdMetaDesc=" + enc(title + " news") + (allowComments ? "&bdAllowComments=true" : ""));
		// An add answers 200 with the admin list, unlike an update's 302; the page text is the
		// failure message if the title's table cell is missing.
		assertEquals("200", added[0]);
		assertTrue(added[1], added[1].contains("<td>" + title + "</td>"));
		// The new blog's id is taken as the largest one, which is right only if no other blog was
		// added between the save and this query.
		String blogId = sql("select max(blog_id) as id from blog");
		// Approved here so the tests can then look for the blog on the reader pages.
		alice.post("/ttsvr/blog-admin-details.html", "op=blogAdminBlogDetails&subop=approveBlog&blogId=" + blogId);
		return blogId;
	}

	@Test
	public void blogSavedInAdminIsWhatReadersSee() throws Exception {
		// The title is checked absent first, so the later presence check proves this test's save
		// and not leftover data.
		assertFalse(alice.get("/ttsvr/blogs.html")[1].contains("Sports Day"));
		String blogId = addBlog("Sports Day", true);
		// The stored title equals the stringToAscii form of the posted title, so the database
		// keeps the converted text.
		assertEquals(StringUtil.stringToAscii("Sports Day"), sql("select title from blog where blog_id = " + blogId));
		// No category or site is posted, yet the new blog is mapped to category 1 and site 1.
		assertEquals("1", sql("select blog_category_id from blog_category_map where blog_id = " + blogId));
		assertEquals("1", sql("select site_id from blog_site where blog_id = " + blogId));

		// The reader list links each title through a blogId query parameter.
		assertTrue(alice.get("/ttsvr/blogs.html")[1].contains("?blogId=" + blogId + "\">Sports Day</a>"));
		assertTrue(alice.get("/ttsvr/blogs-all.html")[1].contains("About Sports Day"));
		String page = alice.get("/ttsvr/blog.html?blogId=" + blogId)[1];
		// The posted publish date, given day first with slashes, comes back with the month spelled
		// out.
		assertTrue(page, page.contains("<h2>Sports Day</h2>") && page.contains("01 February 2026"));
		// The text posted as bdMetaDesc is rendered as the page's meta description.
		assertTrue(page, page.contains("<meta name=\"description\" content=\"Sports Day news\"/>"));
		// The admin details page lists categories as name, then {ID}, then the id.
		assertTrue(alice.get("/ttsvr/blog-admin-details.html?blogId=" + blogId)[1].contains("Categories: General{ID}1"));

		// An update posts subop updateBlogDetail with the existing id; only the title and the
		// content differ from the add.
		String[] edited = alice.post("/ttsvr/blog-admin-details.html", "op=blogAdminBlogDetails&subop=updateBlogDetail&blogId=" + blogId
				+ "&navpointSuccess=/ttsvr/blog-admin.html&bdLanguage=en_EN&bdTitle_english=Sports+Week&ckeditorContentWithImage_english=x"
				+ "&bdPublishDate=01/02/2026&selPublishTimeHour=09&selPublishTimeMinute=30&selPublishTimeMeridian=AM&bdExpireDate=");
		// A successful update answers 302, the redirect to navpointSuccess.
		assertEquals("302", edited[0]);
		assertTrue(alice.get("/ttsvr/blog.html?blogId=" + blogId)[1].contains("<h2>Sports Week</h2>"));

		// Deleting from the admin list removes the blog from both the reader list and the admin
		// list.
		alice.post("/ttsvr/blog-admin.html", "op=blogAdminBlogList&subop=deleteBlogAdminBlogList&blogId=" + blogId);
		assertFalse(alice.get("/ttsvr/blogs.html")[1].contains("Sports Week"));
		assertFalse(alice.get("/ttsvr/blog-admin.html")[1].contains("blogId=" + blogId + "\""));
	}

	@Test
	public void commentAddedApprovedLikedAndReported() throws Exception {
		// Two blogs, one open and one closed to comments, so the comment form can be compared on
		// each.
		String blogId = addBlog("Open Day", true);
		String closedId = addBlog("Closed Day", false);

		// addComment=true asks for the comment form, which renders only on a blog that allows
		// comments.
		assertTrue(alice.get("/ttsvr/blog.html?blogId=" + blogId + "&addComment=true")[1].contains("class=\"addComment\""));
		String closed = alice.get("/ttsvr/blog.html?blogId=" + closedId + "&addComment=true")[1];
		assertTrue(closed.contains("Comments are closed.") && !closed.contains("class=\"addComment\""));

		alice.post("/ttsvr/blog.html", "op=blogComment&subop=addComment&blogId=" + blogId + "&replyId=&alias=&email=a&author=Ally&comment=See+you+there");
		// The new comment's id is the largest in blog_comment, read right after posting.
		String commentId = sql("select max(blog_comment_id) as id from blog_comment");
		// A new comment stays hidden from readers until approved, though it already shows in the
		// admin comments list.
		assertFalse("not approved yet", alice.get("/ttsvr/blog.html?blogId=" + blogId)[1].contains("See you there"));
		assertTrue(alice.get("/ttsvr/blog-admin-comments.html")[1].contains("See you there"));
		alice.post("/ttsvr/blog-admin-comment.html", "op=blogAdminCommentDetails&subop=approveComment&blogCommentId=" + commentId);
		assertTrue(alice.get("/ttsvr/blog.html?blogId=" + blogId)[1].contains("See you there"));
		// After commenting, the comment form comes with the alias prefilled from the author name
		// posted earlier.
		assertTrue(alice.get("/ttsvr/blog.html?blogId=" + blogId + "&addComment=true")[1].contains("name=\"alias\" value=\"Ally\""));

		// The same comment is liked twice from one session; the count checked below stays at 1, so
		// the repeat is not counted.
		for (int i = 0; i < 2; i++) {
			alice.post("/ttsvr/blog.html", "op=blogComment&subop=likeComment&blogId=" + blogId + "&blogCommentId=" + commentId);
		}
		assertEquals("1", sql("select likes_count from blog_comment where blog_comment_id = " + commentId));

		String[] reported = alice.post("/ttsvr/blog.html", "op=blogComment&subop=reportAbuse&blogId=" + blogId + "&blogCommentId="
				+ commentId + "&report=Spam");
		// A report answers, as its whole body, the text of blog setting 13.
		assertEquals(PublicUtil.getBlogSettingContent("13"), reported[1]);
		String list = alice.get("/ttsvr/blog-admin-reports.html")[1];
		// The reports list shows the reporter's full name, taken from the signed-on account, next
		// to the reason.
		assertTrue(list, list.contains("<td>Alice Example</td>") && list.contains("<td>Spam</td>"));
		// The Excel export only has to answer a non-empty body.
		assertTrue(alice.post("/ttsvr/blog-admin-reports.html", "op=blogAdminReportAbuseList&subop=generateExcelReport")[1].length() > 0);
	}

	@Test
	public void categoriesSavedTrimmedAndSorted() throws Exception {
		// The category form marks the name input required in the HTML.
		assertTrue(alice.get("/ttsvr/blog-admin-category.html")[1].contains("name=\"categoryName\" required"));
		// An empty blogCategoryId adds a category; the name is posted with spaces around it, and
		// the lookup by exact name 'Alumni' needs it stored trimmed.
		alice.post("/ttsvr/blog-admin-category.html", "op=blogAdminCategory&blogCategoryId=&categoryName=+Alumni+");
		String id = sql("select blog_category_id from blog_category where blog_category_name = 'Alumni'");
		// Posting again with that id renames the category rather than adding one.
		alice.post("/ttsvr/blog-admin-category.html", "op=blogAdminCategory&blogCategoryId=" + id + "&categoryName=Zoo");
		assertTrue(alice.get("/ttsvr/blog-admin-category.html?blogCategoryId=" + id)[1].contains("value=\"Zoo\""));

		// Sorted by name, General comes before Zoo ascending and after it descending, and each
		// page links to the opposite order.
		String asc = alice.get("/ttsvr/blog-admin-categories.html?sort=asc")[1];
		String desc = alice.get("/ttsvr/blog-admin-categories.html?sort=desc")[1];
		assertTrue(asc.indexOf(">General<") < asc.indexOf(">Zoo<"));
		assertTrue(desc.indexOf(">Zoo<") < desc.indexOf(">General<"));
		assertTrue(asc.contains("?sort=desc") && desc.contains("?sort=asc"));
	}

	@Test
	public void settingSavedFromTheSettingPage() throws Exception {
		// blogSettingId=3 updates an existing setting; success redirects to
		// blogSettingListNavpoint.
		String[] saved = alice.post("/ttsvr/blog-admin-setting.html", "op=blogAdminSetting&subop=saveBlogDetails&blogSettingId=3"
				+ "&basName=Default+area&basContent=Korea&blogSettingListNavpoint=/ttsvr/blog-admin-settings.html");
		assertEquals("302", saved[0]);
		assertTrue(alice.get("/ttsvr/blog-admin-settings.html")[1].contains("<td>Korea</td>"));
		assertTrue(alice.get("/ttsvr/blog-admin-setting.html?blogSettingId=3")[1].contains("value=\"Default area\""));

		// the display columns (setting 9) are the columns checked, not the text
		assertTrue(alice.get("/ttsvr/blog-admin-setting.html?blogSettingId=9")[1].contains("value=\"blogCategoryName\" checked/> Category"));
		// For setting 9 the posted basContent is ignored; the repeated displayedColumn values are
		// stored joined by comma and space, giving "title, author".
		alice.post("/ttsvr/blog-admin-setting.html", "op=blogAdminSetting&subop=saveBlogDetails&blogSettingId=9&basName=Columns&basContent=x"
				+ "&displayedColumn=title&displayedColumn=author&blogSettingListNavpoint=/ttsvr/blog-admin-settings.html");
		assertEquals("title, author", PublicUtil.getBlogSettingContent("9"));
	}

	@Test
	public void blogFormShowsTheSeededRequiredFieldsMessage() throws Exception {
		// a setting added by an admin takes a new id, not the message's
		alice.post("/ttsvr/blog-admin-setting.html", "op=blogAdminSetting&subop=saveBlogDetails&blogSettingId=&basName=Footer&basContent=Thanks"
				+ "&blogSettingListNavpoint=/ttsvr/blog-admin-settings.html");
		// After a new setting is saved, the blog form still shows the seeded required-fields text.
		assertTrue(alice.get("/ttsvr/blog-admin-details.html")[1].contains("<p>Fields marked * are required.</p>"));
	}

	@Test
	public void uploadedFileIsStoredAndListedAsSiteDocument() throws Exception {
		// The latest upload time of site document 1, read before and after, so the upload must be
		// seen to change it.
		String upload = "select max(last_upload_date) as d from portal_site_documents where document_id = 1";
		String before = sql(upload);
		String body = "";
		// The multipart body is built by hand: each field is a part opened by --XyZ, with a
		// CRLF-separated header, a blank line and then the value.
		for (String[] f : new String[][] { { "subop", "uploadFile" }, { "docId", "1" }, { "docType", "Rules" }, { "langCode", "english" } }) {
			body += "--XyZ\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n";
		}
		// The file part carries a filename, and the final boundary ends in -- to close the body.
		body += "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"r.pdf\"\r\n\r\n%PDF-rules\r\n--XyZ--\r\n";
		// The content type is passed explicitly so its boundary matches the one used in the body.
		assertEquals("200", alice.post("/ttsvr/file-upload.html?op=fileUploader", "multipart/form-data; boundary=XyZ", body)[0]);
		// The stored file name is built from docType, localhost and langCode, keeping the upload's
		// .pdf extension, and holds the bytes exactly as sent.
		assertEquals("%PDF-rules", new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("target/filemap/staticDocuments/Rules-localhost-english.pdf")), "UTF-8"));
		String after = sql(upload);
		// The time must be set and differ from the earlier one, so this also passes when there was
		// no upload before (before is null).
		assertTrue(before + " then " + after, after != null && !after.isEmpty() && !after.equals(before));
		assertTrue(alice.get("/ttsvr/file-upload.html")[1].contains("?op=fileUploader"));
	}

	@Test
	public void everyBlogWidgetPreviews() throws Exception {
		// Each page is fetched with ?preview, which must answer 200 and a block whose class ends
		// in " preview".
		for (String page : new String[] { "blogs", "blogs-all", "blog", "blog-admin", "blog-admin-details", "blog-admin-categories",
				"blog-admin-category", "blog-admin-comments", "blog-admin-comment", "blog-admin-reports", "blog-admin-settings",
				"blog-admin-setting", "file-upload" }) {
			String[] shown = alice.get("/ttsvr/" + page + ".html?preview");
			assertEquals(page, "200", shown[0]);
			assertTrue(page, shown[1].contains(" preview\">"));
		}
		// The reader list's preview shows a sample heading for the latest five blogs.
		assertTrue(alice.get("/ttsvr/blogs.html?preview")[1].contains("Latest 5 blogs"));
	}
}
