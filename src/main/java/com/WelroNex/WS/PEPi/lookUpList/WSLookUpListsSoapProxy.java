/*
 * Forwards each lookup-list request of WSLookUpListsSoap to a client stub from
 * WSLookUpListsLocator and returns the stub's result unchanged. The stub is built in the
 * constructor, and each forwarding method and getWSLookUpListsSoap build it again first if it is
 * still null, so a failed first attempt is retried on the next call. The endpoint address is held
 * both in _endpoint and in the stub's JAX-RPC endpoint address property; setEndpoint and
 * initialization keep the two in step. Remote failures reach the caller as RemoteException from
 * the stub.
 */
package com.WelroNex.WS.PEPi.lookUpList;

public class WSLookUpListsSoapProxy implements com.WelroNex.WS.WSLookUpListsSoap {
  /**
   * Null until a constructor or setEndpoint sets it, or until initialization copies the stub's
   * default address in.
   */
  private String _endpoint = null;
  /**
   * Shared by every forwarding method; it stays null if the locator throws ServiceException.
   */
  private com.WelroNex.WS.WSLookUpListsSoap wSLookUpListsSoap = null;
  
  public WSLookUpListsSoapProxy() {
    _initWSLookUpListsSoapProxy();
  }
  
  /**
   * Stores the endpoint before initialization, so that _initWSLookUpListsSoapProxy applies it to
   * the new stub instead of reading the stub's default.
   */
  public WSLookUpListsSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWSLookUpListsSoapProxy();
  }
  
  /**
   * Sets the stub field from a fresh locator, then either pushes _endpoint onto the stub or, when
   * no endpoint was chosen, pulls the stub's configured address into _endpoint. A ServiceException
   * is caught and dropped, and the field keeps its previous value.
   */
  private void _initWSLookUpListsSoapProxy() {
    try {
      wSLookUpListsSoap = (new com.WelroNex.WS.WSLookUpListsLocator()).getWSLookUpListsSoap();
      if (wSLookUpListsSoap != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)wSLookUpListsSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)wSLookUpListsSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * Updates the stored address even when no stub exists yet; the next initialization then applies
   * it to the new stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (wSLookUpListsSoap != null)
      ((javax.xml.rpc.Stub)wSLookUpListsSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
  }
  
  /**
   * Exposes the underlying stub and initializes it on demand; the result is still null if
   * initialization failed.
   */
  public com.WelroNex.WS.WSLookUpListsSoap getWSLookUpListsSoap() {
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap;
  }
  
  /**
   * Passes the category ID to the stub unchanged; the proxy does no validation of null or empty
   * values.
   */
  public com.WelroNex.WS.GetListCategoryItemsResponseGetListCategoryItemsResult getListCategoryItems(String listCategoryID) throws java.rmi.RemoteException{
    // Initialization runs again only when the stub is missing, so every later call reuses the same
    // stub.
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getListCategoryItems(listCategoryID);
  }
  
  /**
   * Parameterless lookups like this one only forward the call; the answer depends entirely on the
   * service at the current endpoint.
   */
  public com.WelroNex.WS.GetEnquiryRankListResponseGetEnquiryRankListResult getEnquiryRankList() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getEnquiryRankList();
  }
  
  public com.WelroNex.WS.GetEnquiryReferalSourceListsResponseGetEnquiryReferalSourceListsResult getEnquiryReferalSourceLists() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getEnquiryReferalSourceLists();
  }
  
  public com.WelroNex.WS.GetDistinctStudyModesResponseGetDistinctStudyModesResult getDistinctStudyModes() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getDistinctStudyModes();
  }
  
  /**
   * The String[] lookups return the stub's array directly, and this proxy adds no copy of its own.
   */
  public java.lang.String[] getAddressTypes() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getAddressTypes();
  }
  
  public java.lang.String[] getPhoneTypes() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getPhoneTypes();
  }
  
  public java.lang.String[] getEmailTypes() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getEmailTypes();
  }
  
  public java.lang.String[] getPersonTitles() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getPersonTitles();
  }
  
  /**
   * Methods like this one return a generated result wrapper, passed back exactly as the stub
   * produced it.
   */
  public com.WelroNex.WS.GetLocationsResponseGetLocationsResult getLocations() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getLocations();
  }
  
  public com.WelroNex.WS.GetCountryListResponseGetCountryListResult getCountryList() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getCountryList();
  }
  
  public java.lang.String[] getIndigenousStatuses() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getIndigenousStatuses();
  }
  
  public java.lang.String[] getEnglishProficiencies() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getEnglishProficiencies();
  }
  
  public java.lang.String[] getApplicationCategories() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getApplicationCategories();
  }
  
  public java.lang.String[] getStudyLoads() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getStudyLoads();
  }
  
  public java.lang.String[] getTACOfferModes() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getTACOfferModes();
  }
  
  public java.lang.String[] getFeeMOPs() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getFeeMOPs();
  }
  
  public java.lang.String[] getApplicationStatuses() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getApplicationStatuses();
  }
  
  public java.lang.String[] getOfferAcceptances() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getOfferAcceptances();
  }
  
  public com.WelroNex.WS.GetCitizenshipOptionsResponseGetCitizenshipOptionsResult getCitizenshipOptions() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getCitizenshipOptions();
  }
  
  public com.WelroNex.WS.GetStudyReasonsResponseGetStudyReasonsResult getStudyReasons() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getStudyReasons();
  }
  
  public java.lang.String[] getApplicationReferalSource() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getApplicationReferalSource();
  }
  
  public com.WelroNex.WS.GetDESTPriorEducationResponseGetDESTPriorEducationResult getDESTPriorEducation() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getDESTPriorEducation();
  }
  
  public com.WelroNex.WS.GetAVETMISSPriorEducationResponseGetAVETMISSPriorEducationResult getAVETMISSPriorEducation() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getAVETMISSPriorEducation();
  }
  
  public java.lang.String[] getYears() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getYears();
  }
  
  /**
   * Forwards the cohort object unchanged; it is the only lookup besides getListCategoryItems that
   * takes an argument.
   */
  public com.WelroNex.WS.GetEmploymentStatusesResponseGetEmploymentStatusesResult getEmploymentStatuses(com.WelroNex.WS.Cohort cohort) throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getEmploymentStatuses(cohort);
  }
  
  public com.WelroNex.WS.GetNationalityOptionsResponseGetNationalityOptionsResult getNationalityOptions() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getNationalityOptions();
  }
  
  public com.WelroNex.WS.GetUniversityOptionsResponseGetUniversityOptionsResult getUniversityOptions() throws java.rmi.RemoteException{
    if (wSLookUpListsSoap == null)
      _initWSLookUpListsSoapProxy();
    return wSLookUpListsSoap.getUniversityOptions();
  }
  
}
