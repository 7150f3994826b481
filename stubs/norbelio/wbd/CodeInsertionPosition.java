// Stand-in for the host framework's place of inserted code in a page (norbelio.wbd.CodeInsertionPosition).
package norbelio.wbd;

public enum CodeInsertionPosition {
	HEADER, BOTTOM, PRE_FETCH
}
