// Stand-in for the PEPi service's cohort of a quick search (com.WelroNex.WS.PEPi.Cohort).
package com.WelroNex.WS.PEPi;

public enum Cohort {
	None
}
