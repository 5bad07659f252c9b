// A font of the canvas: draws, measures, wraps and splits text. The glyph images are missing, so it
// draws with the phone's own font in its colour. Anchors: 0 left, 1 right, 2 centred, 3 centred on both axes.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BitmapFont {
   private final Font font;
   public int color;
   public int lineHeight;

   public BitmapFont(int face, int style, int size) {
      this(face, style, size, 0xffffff);
   }

   public BitmapFont(int face, int style, int size, int color) {
      this.font = Font.getFont(face, style, size);
      this.color = color;
      this.lineHeight = this.font.getHeight();
   }

   public final void drawString(Graphics g, String text, int x, int y, int anchor, long seed) {
      if (text == null) {
         return;
      }
      g.setFont(this.font);
      g.setColor(this.color);
      int w = this.font.stringWidth(text);
      if (anchor == 1) {
         x -= w;
      } else if (anchor == 2) {
         x -= w / 2;
      } else if (anchor == 3) {
         x -= w / 2;
         y -= this.font.getHeight() / 2;
      }
      g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
   }

   public final void drawText(Graphics g, String text, int x, int y, int anchor, long seed) {
      this.drawString(g, text, x, y, anchor, seed);
   }

   public final int stringWidth(String text, long seed) {
      return text == null ? 0 : this.font.stringWidth(text);
   }

   public final int getHeight(long seed) {
      return this.font.getHeight();
   }

   public final int getHeight() {
      return this.font.getHeight();
   }

   // The distance from one line of text to the next.
   public final int lineHeight(long seed) {
      return this.lineHeight;
   }

   // Breaks a text into lines no wider than width; '\n' always breaks.
   public final String[] wrapText(String text, int width, long seed) {
      Vector lines = new Vector();
      if (text == null) {
         text = "";
      }
      String[] paragraphs = this.split(text, "\n", seed);
      for (int p = 0; p < paragraphs.length; p++) {
         String rest = paragraphs[p];
         while (this.font.stringWidth(rest) > width && rest.length() > 1) {
            int cut = rest.length();
            while (cut > 1 && this.font.substringWidth(rest, 0, cut) > width) {
               cut--;
            }
            int space = rest.lastIndexOf(' ', cut);
            if (space > 0) {
               cut = space;
            }
            lines.addElement(rest.substring(0, cut));
            rest = rest.substring(cut).trim();
         }
         lines.addElement(rest);
      }
      String[] out = new String[lines.size()];
      lines.copyInto(out);
      return out;
   }

   public final String[] wrap(String text, int width, long seed) {
      return this.wrapText(text, width, seed);
   }

   // The wrapped lines as a Vector of Strings.
   public final Vector splitLines(String text, int width, long seed) {
      String[] lines = this.wrapText(text, width, seed);
      Vector out = new Vector(lines.length);
      for (int i = 0; i < lines.length; i++) {
         out.addElement(lines[i]);
      }
      return out;
   }

   // Splits a text at each separator; an empty separator gives the whole text.
   public final String[] split(String text, String separator, long seed) {
      return Resources.split(text, separator == null ? "" : separator, seed);
   }

   // Replaces every occurrence of a part of the text.
   public final String replace(String text, String part, String with, long seed) {
      if (part == null || part.length() == 0) {
         return text;
      }
      StringBuffer out = new StringBuffer();
      int start = 0;
      int at;
      while ((at = text.indexOf(part, start)) >= 0) {
         out.append(text.substring(start, at)).append(with);
         start = at + part.length();
      }
      out.append(text.substring(start));
      return out.toString();
   }
}
