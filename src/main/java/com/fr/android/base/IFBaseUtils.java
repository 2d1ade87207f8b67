/*
 * Draws styled text into a w-by-h box and splits text into display lines.
 * drawStringStyleInRotation resolves the style and font and picks a horizontal alignment from the
 * style or from the value's type. drawHorizontalText then computes x and y from the rotated text
 * size, the alignment and the left padding, and draws through IFGraphHelper. The getLineTextList
 * overloads return rotated text as one line and otherwise wrap it greedily by measured character
 * widths: runs of digits and letters form words, newline characters and a literal backslash
 * followed by n force breaks, and a punctuation mark is kept off the start of a line. The wrapping
 * helpers share two StringBuffers (the pending word and the current line) and a two-slot int array
 * of their widths (index 0 word, index 1 line), all updated in place.
 */
package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IFBaseUtils {
    public IFBaseUtils() {
    }

    /**
     * Blank text draws nothing. The canvas state is saved and restored around drawing, but the
     * painter keeps the typeface, size and colour set by drawHorizontalText after this returns.
     */
    public static void drawStringStyleInRotation(Canvas g2d, Paint painter, int w, int h, String s, IFStyle style) {
        if (IFStringUtils.isBlank(s)) {
            return;
        }
        g2d.save();
        style = style == null ? IFStyle.DEFAULT_STYLE : style;
        IFFont font = getStyleFont(g2d, style);
        drawHorizontalText(g2d, painter, s, font, style, w, h, getAlignment4Horizontal(style, s));
        g2d.restore();
    }

    private static void drawHorizontalText(Canvas g2d, Paint painter, String s, IFFont font, IFStyle style, double w, double h, IFPosition hal) {
        // The text size is measured at the negated rotation, the same angle later passed to
        // drawRotatedString. By default the text sits at the right and bottom of the box.
        IFChartDimension rect = IFGraphHelper.stringDimensionWithRotation(s, font, -style.getRotation());
        double x = w - rect.getWidth();
        double y = h - rect.getHeight();
        // A positive rotation replaces the default position with one derived from the box height
        // less the unrotated text height times cos(rotation).
        if (style.getRotation() > 0) {
            double height = h;
            double r = Math.toRadians(style.getRotation());
            height -= IFGraphHelper.stringDimensionWithRotation(s, font, 0).getHeight() * Math.cos(r);
            x = -height * Math.sin(r);
            y = height * Math.cos(r);
        }

        // Alignment only applies when the text fits. For example, with rotation 0, a box 200 wide
        // and text 80 wide, LEFT gives x = 0 and CENTER gives x = 60. NULL or any other value
        // keeps the default x of 120.
        if (rect.getWidth() < w) {
            if (hal == IFPosition.LEFT) {
                x = 0.0;
            } else if (hal == IFPosition.RIGHT) {
                x = w - rect.getWidth() / 2.0 - (double)style.getPaddingLeft() * Math.cos(Math.toRadians((double)style.getRotation()));
            } else if (hal == IFPosition.CENTER) {
                x = (w - rect.getWidth()) / 2.0;
            }
        }

        // With rotation 0, text 20 high in a box 50 high, TOP gives y = 10 and BOTTOM gives y =
        // 40. Any other vertical alignment keeps the default y of 30.
        if (rect.getHeight() < h) {
            if (style.getVerticalAlignment() == IFPosition.TOP) {
                y = rect.getHeight() / 2.0;
            } else if (style.getVerticalAlignment() == IFPosition.BOTTOM) {
                y = h - rect.getHeight() / 2.0 - (double)style.getPaddingLeft() * Math.sin(Math.toRadians((double)style.getRotation()));
            }
        }

        painter.setTypeface(font.getFont());
        painter.setTextSize(font.getSize());
        painter.setColor(font.getColor());
        IFGraphHelper.drawRotatedString(g2d, painter, s, x, y, - style.getRotation());
    }

    public static IFPosition getAlignment4Horizontal(IFStyle style, Object value) {
        IFPosition hal = style.getHorizontalAlignment();
        // An explicit alignment always wins. With NULL, a String that IFUtils.string2Number parses
        // (non-null result) or any Number aligns RIGHT, other strings align LEFT, and other types
        // or a null value stay NULL.
        if (value != null && hal == IFPosition.NULL) {
            if (value instanceof String) {
                if (IFUtils.string2Number((String)value) != null) {
                    hal = IFPosition.RIGHT;
                } else {
                    hal = IFPosition.LEFT;
                }
            } else if (value instanceof Number) {
                hal = IFPosition.RIGHT;
            }
        }

        return hal;
    }

    public static IFFont getStyleFont(Canvas g2d, IFStyle style) {
        IFFont subfont = style.getFont();
        return initFontWithLocaleAndG2d(g2d, subfont);
    }

    /**
     * A style without a font gets a fresh default IFFont, so callers never receive null.
     */
    private static IFFont initFontWithLocaleAndG2d(Canvas g2d, IFFont font) {
        return font == null ? new IFFont() : font;
    }

    private static void drawRotationText(Canvas g2d, Paint painter, String s, IFStyle style, IFFont font, int w, int h, IFPosition align) {
        List textList = getLineTextList(painter, s, style, font, h, (double)w);
        // The wrapped lines serve only as an emptiness test. Otherwise the whole string is drawn
        // at the canvas origin.
        if (w <= 0 || textList.isEmpty()) {
            return;
        }

        IFGraphHelper.drawString(g2d, painter, s, 0.0, 0.0);
    }

    public static List getLineTextList(Paint painter, String s, IFStyle style, IFFont font, double height, double width) {
        // For vertical text (getVerticalText() == 1) the result is one line only when the text is
        // non-empty and rotated. Unrotated vertical text and empty text both give an empty list.
        if (style != null && style.getVerticalText() == 1) {
            font = font == null ? style.getFRFont() : font;
            List listText = new ArrayList();
            if (s != null && s.length() > 0) {
                if (style.getRotation() != 0) {
                    listText.add(s);
                    return listText;
                }
            } else {
                return listText;
            }
            return listText;
        }

        return getLineTextList(painter, s, style, font, width);
    }

    public static List getLineTextList(Paint painter, String text, IFStyle style, IFFont font, double width) {
        List lineText = new ArrayList();
        if (text != null && text.length() > 0) {
            style = style == null ? IFStyle.DEFAULT_STYLE : style;
            // Rotated text is never wrapped. Null or empty text gives an empty list, not a list
            // holding an empty line.
            if (style.getRotation() != 0) {
                lineText.add(text);
                return lineText;
            } else {
                font = font == null ? style.getFRFont() : font;
                lineTextListAutoChangeLine(painter, lineText, text, style, width);
                return lineText;
            }
        } else {
            return lineText;
        }
    }

    private static void lineTextListAutoChangeLine(Paint painter, List lineText, String text, IFStyle style, double width) {
        // Left padding shrinks the usable width, e.g. width 100 with padding 4 leaves 96 for
        // glyphs.
        width -= (double)style.getPaddingLeft();
        StringBuffer word = new StringBuffer();
        StringBuffer line = new StringBuffer();
        int[] len = new int[]{0, 0};
        lineTextListDealWithText(painter, text, lineText, width, len, word, line);
        // Final flush after the scan: if the pending word no longer fits on the current line, each
        // becomes its own line. Otherwise the word is joined to the line. An unbroken line is
        // always emitted, even when empty.
        if (len[1] + len[0] > width && line.length() > 0) {
            lineText.add(line.toString());
            lineText.add(word.toString());
        } else {
            lineText.add(line.append(word).toString());
        }

    }

    private static void lineTextListDealWithText(Paint painter, String text, List lineText, double width, int[] len, StringBuffer word, StringBuffer line) {
    for(int i = 0; i < text.length(); i++) {
        // A letter or digit that follows another letter or digit extends the pending word. Every
        // other character commits the pending word to the line and starts a new word of its own.
        if (i != 0 && isNumOrLetter(text.charAt(i)) && isNumOrLetter(text.charAt(i - 1))) {
          dealWithTextNumOrLetter(painter, text, i, lineText, width, len, word, line);
        } else if (text.charAt(i) == '\n') {
          dealWithTextChangeLineSymbol(text, i, lineText, width, len, word, line);
        } else {
          // A backslash followed by 'n' is a manual break. The extra i++ skips the 'n' so it is
          // not drawn.
          if (text.charAt(i) == '\\') {
            if ((i + 1 < text.length()) && (text.charAt(i + 1) == 'n')) {
              dealWidthTextManualChangeLine(text, i, lineText, width, len, word, line);
              i++;
              continue;
            }
          }
          // Two backslashes collapse into one: i moves to the second, which becomes the new word.
          if (text.charAt(i) == '\\') {
            if ((i + 1 < text.length()) && (text.charAt(i + 1) == '\\')) {
              i++;
            }
          }
          if ((len[1] + len[0] > width) && (line.length() > 0)) {
            // If the pending word is a punctuation mark, characters are removed from the end of
            // the line up to and including the first non-punctuation one. For instance, line "ab"
            // with pending "," emits "a", and the next line is rebuilt as "b,".
            if (isPunctuationAtLineHead(i, text))
              for (int r = line.length(); r > 0; ) {
                r--; char a = line.charAt(r);
                line.deleteCharAt(r);
                if (!isPunctuation(a))
                  break;
              }
            lineText.add(line.toString());
            line.delete(0, line.length());
            // The new line's width starts at the width of the characters moved back from the
            // previous line, or 0 when nothing was moved.
            len[1] = (isPunctuationAtLineHead(i, text) ? dealWithPunctuationAtLinehead(painter, i, text, line) : 0);
          }
          line.append(word);
          len[1] += len[0];
          word.delete(0, word.length());
          len[0] = 0;

          word.append(text.charAt(i));
          len[0] = (int)getCharWidth(painter, text.charAt(i));
        }
      }
  }

    public static boolean isNumOrLetter(char str) {
        return isNum(str) || IFGeneralUtils.isLetter(str);
    }

    /**
     * Measures with the caller's painter, like the other characters. A word wider than the limit
     * is emitted on its own line.
     */
    private static void dealWithTextNumOrLetter(Paint tool, String text, int i, List lineText, double width, int[] len, StringBuffer word, StringBuffer line) {
        Rect r = new Rect();
        char[] chars = new char[]{text.charAt(i)};
        tool.getTextBounds(chars, 0, chars.length, r);
        // Only the word's own width is tested here. A line the word pushes past the limit is split
        // later, by the check in the main loop or by the final flush.
        if (len[0] + r.width() > width) {
            if (len[1] > 0) {
                lineText.add(line.toString());
                line.delete(0, line.length());
                len[1] = 0;
            }

            lineText.add(word.toString());
            word.delete(0, word.length());
            len[0] = 0;
        }

        word.append(text.charAt(i));
        len[0] += r.width();
    }

    private static void dealWithTextChangeLineSymbol(String text, int i, List lineText, double width, int[] len, StringBuffer word, StringBuffer line) {
        word.append('\n');
        // The '\n' stays at the end of the emitted line text, and all four pieces of state are
        // reset so the next character starts a fresh line.
        if (len[1] + len[0] > width && line.length() > 0) {
            lineText.add(line.toString());
            lineText.add(word.toString());
        } else {
            line.append(word);
            lineText.add(line.toString());
        }

        line.delete(0, line.length());
        len[1] = 0;
        word.delete(0, word.length());
        len[0] = 0;
    }

    private static void dealWidthTextManualChangeLine(String text, int i, List lineText, double width, int[] len, StringBuffer word, StringBuffer line) {
        word.append('\n');
        if (len[1] + len[0] > width && line.length() > 0) {
            lineText.add(line.toString());
            lineText.add(word.toString());
        } else {
            line.append(word);
            lineText.add(line.toString());
        }

        line.delete(0, line.length());
        len[1] = 0;
        word.delete(0, word.length());
        len[0] = 0;
    }

    /**
     * Index 0 is excluded, so only a punctuation mark at index 1 or later can trigger the rule.
     */
    private static boolean isPunctuationAtLineHead(int i, String text) {
        return i > 1 && isPunctuation(text.charAt(i - 1));
    }

    public static boolean isPunctuation(char str) {
        String value = String.valueOf(str);
        // \pP is the Unicode punctuation category: ',' and '。' match, while symbols such as '$' or
        // '+' do not.
        String regExp = "[\\pP]";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(value);
        return m.matches();
    }

    private static int dealWithPunctuationAtLinehead(Paint painter, int i, String text, StringBuffer line) {
        int width = 0;
        if (i < 2) {
            return width;
        } else {
            // Walks backwards from the character before the punctuation mark, prepending each to
            // the line. It stops after the first non-punctuation character, and the result is that
            // moved text's width.
            for(int l = i - 2; l >= 0; --l) {
                width = (int)((double)width + getCharWidth(painter, text.charAt(l)));
                line.insert(0, text.charAt(l));
                if (!isPunctuation(text.charAt(l))) {
                    break;
                }
            }

            return width;
        }
    }

    /**
     * The width comes from getTextBounds, so it is the measured bounds of the single glyph with
     * the painter's current settings, truncated to whole pixels by callers that cast to int.
     */
    public static double getCharWidth(Paint painter, char str) {
        Rect r = new Rect();
        char[] chars = new char[]{str};
        painter.getTextBounds(chars, 0, chars.length, r);
        return (double)r.width();
    }

    /**
     * Only ASCII digits count, so full-width digits are treated as neither number nor, by this
     * test, digit.
     */
    public static boolean isNum(char value) {
        return value >= '0' && value <= '9';
    }
}
