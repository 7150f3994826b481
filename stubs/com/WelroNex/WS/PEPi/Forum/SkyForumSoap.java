// Stand-in for the SkyForum SOAP service interface (com.WelroNex.WS.PEPi.Forum.SkyForumSoap).
package com.WelroNex.WS.PEPi.Forum;

public interface SkyForumSoap extends java.rmi.Remote {
	public WSResponse getUserLoginToken(int PEPiUserID) throws java.rmi.RemoteException;
}
