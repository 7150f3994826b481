// Stand-in for the host framework's project of pages (norbelio.wbd.WbdLibrary): here the one page list.
package norbelio.wbd;

public class WbdLibrary {
}
