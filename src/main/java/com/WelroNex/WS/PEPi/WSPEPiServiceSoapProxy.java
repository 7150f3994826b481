/*
 * Wraps a JAX-RPC port for the remote SOAP service behind the same interface. Callers can change
 * the endpoint address and call operations without doing the service lookup themselves. A locator
 * supplies the port when the object is built, and the endpoint field and the stub's endpoint
 * address property are kept in step in whichever direction is known first. A failed lookup is
 * swallowed and leaves the port null, so every operation, and getWSPEPiServiceSoap, repeats the
 * lookup while it is null. Each operation then forwards its arguments unchanged and returns the
 * port's result, letting any RemoteException through.
 */
package com.WelroNex.WS.PEPi;

public class WSPEPiServiceSoapProxy implements com.WelroNex.WS.PEPi.WSPEPiServiceSoap {
  /**
   * The address calls go to. It is set by a constructor or setEndpoint, or copied from the stub's
   * default after a lookup that was given none. It stays null until one of these happens.
   */
  private String _endpoint = null;
  /**
   * The port from the locator, null until a lookup succeeds; each call tests it to decide whether
   * to look up again.
   */
  private com.WelroNex.WS.PEPi.WSPEPiServiceSoap wSPEPiServiceSoap = null;
  
  /**
   * Uses the locator's default address, which the lookup copies into _endpoint.
   */
  public WSPEPiServiceSoapProxy() {
    _initWSPEPiServiceSoapProxy();
  }
  
  /**
   * The field is set before the lookup so the lookup writes this address into the stub instead of
   * reading the default back; a null argument behaves like the no-argument constructor.
   */
  public WSPEPiServiceSoapProxy(String endpoint) {
    _endpoint = endpoint;
    _initWSPEPiServiceSoapProxy();
  }
  
  /**
   * Runs from both constructors and again from any method that finds the port still null.
   */
  private void _initWSPEPiServiceSoapProxy() {
    try {
      // Both branches below cast the returned port to javax.xml.rpc.Stub, so the locator's port
      // must be one.
      wSPEPiServiceSoap = (new com.WelroNex.WS.PEPi.WSPEPiServiceLocator()).getWSPEPiServiceSoap();
      // A null port is left alone: no address is pushed or read, and the next call tries the
      // lookup again.
      if (wSPEPiServiceSoap != null) {
        // A known address overrides the stub's default. Without one, the default is read into the
        // field so getEndpoint reports the address actually used, for example after the
        // no-argument constructor.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)wSPEPiServiceSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)wSPEPiServiceSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  /**
   * Returns null if no address was given and no lookup has succeeded yet.
   */
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * The field is always updated, but the stub only if the port exists. If it does not, the address
   * still takes effect, because the next lookup sees a non-null _endpoint and pushes it to the new
   * stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (wSPEPiServiceSoap != null)
      ((javax.xml.rpc.Stub)wSPEPiServiceSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
  }
  
  /**
   * Hands out the underlying port, running the lookup first if needed; the result is still null if
   * the lookup fails. Changing the stub's address directly through it leaves _endpoint unchanged.
   */
  public com.WelroNex.WS.PEPi.WSPEPiServiceSoap getWSPEPiServiceSoap() {
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap;
  }
  
  /**
   * Every operation below follows this pattern: look up the port if it is null, then forward the
   * arguments in order. Credentials pass through as given, with no check or encoding here.
   */
  public com.WelroNex.WS.PEPi.WSResponse getSignOnToken(java.lang.String username, java.lang.String password) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getSignOnToken(username, password);
  }
  
  /**
   * parentID is a plain int, so no null can reach the service; the other ID-taking operations work
   * the same way.
   */
  public com.WelroNex.WS.PEPi.WSResponse getParentChildRelations(int parentID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getParentChildRelations(parentID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getSecurityRoles() throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getSecurityRoles();
  }
  
  /**
   * The mode enum and the value string are forwarded as they are, null included.
   */
  public com.WelroNex.WS.PEPi.WSResponse emailLoginCredentials(com.WelroNex.WS.PEPi.PasswordRecoveryMode mode, java.lang.String value) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.emailLoginCredentials(mode, value);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse fetch(int ID, com.WelroNex.WS.PEPi.PEPiEntity entity, java.lang.String alias) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.fetch(ID, entity, alias);
  }
  
  /**
   * data is a string the proxy forwards without parsing, next to the entity and alias arguments
   * that fetch also takes.
   */
  public com.WelroNex.WS.PEPi.WSResponse persist(java.lang.String data, com.WelroNex.WS.PEPi.PEPiEntity entity, java.lang.String alias) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.persist(data, entity, alias);
  }
  
  /**
   * editorID follows the record ID in the order the interface declares. Swapping the two ints
   * would still compile but would send the service the wrong values.
   */
  public com.WelroNex.WS.PEPi.WSResponse delete(int ID, int editorID, com.WelroNex.WS.PEPi.PEPiEntity entity) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.delete(ID, editorID, entity);
  }
  
