/*
 * Converts byte arrays to and from fixed-width digit strings in bases 2 to 16, where hex is base
 * 16 with two uppercase digits per byte. It also supplies string helpers for splitting, replacing,
 * truncating at NUL and padding. The static initializer fills NexLens before any method runs. The
 * base16nex methods use those widths with leftpad so every byte takes the same number of digits,
 * which is what lets the String-parsing overloads cut text into fixed segments. Each _revert
 * variant emits or fills bytes last-to-first, making it the inverse of its own counterpart.
 */
package com.xg.client.comm;

import java.util.ArrayList;
import java.util.List;

public class CodeUtil {
  /**
   * Digit width per base, indexed by base minus 2: the count of base-nex digits needed to write
   * 255, e.g. base 2 gives 11111111 (8), base 3 gives 100110 (6), base 16 gives FF (2).
   */
  private static final int[] NexLens = new int[16];
  private static       char[] HexDigit = null;
  static {
    NexLens[0]=8;
    NexLens[1]=6;
    NexLens[2]=4;
    NexLens[3]=4;
    NexLens[4]=4;
    // Bases 7 to 15 (indices 5 to 13) need three digits, since 255 is 513 in base 7 and 120 in
    // base 15.
    for(int i=7;i<=15;i++) {
      NexLens[i-2]=3;
    }
    NexLens[14]=2;
    // Uppercase letters, so every hex string produced here is uppercase.
    HexDigit = new char[]{
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'A', 'B',
        'C', 'D', 'E', 'F'
        };
  }
  
  /**
   * Null becomes "", a String is returned as is, anything else goes through toString().
   */
  public static String nullString(Object object) {
    if(object!=null) {
      return object instanceof String?(String)object:object.toString();
    }else {
      return "";
    }
  }
  
  public static String base16hex(byte bytes[]) {
    return base16hex(bytes,0,bytes.length);
  }
  
  public static String base16hex_revert(byte bytes[]) {
    return base16hex_revert(bytes,0,bytes.length);
  }
  
  public static String base16hex(byte bytes[],int size) {
    return base16hex(bytes,0,size);
  }
  
  public static String base16hex_revert(byte bytes[],int size) {
    return base16hex_revert(bytes,0,size);
  }
  
  public static String base16hex(byte bytes[],int start,int size) {
    // A range outside the array yields "" instead of throwing; a null array still throws
    // NullPointerException at bytes.length.
    if(start>=0 && (size+start)<=bytes.length) {
      StringBuffer buffer = new StringBuffer();
      for(int i=0;i<size && i<bytes.length;i++) {
        // The unsigned shift then mask takes the high nibble of the sign-extended byte, so 0xA5
        // (-91) gives 'A' then '5'.
        buffer.append(HexDigit[(bytes[start+i]>>>4)&0xf]);
        buffer.append(HexDigit[bytes[start+i]&0xf]);
      }
      return buffer.toString();
    }else {
      return "";
    }
  }
  
  public static String base16hex_revert(byte bytes[],int start,int size) {
    if(start>=0 && (size+start)<=bytes.length) {
      StringBuffer buffer = new StringBuffer();
      // Bytes are walked from the end, but each byte keeps its high digit first: {0x12,0x34} gives
      // "3412".
      for(int i=size-1;i>=0;i--) {
        buffer.append(HexDigit[(bytes[start+i]>>>4)&0xf]);
        buffer.append(HexDigit[bytes[start+i]&0xf]);
      }
      return buffer.toString();
    }else {
      return "";
    }
  }  

  public static String base16nex(byte bytes[],int nex) {
    return base16nex(bytes,nex,0,bytes.length);
  }

  public static String base16nex_revert(byte bytes[],int nex) {
    return base16nex_revert(bytes,nex,0,bytes.length);
  }
 
  public static String base16nex(byte bytes[],int nex,int size) {
    return base16nex(bytes,nex,0,size);
  }

  public static String base16nex_revert(byte bytes[],int nex,int size) {
    return base16nex_revert(bytes,nex,0,size);
  }

