// Stand-in for the PEPi SOAP services (the PEPi, lookup-list and SkyForum services behind their
// locators): one in-process service over the records of pepi-records.xml. Each method hands the call
// to the records helper of its area; it answers whatever endpoint address is set.
package com.WelroNex.WS.PEPi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.WelroNex.WS.WSLookUpListsSoap;
import com.WelroNex.WS.PEPi.Forum.SkyForumSoap;

public class PEPiStandInService implements WSPEPiServiceSoap, WSLookUpListsSoap, SkyForumSoap, javax.xml.rpc.Stub {
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public PEPiStandInService(String endpoint) {
		properties.put(ENDPOINT_ADDRESS_PROPERTY, endpoint);
	}

	/**
	 * Stores any name and value without checks. The javax.xml.rpc.Stub contract has an
	 * implementation throw JAXRPCException for a property it does not support, and this stub never
	 * throws.
	 */
	public void _setProperty(String name, Object value) {
		properties.put(name, value);
	}

	/**
	 * An unknown name gives null here, whereas the Stub contract throws JAXRPCException for an
	 * unsupported property.
	 */
	public Object _getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * Lists only the names set so far, starting with the endpoint address. The Stub contract
	 * instead lists the properties that can be configured on the stub.
	 */
	public Iterator<String> _getPropertyNames() {
		return properties.keySet().iterator();
	}

	// SkyForum

	public com.WelroNex.WS.PEPi.Forum.WSResponse getUserLoginToken(int PEPiUserID) {
		return AccountRecords.forumLoginToken(PEPiUserID);
	}

	// PEPi

	public WSResponse getSignOnToken(String username, String password) {
		return AccountRecords.signOnToken(username, password);
	}

	public WSResponse getParentChildRelations(int parentID) {
		return PersonRecords.parentChildRelations(parentID);
	}

	public WSResponse getSecurityRoles() {
		return AccountRecords.securityRoles();
	}

	public WSResponse emailLoginCredentials(PasswordRecoveryMode mode, String value) {
		return AccountRecords.emailLoginCredentials(mode, value);
	}

	public WSResponse fetch(int ID, PEPiEntity entity, String alias) {
		return PersonRecords.fetch(ID, entity);
	}

	public WSResponse persist(String data, PEPiEntity entity, String alias) {
		return PersonRecords.persist(data, entity);
	}

	public WSResponse delete(int ID, int editorID, PEPiEntity entity) {
		return PersonRecords.delete(ID, editorID, entity);
	}

	public WSResponse quickSearch(String surname, Cohort cohort, String email, String phone) {
		return PersonRecords.quickSearch(surname, email);
	}

	public WSResponse updateContactPreferences(int entityID, int editorID, PreferredContact preferredContactMethod, MarketingPreference[] marketingPreferences, int primaryEmailAddressID) {
		return PersonRecords.updateContactPreferences(entityID, preferredContactMethod, marketingPreferences, primaryEmailAddressID);
	}

	public WSResponse getEntityPreferredContact(int entityID) {
		return PersonRecords.preferredContact(entityID);
	}

	public WSResponse getEntityMarketingPreferences(int entityID) {
		return PersonRecords.marketingPreferences(entityID);
	}

	public WSResponse getEvents(String eventStartDate, String eventStartTime, String eventType) {
		return ScheduleRecords.events(eventStartDate, eventStartTime, eventType);
	}

	public WSResponse updateAccount(int personID, String userName, String password) {
		return AccountRecords.updateAccount(personID, userName, password);
	}

	public GetAccountResponseGetAccountResult getAccount(int entityID) {
		return new GetAccountResponseGetAccountResult(PEPiRecords.any(AccountRecords.account(entityID)));
	}

	public WSResponse updateUserTCs(int personID, boolean acceptedTCs, java.util.Calendar date) {
		return AccountRecords.updateUserTCs(personID, acceptedTCs, date);
	}

	public WSResponse getStudentsCurrentAttendanceRecord(int studentID) {
		return ScheduleRecords.currentAttendance(studentID);
	}

	public WSResponse getStudentsCurrentTimetableClasses(int studentID) {
		return ScheduleRecords.currentTimetableClasses(studentID);
	}

	public WSResponse getPaymentReceipt(int paymentDetailID) {
		return FinanceRecords.paymentReceipt(paymentDetailID);
	}

	public WSResponse getStreamsForReEnrolment(int ID) {
		return StudyRecords.streamsForReEnrolment(ID);
	}

	public WSResponse getStreamForReEnrolment(int ID) {
		return StudyRecords.streamForReEnrolment(ID);
	}

