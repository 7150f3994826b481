// Stand-in for the host framework's designer preferences (norbelio.wbd.UserPreferences): the grid
// lines the designer draws around widgets.
package norbelio.wbd;

public class UserPreferences {
	public static class ColorScheme {
		public String getLineColor(int depth) {
			return "#999999";
		}
	}

	public ColorScheme getCurrentColorScheme() {
		return new ColorScheme();
	}

	public int getGridLineWidth() {
		return 1;
	}
}
