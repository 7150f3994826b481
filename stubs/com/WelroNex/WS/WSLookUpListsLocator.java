// Stand-in for the lookup-list service locator (com.WelroNex.WS.WSLookUpListsLocator): it hands out the
// in-process PEPi stand-in service.
package com.WelroNex.WS;

import com.WelroNex.WS.PEPi.PEPiStandInService;

public class WSLookUpListsLocator {

	public WSLookUpListsSoap getWSLookUpListsSoap() throws javax.xml.rpc.ServiceException {
		return new PEPiStandInService("http://localhost:8080/WSLookUpLists.asmx");
	}
}