	public WSResponse getReEnrolmentStream(int ID) {
		return StudyRecords.reEnrolmentStream(ID);
	}

	public WSResponse getStreamTimetableClasses(int streamID) {
		return StudyRecords.streamTimetableClasses(streamID);
	}

	public GetCourseDataResponseGetCourseDataResult getCourseData(java.util.Calendar endDate) {
		return StudyRecords.courseData(endDate);
	}

	public GetEnrolledUnitsResponseGetEnrolledUnitsResult getEnrolledUnits(int ID, int courseID) {
		return StudyRecords.enrolledUnits(ID, courseID);
	}

	public WSResponse getStudentsCurrentAttendanceRecordByEnrolmentID(int enrolmentID) {
		return StudyRecords.attendanceByEnrolment(enrolmentID);
	}

	public WSResponse getOnlineDisciplines(String endDate) {
		return StudyRecords.onlineDisciplines(endDate);
	}

	public GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult getOnlineCourseStreams(String endDate) {
		return new GetOnlineCourseStreamsResponseGetOnlineCourseStreamsResult(StudyRecords.onlineCourseStreams(endDate, "", "", "", "", ""));
	}

	public GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult getOnlineCourseStreamsFiltered(String endDate, String discipline, String courseID, String location, String days, String times) {
		return new GetOnlineCourseStreamsFilteredResponseGetOnlineCourseStreamsFilteredResult(StudyRecords.onlineCourseStreams(endDate, discipline, courseID, location, days, times));
	}

	public WSResponse createPaymentWithAllocations(String feeSelections, String paymentTransactionXML) {
		return FinanceRecords.createPaymentWithAllocations(feeSelections, paymentTransactionXML);
	}

	public GetStudentEnrolmentsResponseGetStudentEnrolmentsResult getStudentEnrolments(int ID) {
		return StudyRecords.studentEnrolments(ID);
	}

	public GetEnrolledStreamUnitsResponseGetEnrolledStreamUnitsResult getEnrolledStreamUnits(int ID) {
		return StudyRecords.enrolledStreamUnits(ID);
	}

	public WSResponse getTransactionDetailForPayment(int entityID, String feeSelections, String paymentTransactionXML) {
		return FinanceRecords.transactionDetailForPayment(entityID, feeSelections, paymentTransactionXML);
	}

	public WSResponse getMarksAndGrades(int enrolmentID) {
		return StudyRecords.marksAndGrades(enrolmentID);
	}

	public WSResponse getEntityFinancialDetails(int ID) {
		return FinanceRecords.financialDetails(ID);
	}

	public WSResponse getCurrentAnnouncements() {
		return StudyRecords.currentAnnouncements();
	}

	public WSResponse getStudentTimetableClasses(int enrolmentID) {
		return StudyRecords.studentTimetableClasses(enrolmentID);
	}

	public WSResponse getEnrolmentFeesToPay(int ID) {
		return FinanceRecords.feesToPay(ID, true);
	}

	public WSResponse getFeesToPay(int ID) {
		return FinanceRecords.feesToPay(ID, false);
	}

	public WSResponse addPortalAlert(String distributionGroupName, String title, String note, String author, int authorID, int relatedPersonID, String priority, java.util.Calendar startDate, java.util.Calendar endDate, boolean useEscalation) {
		return StudyRecords.addPortalAlert(distributionGroupName, title, note, author, authorID, relatedPersonID, priority, startDate, endDate, useEscalation);
	}

	// Lookup lists

	public com.WelroNex.WS.GetListCategoryItemsResponseGetListCategoryItemsResult getListCategoryItems(String listCategoryID) {
		return new com.WelroNex.WS.GetListCategoryItemsResponseGetListCategoryItemsResult(PEPiRecords.any(PEPiRecords.lookupList(listCategoryID)));
	}

	public com.WelroNex.WS.GetEnquiryRankListResponseGetEnquiryRankListResult getEnquiryRankList() {
		return new com.WelroNex.WS.GetEnquiryRankListResponseGetEnquiryRankListResult(PEPiRecords.any(PEPiRecords.lookupList("EnquiryRankList")));
	}

	public com.WelroNex.WS.GetEnquiryReferalSourceListsResponseGetEnquiryReferalSourceListsResult getEnquiryReferalSourceLists() {
		return new com.WelroNex.WS.GetEnquiryReferalSourceListsResponseGetEnquiryReferalSourceListsResult(PEPiRecords.any(PEPiRecords.lookupList("EnquiryReferalSourceLists")));
	}

	public com.WelroNex.WS.GetDistinctStudyModesResponseGetDistinctStudyModesResult getDistinctStudyModes() {
		return new com.WelroNex.WS.GetDistinctStudyModesResponseGetDistinctStudyModesResult(PEPiRecords.any(PEPiRecords.lookupList("DistinctStudyModes")));
	}

