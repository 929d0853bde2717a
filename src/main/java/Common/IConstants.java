/*
 * Holds shared AWT font settings and RGB colours for backgrounds, foregrounds and borders; as
 * interface fields they are implicitly public, static and final, and implementing classes can use
 * them unqualified.
 */
package Common;

import java.awt.Color;
import java.awt.Font;

public interface IConstants {
	public final static String FONT_NAME = "sansserif";
	public final static int FONT_STYLE = Font.PLAIN;
	public final static int FONT_SIZE = 14;
	public final static int FONT_SIZE_BUTTON = 12;
	/**
	 * Each Color takes red, green and blue components from 0 to 255.
	 */
	public final static Color BG_FOCUS_GAINED = new Color(254, 240, 158 );
	public final static Color BG_FOCUS_GAINED_BUTTON = new Color(214, 187, 101);
	public final static Color BG_STANDARD = new Color(255, 255, 255);
	public final static Color BG_STANDARD_BUTTON = new Color(244, 214, 116);
	public final static Color BG_DISABLED_BUTTON = new Color(195, 191, 177);
	public final static Color BG_DISABLED = new Color(231, 231, 231);
	public final static Color BG_UNEDIDATBLE = new Color(218, 230, 241);
	public final static Color BG_DATA_REQUIRED = new Color(252, 157, 159);
	public final static Color FG_STANDARD = new Color(0,0,0);
	public final static Color FG_DISABLED = new Color(51, 51, 51);
	public final static Color BORDER_COLOR = new Color(122, 138, 153); 
}
