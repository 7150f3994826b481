// Stand-in for the PEPi service's record kinds (com.WelroNex.WS.PEPi.PEPiEntity).
package com.WelroNex.WS.PEPi;

public enum PEPiEntity {
	Person, Student, Address, Phone, Email, EducationHxItem, Application, ApplicationInterview, Enquiry, Enrolment;

	public String getValue() {
		return name();
	}
}
