// Stand-in for the host framework's designer preferences (norbelio.wbd.UserPreferences): the grid
// lines the designer draws around widgets.
package norbelio.wbd;

public class UserPreferences {
	public static class ColorScheme {
		private static final String[] LINE_COLORS = { "#999999", "#6699cc", "#99cc66", "#cc9966" };

		public String getLineColor(int depth) {
			return LINE_COLORS[depth % LINE_COLORS.length];
		}
	}

	public ColorScheme getCurrentColorScheme() {
		return new ColorScheme();
	}

	public int getGridLineWidth() {
		return 1;
	}
}