  public static String base16nex(byte bytes[],int nex,int start,int size) {
    // The base is checked before the range, so a bad base throws even for an empty range.
    if(nex<2 || nex>16) 
      throw new RuntimeException("数字转换基数区间为[2,16]");
    if(start>=0 && (size+start)<=bytes.length) {
      StringBuffer buffer = new StringBuffer();
      for(int i=0;i<size && i<bytes.length;i++) {
        // Masking with 255 reads the byte as unsigned before conversion, then zeros pad it to the
        // base's width: byte -1 in base 8 is 255, giving "377"; byte 5 in base 2 gives "00000101".
        buffer.append(leftpad(Integer.toString(bytes[start+i]&255,nex),"0",NexLens[nex-2]));
      }
      return buffer.toString();
    }else {
      return "";
    }
  }

  public static String base16nex_revert(byte bytes[],int nex,int start,int size) {
    if(nex<2 || nex>16) 
      throw new RuntimeException("数字转换基数区间为[2,16]");
    if(start>=0 && (size+start)<=bytes.length) {
      StringBuffer buffer = new StringBuffer();
      for(int i=size-1;i>=0;i--) {
        buffer.append(leftpad(Integer.toString(bytes[start+i]&255,nex),"0",NexLens[nex-2]));
      }
      return buffer.toString();
    }else {
      return "";
    }
  }
  
  /**
   * Each two characters parse as one hex byte, in either case; an odd trailing character is
   * dropped, and a non-hex pair throws NumberFormatException. byteValue wraps, so "FF" (255)
   * becomes -1.
   */
  public static byte[] base16hex(String text){
    byte[] bytes = new byte[text.length()/2];
    for(int i = 0; i < bytes.length; i++){
      bytes[i] = Integer.valueOf(
          text.substring(i*2, i*2+2),
          16).byteValue();
    }
    return bytes;
  }
  
  public static byte[] base16hex_revert(String text){
    byte[] bytes = new byte[text.length()/2];
    for(int i = 0; i < bytes.length; i++){
      // The first pair lands in the last slot: "1234" gives {0x34,0x12}.
      bytes[bytes.length-i-1] = Integer.valueOf(
          text.substring(i*2, i*2+2),
          16).byteValue();
    }        
    return bytes;
  }
  
  public static byte[] base16nex(String text,int nex){
    if(nex<2 || nex>16) 
      throw new RuntimeException("数字转换基数区间为[2,16]");
    int seg = NexLens[nex-2];
    int bytecount = text.length()/seg;
    // Byte count is the ceiling of length over width, so a short final segment still yields a
    // byte: base 8, "3770" gives segments "377" and "0".
    if(text.length()%seg != 0) bytecount++;
    byte[] bytes = new byte[bytecount];
    for(int i = 0; i < bytes.length; i++){
      // byteValue keeps only the low 8 bits, so a segment above 255 wraps: base 8 "777" is 511 and
      // becomes -1.
      bytes[i] = Integer.valueOf(
          text.substring(i*seg, Math.min(i*seg+seg, text.length()) ),
          nex).byteValue();
    }
    return bytes;
  }

  public static byte[] base16nex_revert(String text,int nex){
    if(nex<2 || nex>16) 
      throw new RuntimeException("数字转换基数区间为[2,16]");
    int seg = NexLens[nex-2];
    int bytecount = text.length()/seg;
    if(text.length()%seg != 0) bytecount++;
    byte[] bytes = new byte[bytecount];
    for(int i = 0; i < bytes.length; i++){
      bytes[bytes.length-i-1] = Integer.valueOf(
          text.substring(i*seg, Math.min((i*seg+seg), text.length()) ),
          nex).byteValue();
    }        
    return bytes;
  }
  
