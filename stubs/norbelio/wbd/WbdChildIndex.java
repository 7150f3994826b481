// Stand-in for the host framework's child position in a container widget (norbelio.wbd.WbdChildIndex).
package norbelio.wbd;

public class WbdChildIndex {
	private final String name;

	public WbdChildIndex(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof WbdChildIndex && ((WbdChildIndex) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
