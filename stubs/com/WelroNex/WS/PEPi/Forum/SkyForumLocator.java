// Stand-in for the SkyForum service locator (com.WelroNex.WS.PEPi.Forum.SkyForumLocator): it hands out
// the in-process PEPi stand-in service.
package com.WelroNex.WS.PEPi.Forum;

import com.WelroNex.WS.PEPi.PEPiStandInService;

public class SkyForumLocator {

	public SkyForumSoap getSkyForumSoap() throws javax.xml.rpc.ServiceException {
		return new PEPiStandInService("http://localhost:8080/SkyForum.asmx");
	}
}
