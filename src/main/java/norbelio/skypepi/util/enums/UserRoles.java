/*
 * Lists user roles, each with its numeric role id, a display description and a super-user flag.
 * getUserRole turns a stored role id back into its constant.
 */
package norbelio.skypepi.util.enums;

public enum UserRoles {
	
	SYSTEM_ADMINISTRATOR (1,"System Administrator",false),
	CUSTOMER_SERVICE (2,"Customer Service",false),
	STUDENT_PARENT_PORTAL (4,"Student & Parent Portal",false),
	TEACHER (9,"Teacher",false),
	/**
	 * Only constant whose super-user flag is true.
	 */
	SUPER_USER(18,"Super User",true),
	FINANCE(19,"Finance",false),
	SENIOR_TEACHER (20,"Senior Teacher",false),
	REGISTRAR(23,"Registrar",false),
	TC_MANAGER(24,"IC Manager",false),
	CUSTOMER_SERVICE_DESK(26,"Customer Service Cash Desk",false),
	SPONSOR(29,"Sponsor",false),
	CALL_CENTRE(30,"Call Center",false),
	REGIONAL_MANAGER(31,"Regional Manger",false);
	
	private int roleId;
	private String description;
	private boolean isSuperUser;
	
	UserRoles(int roleId, String description, boolean isSuperUser) {
		this.roleId = roleId;
		this.description = description;
		this.isSuperUser = isSuperUser;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getDescription() {
		return description;
	}
	
	public boolean isSuperUser() {
		return isSuperUser;
	}
	
	/**
	 * Scans values() in declaration order and returns the first role whose id matches. The ids are
	 * distinct, so at most one can match: getUserRole(20) gives SENIOR_TEACHER, while
	 * getUserRole(3) finds nothing and returns null, which callers must check.
	 */
	public static UserRoles getUserRole(int roleId) {
		for(UserRoles userRoles : UserRoles.values()) {
			if(userRoles.getRoleId() == roleId) {
				return userRoles;
			}
		}
		return null;
	}

}
