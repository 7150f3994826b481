/*
 * Forwards getUserLoginToken to a SOAP client stub from SkyForumLocator and keeps the stub's
 * JAX-RPC endpoint address in step with _endpoint. The stub is built on construction, and any call
 * that finds it null builds it again first.
 */
package com.WelroNex.WS.PEPi.Forum;

public class SkyForumSoapProxy implements SkyForumSoap {
  private String _endpoint = null;
  private SkyForumSoap skyForumSoap = null;
  
  public SkyForumSoapProxy() {
    _initSkyForumSoapProxy();
  }
  
  public SkyForumSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initSkyForumSoapProxy();
  }
  
  /**
   * An endpoint given up front overrides the stub's address; otherwise the stub's own default
   * address is copied into _endpoint. A ServiceException is dropped and leaves the stub field
   * unchanged.
   */
  private void _initSkyForumSoapProxy() {
    try {
      skyForumSoap = (new SkyForumLocator()).getSkyForumSoap();
      if (skyForumSoap != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)skyForumSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)skyForumSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (skyForumSoap != null)
      ((javax.xml.rpc.Stub)skyForumSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
  }
  
  public SkyForumSoap getSkyForumSoap() {
    if (skyForumSoap == null)
      _initSkyForumSoapProxy();
    return skyForumSoap;
  }
  
  /**
   * Re-initializes before the call only when no stub exists, so a stub that was built once is
   * reused.
   */
  public WSResponse getUserLoginToken(int PEPiUserID) throws java.rmi.RemoteException{
    if (skyForumSoap == null)
      _initSkyForumSoapProxy();
    return skyForumSoap.getUserLoginToken(PEPiUserID);
  }
  
}
