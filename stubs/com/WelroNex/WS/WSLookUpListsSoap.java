// Stand-in for the PEPi lookup-list SOAP service interface (com.WelroNex.WS.WSLookUpListsSoap).
package com.WelroNex.WS;

public interface WSLookUpListsSoap extends java.rmi.Remote {
	public com.WelroNex.WS.GetListCategoryItemsResponseGetListCategoryItemsResult getListCategoryItems(String listCategoryID) throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetEnquiryRankListResponseGetEnquiryRankListResult getEnquiryRankList() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetEnquiryReferalSourceListsResponseGetEnquiryReferalSourceListsResult getEnquiryReferalSourceLists() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetDistinctStudyModesResponseGetDistinctStudyModesResult getDistinctStudyModes() throws java.rmi.RemoteException;

	public java.lang.String[] getAddressTypes() throws java.rmi.RemoteException;

	public java.lang.String[] getPhoneTypes() throws java.rmi.RemoteException;

	public java.lang.String[] getEmailTypes() throws java.rmi.RemoteException;

	public java.lang.String[] getPersonTitles() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetLocationsResponseGetLocationsResult getLocations() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetCountryListResponseGetCountryListResult getCountryList() throws java.rmi.RemoteException;

	public java.lang.String[] getIndigenousStatuses() throws java.rmi.RemoteException;

	public java.lang.String[] getEnglishProficiencies() throws java.rmi.RemoteException;

	public java.lang.String[] getApplicationCategories() throws java.rmi.RemoteException;

	public java.lang.String[] getStudyLoads() throws java.rmi.RemoteException;

	public java.lang.String[] getTACOfferModes() throws java.rmi.RemoteException;

	public java.lang.String[] getFeeMOPs() throws java.rmi.RemoteException;

	public java.lang.String[] getApplicationStatuses() throws java.rmi.RemoteException;

	public java.lang.String[] getOfferAcceptances() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetCitizenshipOptionsResponseGetCitizenshipOptionsResult getCitizenshipOptions() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetStudyReasonsResponseGetStudyReasonsResult getStudyReasons() throws java.rmi.RemoteException;

	public java.lang.String[] getApplicationReferalSource() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetDESTPriorEducationResponseGetDESTPriorEducationResult getDESTPriorEducation() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetAVETMISSPriorEducationResponseGetAVETMISSPriorEducationResult getAVETMISSPriorEducation() throws java.rmi.RemoteException;

	public java.lang.String[] getYears() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetEmploymentStatusesResponseGetEmploymentStatusesResult getEmploymentStatuses(com.WelroNex.WS.Cohort cohort) throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetNationalityOptionsResponseGetNationalityOptionsResult getNationalityOptions() throws java.rmi.RemoteException;

	public com.WelroNex.WS.GetUniversityOptionsResponseGetUniversityOptionsResult getUniversityOptions() throws java.rmi.RemoteException;
}