  public static final String[] split(String source,String match) {
    List<String> splits = new ArrayList<String>();
    // A null or empty separator splits into one-character strings.
    if(match==null || match.length()<=0) {
      for(int i=0;i<source.length();i++) 
        splits.add(source.substring(i, i+1));
    }else {
      if(source.indexOf(match)!=-1) {
        int lpos=0,cpos=0,len = match.length();
        while((cpos=source.indexOf(match, cpos))!=-1){
          // Adjacent separators produce empty pieces here.
          splits.add(source.substring(lpos, cpos));
          lpos = cpos=cpos+len;
        }
        // After the loop cpos is -1, so the tail from lpos is appended even when empty: "a,,b," on
        // "," gives ["a","","b",""].
        if(cpos!=source.length()-1)
          splits.add(source.substring(lpos));
      }else { 
        splits.add(source);
      }
    }
    return splits.toArray(new String[splits.size()]);
  }

  public static final String[] fsplit(String source,String match) {
    List<String> splits = new ArrayList<String>();
    if(match==null || match.length()<=0) {
      for(int i=0;i<source.length();i++) 
        splits.add(source.substring(i, i+1));
    }else {
      if(source.indexOf(match)!=-1) {
        int lpos=0,cpos=0,len = match.length();
        while((cpos=source.indexOf(match, cpos))!=-1){
          // Empty pieces are skipped, so "a,,b," gives ["a","b"] and ",," gives an empty array.
          if(cpos==lpos) {
            lpos = cpos=cpos+len;
          }else {
            splits.add(source.substring(lpos, cpos));
            lpos = cpos=cpos+len;
          }
        }
        if(lpos!=source.length())
          splits.add(source.substring(lpos));
      }else { 
        splits.add(source);
      }
    }
    return splits.toArray(new String[splits.size()]);
  }

  public static final String replace(String source,String match,String replace) {
    // Because fsplit drops empty pieces, a run of matches collapses to one replacement and leading
    // or trailing matches vanish: ("a,,b,", ",", ";") gives "a;b"; an empty match gives "abc" to
    // "a;b;c".
    String[] splits = fsplit(source,match);
    StringBuffer buffer = new StringBuffer();
    for(int i=0;i<splits.length;i++) {
      buffer.append(splits[i]);
      if(i<(splits.length-1))buffer.append(replace);
    }
    return buffer.toString();
  }

  public static final String replace2(String source,String match,String replace) {
    StringBuffer buffer = new StringBuffer();
    if(match!=null && match.length()>0) {  
      if(source.indexOf(match)!=-1) {
        int lpos=0,cpos=0,len = match.length();
        // Every occurrence is replaced in place, keeping runs and ends: "a,,b," gives "a;;b;".
        while((cpos=source.indexOf(match, cpos))!=-1){
            if(cpos!=lpos) buffer.append(source.substring(lpos, cpos));
            buffer.append(replace);
            lpos = cpos=cpos+len;
        }
        if(lpos!=source.length())
          buffer.append(source.substring(lpos));
      }else { 
        buffer.append(source);
      }
    }else{
      buffer.append(source);
    }
    return buffer.toString();
  }
  
  public static final String innertrim(String source) {
    byte[] bits;    
    for(int i=0,length=source.length();i<length;i++) {
      // Each character is encoded with the platform default charset; only one that encodes to a
      // single zero byte stops the scan.
      bits=source.substring(i, i+1).getBytes();
      if(bits.length==1 && bits[0]==0)     /* 遇到 NUL 字符即截断 */
        return source.substring(0,i);
    }
    return source;
  }
  
  public static final String leftpad(String source, String pad, int destlen) {
    if (pad.length() == 0) return source;
    int curlen = source.length();
    StringBuffer buffer = new StringBuffer();
    while (buffer.length() < (destlen - curlen)) buffer.append(pad);
    buffer.append(source);
    return buffer.toString();
  }

  public static final String rightpad(String source, String pad, int destlen) {
    if (pad.length() == 0) return source;
    StringBuffer buffer = new StringBuffer(source);
    while (buffer.length() < destlen) buffer.append(pad);
    return buffer.toString();
  }
  
}