  /**
   * Any of the four filters may be null; the proxy does not check that at least one is set.
   */
  public com.WelroNex.WS.PEPi.WSResponse quickSearch(java.lang.String surname, com.WelroNex.WS.PEPi.Cohort cohort, java.lang.String email, java.lang.String phone) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.quickSearch(surname, cohort, email, phone);
  }
  
  /**
   * The proxy passes the marketingPreferences array on as it is, without copying it.
   */
  public com.WelroNex.WS.PEPi.WSResponse updateContactPreferences(int entityID, int editorID, com.WelroNex.WS.PEPi.PreferredContact preferredContactMethod, com.WelroNex.WS.PEPi.MarketingPreference[] marketingPreferences, int primaryEmailAddressID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.updateContactPreferences(entityID, editorID, preferredContactMethod, marketingPreferences, primaryEmailAddressID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getEntityPreferredContact(int entityID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getEntityPreferredContact(entityID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getEntityMarketingPreferences(int entityID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getEntityMarketingPreferences(entityID);
  }
  
  /**
   * Date and time arrive as strings, so their format is whatever the service expects; nothing here
   * parses or validates them.
   */
  public com.WelroNex.WS.PEPi.WSResponse getEvents(java.lang.String eventStartDate, java.lang.String eventStartTime, java.lang.String eventType) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getEvents(eventStartDate, eventStartTime, eventType);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse updateAccount(int personID, java.lang.String userName, java.lang.String password) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.updateAccount(personID, userName, password);
  }
  
  /**
   * Returns an operation-specific result type instead of WSResponse, as do the other operations
   * whose return type ends in Result.
   */
  public com.WelroNex.WS.PEPi.GetAccountResponseGetAccountResult getAccount(int entityID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getAccount(entityID);
  }
  
  /**
   * The acceptance date is a Calendar, forwarded with whatever time zone it carries.
   */
  public com.WelroNex.WS.PEPi.WSResponse updateUserTCs(int personID, boolean acceptedTCs, java.util.Calendar date) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.updateUserTCs(personID, acceptedTCs, date);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getStudentsCurrentAttendanceRecord(int studentID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStudentsCurrentAttendanceRecord(studentID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getStudentsCurrentTimetableClasses(int studentID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStudentsCurrentTimetableClasses(studentID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getPaymentReceipt(int paymentDetailID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getPaymentReceipt(paymentDetailID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getStreamsForReEnrolment(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStreamsForReEnrolment(ID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getStreamForReEnrolment(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStreamForReEnrolment(ID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getReEnrolmentStream(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getReEnrolmentStream(ID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getStreamTimetableClasses(int streamID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStreamTimetableClasses(streamID);
  }
  
  /**
   * endDate is a Calendar here, while getOnlineDisciplines and getOnlineCourseStreams take it as a
   * String, so the caller must build the matching type for each.
   */
  public com.WelroNex.WS.PEPi.GetCourseDataResponseGetCourseDataResult getCourseData(java.util.Calendar endDate) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getCourseData(endDate);
  }
  
  public com.WelroNex.WS.PEPi.GetEnrolledUnitsResponseGetEnrolledUnitsResult getEnrolledUnits(int ID, int courseID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getEnrolledUnits(ID, courseID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getStudentsCurrentAttendanceRecordByEnrolmentID(int enrolmentID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStudentsCurrentAttendanceRecordByEnrolmentID(enrolmentID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getOnlineDisciplines(java.lang.String endDate) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getOnlineDisciplines(endDate);
  }
  
  public com.WelroNex.WS.PEPi.GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult getOnlineCourseStreams(java.lang.String endDate) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getOnlineCourseStreams(endDate);
  }
  
  /**
   * All six filters are strings forwarded in declaration order; courseID is text here, although
   * other operations take numeric IDs.
   */
  public com.WelroNex.WS.PEPi.GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult getOnlineCourseStreamsFiltered(java.lang.String endDate, java.lang.String discipline, java.lang.String courseID, java.lang.String location, java.lang.String days, java.lang.String times) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getOnlineCourseStreamsFiltered(endDate, discipline, courseID, location, days, times);
  }
  
  /**
   * The fee selections and the transaction XML are opaque strings to the proxy;
   * getTransactionDetailForPayment takes the same pair plus an entity ID.
   */
  public com.WelroNex.WS.PEPi.WSResponse createPaymentWithAllocations(java.lang.String feeSelections, java.lang.String paymentTransactionXML) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.createPaymentWithAllocations(feeSelections, paymentTransactionXML);
  }
  
  public com.WelroNex.WS.PEPi.GetStudentEnrolmentsResponseGetStudentEnrolmentsResult getStudentEnrolments(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStudentEnrolments(ID);
  }
  
  public com.WelroNex.WS.PEPi.GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult getEnrolledStreamUnits(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getEnrolledStreamUnits(ID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getTransactionDetailForPayment(int entityID, java.lang.String feeSelections, java.lang.String paymentTransactionXML) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getTransactionDetailForPayment(entityID, feeSelections, paymentTransactionXML);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getMarksAndGrades(int enrolmentID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getMarksAndGrades(enrolmentID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getEntityFinancialDetails(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getEntityFinancialDetails(ID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getCurrentAnnouncements() throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getCurrentAnnouncements();
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getStudentTimetableClasses(int enrolmentID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getStudentTimetableClasses(enrolmentID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getEnrolmentFeesToPay(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getEnrolmentFeesToPay(ID);
  }
  
  public com.WelroNex.WS.PEPi.WSResponse getFeesToPay(int ID) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.getFeesToPay(ID);
  }
  
  /**
   * Forwards ten arguments by position. Several neighbouring parameters share a type, so only
   * argument order keeps title, note and author apart, and authorID apart from relatedPersonID.
   */
  public com.WelroNex.WS.PEPi.WSResponse addPortalAlert(java.lang.String distributionGroupName, java.lang.String title, java.lang.String note, java.lang.String author, int authorID, int relatedPersonID, java.lang.String priority, java.util.Calendar startDate, java.util.Calendar endDate, boolean useEscalation) throws java.rmi.RemoteException{
    if (wSPEPiServiceSoap == null)
      _initWSPEPiServiceSoapProxy();
    return wSPEPiServiceSoap.addPortalAlert(distributionGroupName, title, note, author, authorID, relatedPersonID, priority, startDate, endDate, useEscalation);
  }
  
}
