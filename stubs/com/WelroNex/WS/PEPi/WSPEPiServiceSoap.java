// Stand-in for the PEPi SOAP service interface (com.WelroNex.WS.PEPi.WSPEPiServiceSoap): the methods the portal calls.
package com.WelroNex.WS.PEPi;

public interface WSPEPiServiceSoap extends java.rmi.Remote {
	public com.WelroNex.WS.PEPi.WSResponse getSignOnToken(java.lang.String username, java.lang.String password) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getParentChildRelations(int parentID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getSecurityRoles() throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse emailLoginCredentials(com.WelroNex.WS.PEPi.PasswordRecoveryMode mode, java.lang.String value) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse fetch(int ID, com.WelroNex.WS.PEPi.PEPiEntity entity, java.lang.String alias) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse persist(java.lang.String data, com.WelroNex.WS.PEPi.PEPiEntity entity, java.lang.String alias) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse delete(int ID, int editorID, com.WelroNex.WS.PEPi.PEPiEntity entity) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse quickSearch(java.lang.String surname, com.WelroNex.WS.PEPi.Cohort cohort, java.lang.String email, java.lang.String phone) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse updateContactPreferences(int entityID, int editorID, com.WelroNex.WS.PEPi.PreferredContact preferredContactMethod, com.WelroNex.WS.PEPi.MarketingPreference[] marketingPreferences, int primaryEmailAddressID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getEntityPreferredContact(int entityID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getEntityMarketingPreferences(int entityID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getEvents(java.lang.String eventStartDate, java.lang.String eventStartTime, java.lang.String eventType) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse updateAccount(int personID, java.lang.String userName, java.lang.String password) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.GetAccountResponseGetAccountResult getAccount(int entityID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse updateUserTCs(int personID, boolean acceptedTCs, java.util.Calendar date) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getStudentsCurrentAttendanceRecord(int studentID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getStudentsCurrentTimetableClasses(int studentID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getPaymentReceipt(int paymentDetailID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getStreamsForReEnrolment(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getStreamForReEnrolment(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getReEnrolmentStream(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getStreamTimetableClasses(int streamID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.GetCourseDataResponseGetCourseDataResult getCourseData(java.util.Calendar endDate) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.GetEnrolledUnitsResponseGetEnrolledUnitsResult getEnrolledUnits(int ID, int courseID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getStudentsCurrentAttendanceRecordByEnrolmentID(int enrolmentID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getOnlineDisciplines(java.lang.String endDate) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult getOnlineCourseStreams(java.lang.String endDate) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult getOnlineCourseStreamsFiltered(java.lang.String endDate, java.lang.String discipline, java.lang.String courseID, java.lang.String location, java.lang.String days, java.lang.String times) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse createPaymentWithAllocations(java.lang.String feeSelections, java.lang.String paymentTransactionXML) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.GetStudentEnrolmentsResponseGetStudentEnrolmentsResult getStudentEnrolments(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult getEnrolledStreamUnits(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getTransactionDetailForPayment(int entityID, java.lang.String feeSelections, java.lang.String paymentTransactionXML) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getMarksAndGrades(int enrolmentID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getEntityFinancialDetails(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getCurrentAnnouncements() throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getStudentTimetableClasses(int enrolmentID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getEnrolmentFeesToPay(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse getFeesToPay(int ID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.PEPi.WSResponse addPortalAlert(java.lang.String distributionGroupName, java.lang.String title, java.lang.String note, java.lang.String author, int authorID, int relatedPersonID, java.lang.String priority, java.util.Calendar startDate, java.util.Calendar endDate, boolean useEscalation) throws java.rmi.RemoteException;
}