	public String[] getAddressTypes() {
		return PEPiRecords.lookupStrings("AddressTypes");
	}

	public String[] getPhoneTypes() {
		return PEPiRecords.lookupStrings("PhoneTypes");
	}

	public String[] getEmailTypes() {
		return PEPiRecords.lookupStrings("EmailTypes");
	}

	public String[] getPersonTitles() {
		return PEPiRecords.lookupStrings("PersonTitles");
	}

	public com.WelroNex.WS.GetLocationsResponseGetLocationsResult getLocations() {
		return new com.WelroNex.WS.GetLocationsResponseGetLocationsResult(PEPiRecords.any(PEPiRecords.lookupList("Locations")));
	}

	public com.WelroNex.WS.GetCountryListResponseGetCountryListResult getCountryList() {
		return new com.WelroNex.WS.GetCountryListResponseGetCountryListResult(PEPiRecords.any(PEPiRecords.lookupList("CountryList")));
	}

	public String[] getIndigenousStatuses() {
		return PEPiRecords.lookupStrings("IndigenousStatuses");
	}

	public String[] getEnglishProficiencies() {
		return PEPiRecords.lookupStrings("EnglishProficiencies");
	}

	public String[] getApplicationCategories() {
		return PEPiRecords.lookupStrings("ApplicationCategories");
	}

	public String[] getStudyLoads() {
		return PEPiRecords.lookupStrings("StudyLoads");
	}

	public String[] getTACOfferModes() {
		return PEPiRecords.lookupStrings("TACOfferModes");
	}

	public String[] getFeeMOPs() {
		return PEPiRecords.lookupStrings("FeeMOPs");
	}

	public String[] getApplicationStatuses() {
		return PEPiRecords.lookupStrings("ApplicationStatuses");
	}

	public String[] getOfferAcceptances() {
		return PEPiRecords.lookupStrings("OfferAcceptances");
	}

	public com.WelroNex.WS.GetCitizenshipOptionsResponseGetCitizenshipOptionsResult getCitizenshipOptions() {
		return new com.WelroNex.WS.GetCitizenshipOptionsResponseGetCitizenshipOptionsResult(PEPiRecords.any(PEPiRecords.lookupList("CitizenshipOptions")));
	}

	public com.WelroNex.WS.GetStudyReasonsResponseGetStudyReasonsResult getStudyReasons() {
		return new com.WelroNex.WS.GetStudyReasonsResponseGetStudyReasonsResult(PEPiRecords.any(PEPiRecords.lookupList("StudyReasons")));
	}

	public String[] getApplicationReferalSource() {
		return PEPiRecords.lookupStrings("ApplicationReferalSource");
	}

	public com.WelroNex.WS.GetDESTPriorEducationResponseGetDESTPriorEducationResult getDESTPriorEducation() {
		return new com.WelroNex.WS.GetDESTPriorEducationResponseGetDESTPriorEducationResult(PEPiRecords.any(PEPiRecords.lookupList("DESTPriorEducation")));
	}

	public com.WelroNex.WS.GetAVETMISSPriorEducationResponseGetAVETMISSPriorEducationResult getAVETMISSPriorEducation() {
		return new com.WelroNex.WS.GetAVETMISSPriorEducationResponseGetAVETMISSPriorEducationResult(PEPiRecords.any(PEPiRecords.lookupList("AVETMISSPriorEducation")));
	}

	public String[] getYears() {
		return PEPiRecords.lookupStrings("Years");
	}

	public com.WelroNex.WS.GetEmploymentStatusesResponseGetEmploymentStatusesResult getEmploymentStatuses(com.WelroNex.WS.Cohort cohort) {
		return new com.WelroNex.WS.GetEmploymentStatusesResponseGetEmploymentStatusesResult(PEPiRecords.any(PEPiRecords.lookupList("EmploymentStatuses")));
	}

	public com.WelroNex.WS.GetNationalityOptionsResponseGetNationalityOptionsResult getNationalityOptions() {
		return new com.WelroNex.WS.GetNationalityOptionsResponseGetNationalityOptionsResult(PEPiRecords.any(PEPiRecords.lookupList("NationalityOptions")));
	}

	public com.WelroNex.WS.GetUniversityOptionsResponseGetUniversityOptionsResult getUniversityOptions() {
		return new com.WelroNex.WS.GetUniversityOptionsResponseGetUniversityOptionsResult(PEPiRecords.any(PEPiRecords.lookupList("UniversityOptions")));
	}
}
