/*
 * Lists blog categories for the admin page. preFetch reads sort, searchField and txtvalue from the
 * request, then selects from phinza.D.blogCategory with an optional prefix search and an order by
 * name, and stores the reply in category. Afterwards the sort field holds the direction the next
 * request should ask for, and sortClass holds the arrow state for the current one.
 */
package norbelio.blog.productionHelpers;

import com.dinaa.data.XData;
import com.dinaa.ui.UimData;
import com.dinaa.xpc.Xpc;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import norbelio.misc.JspHelper;
import norbelio.wbd.WbdProductionHelper;
import norbelio.wbd.util.PublicUtil;

public class BlogAdminCategoryListProductionHelper extends WbdProductionHelper {
	
	private XData category;
	private String sort = "default";
	private String sortClass = "";
	private String txtvalue;
	public BlogAdminCategoryListProductionHelper(Properties prop) {
		super(prop);
	}

	@Override
	public XData preFetch(UimData ud) throws Exception {
		
		
		      JspHelper uh =(JspHelper) ud;
		      HttpServletRequest request = uh.getRequest();
		      // This local shadows the sort field; the field is written only through setSort
		      // below.
		      final String sort = request.getParameter("sort") == null ? "default" : request.getParameter("sort");
		      String searchField = request.getParameter("searchField") == null ? "" : request.getParameter("searchField");
		      setTxtvalue(request.getParameter("txtvalue") == null ? "" : request.getParameter("txtvalue"));
      		  Xpc xpc = PublicUtil.getXpc();
			  xpc.start("phinza.D.blogCategory", "select");
			 if(!"".equals(searchField) && !"".equals(getTxtvalue())){
		      	// Only a prefix match: the wildcard follows the value, so txtvalue ab matches abc
		      	// but not cab.
		      	xpc.input("<whereClause><expr op='like' returnType='char'><operand>"+ XData.xmlFmt(searchField) +"</operand><operand type='literal'>"+XData.xmlFmt(getTxtvalue())+"%</operand></expr></whereClause>");		      	
			 }
			  // Default adds no order clause; asc and any other value order by blogCategoryName.
			  if("default".equals(sort)){
				  setSort("asc");
				  setSortClass("default");
			  }else if("asc".equals(sort)){
				  xpc.input("<orderClause><blogCategoryName orderType='asc' /></orderClause>" );
				  setSort("desc");
				  setSortClass("uparrow");
			  }else{
		          xpc.input("<orderClause><blogCategoryName orderType='desc' /></orderClause>" );
		          setSort("asc");
		          setSortClass("downarrow");
		      }
			  XData inputCategory = xpc.run();	
			
			  setCategory(inputCategory);
		
		return null;
	}

	public XData getCategory() {
		return category;
	}

	public void setCategory(XData category) {
		this.category = category;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSortClass() {
		return sortClass;
	}

	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}
	
	public String getTxtvalue() {
		return txtvalue;
	}

	public void setTxtvalue(String txtvalue) {
		this.txtvalue = txtvalue;
	}
	

}
