// Stand-in for the lookup-list service's cohort (com.WelroNex.WS.Cohort).
package com.WelroNex.WS;

public enum Cohort {
	None
}
