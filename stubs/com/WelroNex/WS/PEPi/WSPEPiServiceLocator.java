// Stand-in for the PEPi service locator (com.WelroNex.WS.PEPi.WSPEPiServiceLocator): it hands out the
// in-process PEPi stand-in service.
package com.WelroNex.WS.PEPi;

public class WSPEPiServiceLocator {

	public WSPEPiServiceSoap getWSPEPiServiceSoap() throws javax.xml.rpc.ServiceException {
		return new PEPiStandInService("http://localhost:8080/WSPEPiService.asmx");
	}
}
