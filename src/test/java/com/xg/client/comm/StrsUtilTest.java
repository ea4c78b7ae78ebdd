/*
 * Checks StrsUtil's text helpers, and for split, fsplit, replace, replace2, innertrim and the pads
 * also the copies in CodeUtil. Every assertion runs against both copies so that the two stay
 * alike. Each list of method references holds one implementation from each class, and the tests
 * loop over it. The main test swaps out System.out to capture what StrsUtil.main prints, then
 * restores it.
 */
package com.xg.client.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.Test;

/** Also checks the helpers that CodeUtil holds a copy of, both copies alike. */
public class StrsUtilTest {
  private static final List<BiFunction<String, String, String[]>> SPLITS = Arrays.asList(CodeUtil::split, StrsUtil::split);
  private static final List<BiFunction<String, String, String[]>> FSPLITS = Arrays.asList(CodeUtil::fsplit, StrsUtil::fsplit);

  /**
   * A local interface is needed here because BiFunction takes only two arguments.
   */
  interface Replace { String apply(String source, String match, String replace); }
  private static final List<Replace> REPLACES = Arrays.asList(CodeUtil::replace, StrsUtil::replace);
  private static final List<Replace> REPLACES2 = Arrays.asList(CodeUtil::replace2, StrsUtil::replace2);

  interface Pad { String apply(String source, String pad, int destlen); }
  private static final List<Pad> LEFTPADS = Arrays.asList(CodeUtil::leftpad, StrsUtil::leftpad);
  private static final List<Pad> RIGHTPADS = Arrays.asList(CodeUtil::rightpad, StrsUtil::rightpad);

  @Test
  public void encodeDecode() {
    // encode yields uppercase hex of the UTF-8 bytes, two digits per byte. decode reverses it, and
    // per the last case hands back text that is not hex unchanged.
    assertEquals("41", StrsUtil.encode("A"));
    assertEquals("41E4B8AD", StrsUtil.encode("A\u4e2d"));
    assertEquals("A\u4e2d", StrsUtil.decode("41E4B8AD"));
    assertEquals("hello", StrsUtil.decode("hello"));
  }

  /**
   * The timeout makes a search that never advances fail instead of hanging. With an empty match,
   * each of the four positions in "abc" counts once. Overlapping matches count too: "aa" is found
   * at 0 and at 1 in "aaa".
   */
  @Test(timeout = 5000)
  public void count() {
    assertEquals(2, StrsUtil.count("aaa", "aa"));
    assertEquals(0, StrsUtil.count("abc", "x"));
    assertEquals(4, StrsUtil.count("abc", ""));
  }

  @Test
  public void mainPrintsSampleEvent() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush and an explicit charset let the buffer be decoded as UTF-8 below. The finally
    // block restores the real stream even if main throws, so later tests print normally.
    System.setOut(new PrintStream(buffer, true, "utf-8"));
    try {
      StrsUtil.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    String printed = buffer.toString("utf-8");
    assertTrue(printed, printed.startsWith("<?xml"));
    assertTrue(printed, printed.contains("<event ") && printed.trim().endsWith("</event>"));
  }

  @Test
  public void splitKeepsEmptyPieces() {
    for (BiFunction<String, String, String[]> split : SPLITS) {
      // Empty pieces between and after delimiters are kept. A null or empty delimiter splits the
      // text into single characters.
      assertArrayEquals(new String[]{"a", "", "b", ""}, split.apply("a,,b,", ","));
      assertArrayEquals(new String[]{"a", "b"}, split.apply("a::b", "::"));
      assertArrayEquals(new String[]{"a", "b"}, split.apply("ab", null));
      assertArrayEquals(new String[]{"a", "b"}, split.apply("ab", ""));
      assertArrayEquals(new String[]{"ab"}, split.apply("ab", ","));
    }
  }

  @Test
  public void fsplitDropsEmptyPieces() {
    for (BiFunction<String, String, String[]> fsplit : FSPLITS) {
      // Leading, doubled and trailing delimiters leave no empty pieces.
      assertArrayEquals(new String[]{"a", "b"}, fsplit.apply(",a,,b,", ","));
      assertArrayEquals(new String[]{"a", "b"}, fsplit.apply("::a::::b", "::"));
      assertArrayEquals(new String[]{"a", "b"}, fsplit.apply("ab", null));
      assertArrayEquals(new String[]{"ab"}, fsplit.apply("ab", ","));
    }
  }

  @Test
  public void replaceAndReplace2() {
    for (Replace replace : REPLACES) {
      // replace drops empty pieces and joins the rest with the replacement, so ",a,,b," gives
      // "a;b". An empty match joins every character.
      assertEquals("a;b", replace.apply(",a,,b,", ",", ";"));
      assertEquals("a;b;c", replace.apply("abc", "", ";"));
    }
    for (Replace replace2 : REPLACES2) {
      // replace2 swaps each occurrence in place and keeps the edges. An empty, null or absent
      // match returns the source as it is.
      assertEquals(";a;;b;", replace2.apply(",a,,b,", ",", ";"));
      assertEquals("a-b", replace2.apply("a::b", "::", "-"));
      assertEquals("a,b", replace2.apply("a,b", "", ";"));
      assertEquals("a,b", replace2.apply("a,b", null, ";"));
      assertEquals("a,b", replace2.apply("a,b", "x", ";"));
    }
  }

  @Test
  public void innertrim() {
    // Text is cut at the first NUL character, and text without one comes back whole.
    assertEquals("ab", CodeUtil.innertrim("ab\0cd"));
    assertEquals("ab", StrsUtil.innertrim("ab\0cd"));
    assertEquals("abc", CodeUtil.innertrim("abc"));
    assertEquals("abc", StrsUtil.innertrim("abc"));
  }

  @Test
  public void padding() {
    for (Pad leftpad : LEFTPADS) {
      // Whole copies of the pad are added until the length reaches destlen, and the pad is never
      // cut: 1 plus 2 is 3, still short, plus 2 more is 5. An empty pad, or a source already at
      // least destlen long, comes back unchanged.
      assertEquals("abab7", leftpad.apply("7", "ab", 4));
      assertEquals("7", leftpad.apply("7", "", 4));
      assertEquals("12345", leftpad.apply("12345", "0", 3));
    }
    for (Pad rightpad : RIGHTPADS) {
      // Same rule as leftpad, with the pad added on the right.
      assertEquals("7abab", rightpad.apply("7", "ab", 4));
      assertEquals("7", rightpad.apply("7", "", 4));
      assertEquals("12345", rightpad.apply("12345", "0", 3));
    }
  }
}
