// Stand-in for the host framework's choice of parameters added to a page URL
// (norbelio.ecommerce.AutomaticUrlParametersMode).
package norbelio.ecommerce;

public enum AutomaticUrlParametersMode {
	NO_AUTOMATIC_URL_PARAMETERS
}
