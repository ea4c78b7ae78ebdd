/*
 * Checks CodeUtil's byte-to-text codecs in both directions: plain hex, reversed-order hex, and the
 * radix-based "nex" forms. Each encoding is fed back to its decoder to confirm the original bytes
 * come back. The tests also pin down out-of-range slices, odd or invalid digits, radix limits and
 * null input to nullString.
 */
package com.xg.client.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CodeUtilTest {
  /**
   * Covers zero, a small value, the largest positive byte and two negative bytes, so sign handling
   * shows up in every encoding.
   */
  private static final byte[] BYTES = {0x00, 0x12, 0x7F, -1, -128};

  @Test
  public void hexRoundTrip() {
    assertEquals("00127FFF80", CodeUtil.base16hex(BYTES));
    assertEquals("0012", CodeUtil.base16hex(BYTES, 2));
    assertEquals("127F", CodeUtil.base16hex(BYTES, 1, 2));
    assertArrayEquals(BYTES, CodeUtil.base16hex("00127FFF80"));
  }

  @Test
  public void hexRangesAndBadText() {
    // A slice with a negative start, or one that runs past the five bytes (start 4 plus length 2
    // reaches 6), yields an empty string rather than throwing.
    assertEquals("", CodeUtil.base16hex(BYTES, -1, 1));
    assertEquals("", CodeUtil.base16hex(BYTES, 4, 2));
    assertEquals("", CodeUtil.base16hex(BYTES, 6));
    assertEquals("", CodeUtil.base16hex_revert(BYTES, 4, 2));
    // An odd trailing digit is dropped, so "ABC" decodes only "AB".
    assertArrayEquals(new byte[]{(byte)0xAB}, CodeUtil.base16hex("ABC"));
    assertArrayEquals(new byte[]{-1}, CodeUtil.base16hex("FF"));
    assertThrows(NumberFormatException.class, () -> CodeUtil.base16hex("ZZ"));
  }

  @Test
  public void hexRevertRoundTrip() {
    // The revert form writes bytes last-first, so 0x12, 0x34 becomes "3412", and decoding reverses
    // the order back.
    assertEquals("3412", CodeUtil.base16hex_revert(new byte[]{0x12, 0x34}));
    assertEquals("7F12", CodeUtil.base16hex_revert(BYTES, 1, 2));
    assertArrayEquals(new byte[]{0x12, 0x34}, CodeUtil.base16hex_revert("3412"));
  }

  @Test
  public void nexRoundTrip() {
    // In radix 8 every byte takes three digits, as many as 255 needs: -1 is read as 255 giving
    // "377", and 1 is zero-filled to "001".
    assertEquals("377001", CodeUtil.base16nex(new byte[]{-1, 1}, 8));
    assertEquals("001", CodeUtil.base16nex(new byte[]{-1, 1}, 8, 1, 1));
    assertArrayEquals(new byte[]{-1, 1}, CodeUtil.base16nex("377001", 8));
  }

  @Test
  public void nexRevertRoundTrip() {
    assertEquals("001377", CodeUtil.base16nex_revert(new byte[]{-1, 1}, 8));
    assertArrayEquals(new byte[]{-1, 1}, CodeUtil.base16nex_revert("001377", 8));
  }

  @Test
  public void nexWidthsShortSegmentAndRadixRange() {
    byte[] all = new byte[256];
    for (int i = 0; i < all.length; i++) all[i] = (byte)i;
    // Each radix writes a byte in just as many digits as 255 needs in it, lowercase above 9.
    for (int nex = 2; nex <= 16; nex++) {
      String text = CodeUtil.base16nex(all, nex);
      // For example, radix 2 gives 8 digits per byte, radix 10 gives three and radix 16 gives two.
      assertEquals("radix " + nex, Integer.toString(255, nex).length() * 256, text.length());
      assertArrayEquals("radix " + nex, all, CodeUtil.base16nex(text, nex));
      assertArrayEquals("radix " + nex, all, CodeUtil.base16nex_revert(CodeUtil.base16nex_revert(all, nex), nex));
    }
    assertEquals("ff", CodeUtil.base16nex(new byte[]{-1}, 16));
    // A last segment shorter than the width still parses: "377" gives -1, then "1" gives 1.
    assertArrayEquals(new byte[]{-1, 1}, CodeUtil.base16nex("3771", 8));
    // Radix 1 and radix 17 sit just outside the 2 to 16 range used above, and every encode and
    // decode call rejects them.
    for (int nex : new int[]{1, 17}) {
      assertThrows(RuntimeException.class, () -> CodeUtil.base16nex(all, nex));
      assertThrows(RuntimeException.class, () -> CodeUtil.base16nex_revert(all, nex));
      assertThrows(RuntimeException.class, () -> CodeUtil.base16nex("00", nex));
      assertThrows(RuntimeException.class, () -> CodeUtil.base16nex_revert("00", nex));
    }
  }

  @Test
  public void nullString() {
    // Null becomes an empty string, and any other object is turned into its text.
    assertEquals("", CodeUtil.nullString(null));
    assertEquals("a", CodeUtil.nullString("a"));
    assertEquals("7", CodeUtil.nullString(7));
  }
}
