// Stand-in for the host framework's choice of page version (norbelio.wbd.WbdVersionSelector): here the
// one version of the page list.
package norbelio.wbd;

public class WbdVersionSelector {
}
