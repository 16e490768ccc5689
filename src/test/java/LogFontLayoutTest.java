/*
 * Checks how LogFontLayout turns dialog units into pixels and places components from the "x y
 * width height" strings they were added with. It uses a Box whose font metrics, insets and minimum
 * size are fixed.
 */
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LogFontLayoutTest {

  // A container with a font of known metrics, insets and minimum size.
  static class Box extends Panel {
    int sampleWidth;
    Box(int sampleWidth) { this.sampleWidth = sampleWidth; }
    /**
     * Every string measures sampleWidth pixels and every line is 15 pixels high, whatever the
     * font.
     */
    public FontMetrics getFontMetrics(Font font) {
      return new FontMetrics(font) {
        public int stringWidth(String s) { return sampleWidth; }
        public int getHeight() { return 15; }
      };
    }
    public Insets insets() { return new Insets(20, 4, 3, 2); }
    public Dimension minimumSize() { return new Dimension(100, 50); }
  }

  @Test
  public void dialogUnitsRoundToTheNearestPixel() {
    // 377 / 52 letters is 7.25, so a character is 7 pixels wide; 390 / 52 is 7.5, so 8.
    LogFontLayout layout = new LogFontLayout(new Box(377));
    // 83 × 7 / 4 is 145.25, giving 145; 2 × 7 / 4 is 3.5, which rounds up to 4.
    assertEquals(145, layout.duX(83));
    assertEquals(4, layout.duX(2));
    assertEquals(8, new LogFontLayout(new Box(390)).duX(4));
    // The font is 15 pixels high.
    assertEquals(23, layout.duY(12));
    assertEquals(9, layout.duY(5));
  }

  @Test
  public void componentsArePlacedFromTheirStrings() {
    Box box = new Box(377);
    LogFontLayout layout = new LogFontLayout(box);
    box.setLayout(layout);
    TextArea area = new TextArea();
    Button button = new Button();
    Canvas picture = new Canvas();
    area.setMinimumSize(new Dimension(50, 30));
    button.setMinimumSize(new Dimension(50, 30));
    box.add("2 5 2 5", area);
    box.add("83 12 2 1", button);
    box.add("a7 a9 a360 a110", picture);
    layout.layoutContainer(box);
    assertEquals(new Rectangle(4 + 4, 20 + 9, 4, 9), area.getBounds());
    // The button is raised to its 50 by 30 minimum size, while the text area keeps its 4 by 9.
    assertEquals(new Rectangle(4 + 145, 20 + 23, 50, 30), button.getBounds());
    assertEquals(new Rectangle(4 + 7, 20 + 9, 360, 110), picture.getBounds());
    // Equals the Box's minimum size plus its insets, 100 + 4 + 2 and 50 + 20 + 3, not the extent
    // of the children.
    assertEquals(new Dimension(106, 73), layout.preferredLayoutSize(box));
  }
}
