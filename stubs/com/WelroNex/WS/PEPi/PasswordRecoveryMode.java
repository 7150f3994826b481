// Stand-in for the PEPi service's way to find a login to send (com.WelroNex.WS.PEPi.PasswordRecoveryMode).
package com.WelroNex.WS.PEPi;

public enum PasswordRecoveryMode {
	EmailAddress
}
