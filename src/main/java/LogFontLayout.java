/*
 * Places components by position strings given when they are added, converting dialog units to
 * pixels from the container's font. A horizontal unit comes from the average letter width and a
 * vertical unit from the font height. Components and their strings are kept in two parallel
 * vectors matched by index. Containers use du for their start location and duX and duY for their
 * minimum size, which preferredLayoutSize returns with the insets added.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.util.StringTokenizer;
import java.util.Vector;

public class LogFontLayout
implements LayoutManager {
  int _dux, _duy;
  Container dad;
  /**
   * comps and locs grow and shrink together, so index i in one matches index i in the other.
   */
  Vector comps = new Vector();
  Vector locs = new Vector();
  static Font defaultfont = new Font("Dialog", Font.PLAIN, 12);

public Point du(int x, int y)
{
  return new Point(duX(x),duY(y));
}

protected int duX(int x)
{
  // A horizontal dialog unit is a quarter of the font's average
  // character width, rounded to the nearest pixel.
  long dux = _dux;
  FontMetrics fm;
  // The first call with usable metrics caches the unit in _dux and later calls reuse it; if
  // metrics are null, dux stays zero and every result is 0.
  if (_dux==0) {
    if (dad.getFont()!=null)
      fm = dad.getFontMetrics(dad.getFont());
    else
      fm = dad.getFontMetrics(defaultfont);

    if (fm!=null) {
      long width = fm.stringWidth(aveChString);
      // Example: if the 52 letters are 312 pixels wide, dux is 6, and an x of 9 gives 54 divided
      // by 4, which is 13 with remainder 2, rounded up to 14.
      dux = width/52;
      if (width%52>=26)
         dux++;
      _dux = (int) dux; }
  }
  int result = (int) ((x*dux)/4L);
  if ((x*dux)%4L>=2)
    result += 1;

  return (result);
}

protected int duY(int y)
{
  // A vertical dialog unit is an eighth of the font height,
  // rounded to the nearest pixel.
  long duy = _duy;
  FontMetrics fm;
  if (_duy==0) {
    if (dad.getFont()!=null)
      fm = dad.getFontMetrics(dad.getFont());
    else
      fm = dad.getFontMetrics(defaultfont);

    // Here duy holds the font height times y, so the division below yields y eighths of the
    // height; example: height 15 and y 12 give 180, which is 22 with remainder 4, rounded up to
    // 23.
    duy = (long) fm.getHeight()*y; }
  int result = (int) (duy/8);
  if (duy%8>=4)
    result += 1;

  return (result);
}


  public LogFontLayout(Container dad) {
    super();
    this.dad = dad;
  };
  public void addLayoutComponent(String name, Component comp) {
    comps.addElement(comp);
    locs.addElement(name);
  }
  public void removeLayoutComponent(Component comp) {
    int i = comps.indexOf(comp);
    if (i>=0) {
      comps.removeElementAt(i);
      locs.removeElementAt(i);
    }
  }
  /**
   * The minimum is only the insets; each container supplies its own minimumSize instead.
   */
  public Dimension minimumLayoutSize(Container parent) {
    Dimension result;
    Insets insets;
    result = new Dimension(0,0);
    insets = parent.insets();
    result.width += insets.left+insets.right;
    result.height += insets.top+insets.bottom;
    return (result);
  }
  public Dimension preferredLayoutSize(Container parent) {
    Dimension result;
    Insets insets;
    // parent.minimumSize is the container's override and is already in pixels; the insets are
    // added on top.
    result = parent.minimumSize();
    insets = parent.insets();
    result.width += insets.left+insets.right;
    result.height += insets.top+insets.bottom;
    return (result);
  }
  public void layoutContainer(Container parent) {
    int ins_top,ins_left;
    Component objComp;
    Dimension d;
    String loc;
    Insets insets;
    insets = parent.insets();
    ins_top = insets.top;
    ins_left = insets.left;
    d = new Dimension();
    int n = comps.size();
    for (int i=0;i<n;i++) {
      objComp = (Component) comps.elementAt(i);
      loc = (String) locs.elementAt(i);
      // Slots that a short position string does not fill stay zero.
      int [] pp = new int[5];
      // Tokens are split on spaces or commas; a token that is not an integer after the optional
      // prefix makes Integer.valueOf throw NumberFormatException.
      StringTokenizer st = new StringTokenizer(loc," ,");
      int cnt = 0;
      // Tokens are x, y, width, height in dialog units; an 'a' prefix
      // gives an absolute pixel value.
      while (st.hasMoreTokens() && cnt <4) {
        loc = st.nextToken();
        if (loc.charAt(0)=='a')
          pp[cnt++] =  Integer.valueOf(loc.substring(1)).intValue();
        else if (cnt==0 || cnt==2)
          pp[cnt++] = duX(Integer.valueOf(loc).intValue());
        else
          pp[cnt++] = duY(Integer.valueOf(loc).intValue());
      }
      // TextAreas take the given size exactly; other components are
      // never made smaller than their minimum size.
      if (objComp instanceof TextArea) {
        d.width = pp[2];
        d.height = pp[3];
      }
      else {
        d.width = Math.max(pp[2], objComp.minimumSize().width);
        d.height = Math.max(pp[3], objComp.minimumSize().height);
      }
      // Positions are offset only by the top and left insets.
      objComp.reshape(ins_left+pp[0],ins_top+pp[1],d.width, d.height);
    }
  }
public String toString() {
  return (getClass().getName());
}
protected static final String aveChString =
    "ABCDEFGHIJLKMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
protected static Rectangle rr;
  
}
