// Stand-in for the host framework's zone widget (norbelio.wbd.ZoneWidget): a widget that marks a zone
// of a page template.
package norbelio.wbd;

public abstract class ZoneWidget extends WbdWidgetController {
}
