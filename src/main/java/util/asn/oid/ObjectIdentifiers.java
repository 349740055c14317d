/*
 * Builds a tree of Header constants. ROOT is at the top, with ARC and ARC_2 through ARC_5 as its
 * branches, and deeper constants are made by calling branch on an already declared parent with a
 * one- or two-part dotted string. Interface fields are initialized in textual order, so every
 * parent has to appear above its children. A block of alias fields reuses existing references
 * instead of creating new headers.
 */
package util.asn.oid;

import util.core.encoding.primitives.Header;

public interface ObjectIdentifiers {
  Header ROOT = new Header("");

  Header ARC = ROOT.branch("1");

  /**
   * These are the first-level arcs under ARC. The 2.x entries pass two parts in a single branch
   * call rather than first declaring an intermediate header for 2.
   */
  Header ARC_1_1 = ARC.branch("1");
  Header ARC_1_2_1 = ARC.branch("2.1");
  Header ARC_1_2_2 = ARC.branch("2.2");
  Header ARC_1_2_3 = ARC.branch("2.3");
  Header ARC_1_2_4 = ARC.branch("2.4");

  /**
   * These depend on ARC_1_1 and ARC_1_2_1 above, so moving them earlier would be an illegal
   * forward reference.
   */
  Header ARC_1_1_1 = ARC_1_1.branch("1");
  Header ARC_1_1_2 = ARC_1_1.branch("2");
  Header ARC_1_2_1_1 = ARC_1_2_1.branch("1");
  Header ARC_1_2_1_2 = ARC_1_2_1.branch("2");

  /**
   * Each of these three takes ARC_1_1_2 as its parent and appends a two-part suffix. The same
   * three suffixes are repeated under ARC_1_2_1_2 below.
   */
  Header ARC_1_1_2_1_2 = ARC_1_1_2.branch("1.2");
  Header ARC_1_1_2_1_22 = ARC_1_1_2.branch("1.22");
  Header ARC_1_1_2_1_42 = ARC_1_1_2.branch("1.42");

  Header ARC_1_2_1_2_1_2 = ARC_1_2_1_2.branch("1.2");
  Header ARC_1_2_1_2_1_22 = ARC_1_2_1_2.branch("1.22");
  Header ARC_1_2_1_2_1_42 = ARC_1_2_1_2.branch("1.42");

  Header ARC_2 = ROOT.branch("2");

  Header ARC_2_1 = ARC_2.branch("1");
  Header ARC_2_1_1 = ARC_2_1.branch("1");
  Header ARC_2_1_2 = ARC_2_1.branch("2");
  Header ARC_2_1_3 = ARC_2_1.branch("3");

  Header ARC_2_2 = ARC_2.branch("2");
  Header ARC_2_2_1 = ARC_2_2.branch("1");
  Header ARC_2_2_2 = ARC_2_2.branch("2");
  Header ARC_2_2_3 = ARC_2_2.branch("3");
  Header ARC_2_2_4 = ARC_2_2.branch("4");
  Header ARC_2_2_5 = ARC_2_2.branch("5");
  Header ARC_2_2_6 = ARC_2_2.branch("6");
  Header ARC_2_2_7 = ARC_2_2.branch("7");
  Header ARC_2_2_8 = ARC_2_2.branch("8");

  Header ARC_2_3 = ARC_2.branch("3");
  Header ARC_2_3_1 = ARC_2_3.branch("1");
  Header ARC_2_3_2 = ARC_2_3.branch("2");
  Header ARC_2_3_3 = ARC_2_3.branch("3");
  Header ARC_2_3_4 = ARC_2_3.branch("4");
  Header ARC_2_3_5 = ARC_2_3.branch("5");
  Header ARC_2_3_6 = ARC_2_3.branch("6");
  Header ARC_2_3_7 = ARC_2_3.branch("7");
  Header ARC_2_3_8 = ARC_2_3.branch("8");

  /**
   * Each alias holds the very same reference as the field it names, so == between an alias and its
   * target is true and no new Header is built.
   */
  Header ARC_2_2_1_ALIAS = ARC_2_2_1;
  Header ARC_2_2_2_ALIAS = ARC_2_2_2;
  Header ARC_2_2_3_ALIAS = ARC_2_2_3;
  Header ARC_2_2_4_ALIAS = ARC_2_2_4;
  Header ARC_2_3_1_ALIAS = ARC_2_3_1;
  Header ARC_2_3_2_ALIAS = ARC_2_3_2;
  Header ARC_2_3_7_ALIAS = ARC_2_3_7;
  Header ARC_2_3_8_ALIAS = ARC_2_3_8;

  Header ARC_2_4 = ARC_2.branch("4");
  Header ARC_2_4_1 = ARC_2_4.branch("1");
  Header ARC_2_4_2 = ARC_2_4.branch("2");
  Header ARC_2_4_3 = ARC_2_4.branch("3");
  Header ARC_2_4_4 = ARC_2_4.branch("4");
  Header ARC_2_4_5 = ARC_2_4.branch("5");
  /**
   * The suffixes jump from 5 to 11 here, because the constant names follow the suffix rather than
   * a running count.
   */
  Header ARC_2_4_11 = ARC_2_4.branch("11");
  Header ARC_2_4_12 = ARC_2_4.branch("12");

  Header ARC_2_5 = ARC_2.branch("5");
  Header ARC_2_5_1 = ARC_2_5.branch("1");
  Header ARC_2_5_2 = ARC_2_5.branch("2");
  Header ARC_2_5_3 = ARC_2_5.branch("3");

  Header ARC_3 = ROOT.branch("3");
  Header ARC_3_1 = ARC_3.branch("1");

  Header ARC_4 = ROOT.branch("4");
  Header ARC_4_1 = ARC_4.branch("1");
  Header ARC_4_2 = ARC_4.branch("2");

  /**
   * ARC_5 has three sub-branches, each holding numbered children, with up to ten under ARC_5_1.
   */
  Header ARC_5 = ROOT.branch("5");

  Header ARC_5_1 = ARC_5.branch("1");
  Header ARC_5_1_1 = ARC_5_1.branch("1");
  Header ARC_5_1_2 = ARC_5_1.branch("2");
  Header ARC_5_1_3 = ARC_5_1.branch("3");
  Header ARC_5_1_4 = ARC_5_1.branch("4");
  Header ARC_5_1_5 = ARC_5_1.branch("5");
  Header ARC_5_1_6 = ARC_5_1.branch("6");
  Header ARC_5_1_7 = ARC_5_1.branch("7");
  Header ARC_5_1_8 = ARC_5_1.branch("8");
  Header ARC_5_1_9 = ARC_5_1.branch("9");
  Header ARC_5_1_10 = ARC_5_1.branch("10");

  Header ARC_5_2 = ARC_5.branch("2");
  Header ARC_5_2_1 = ARC_5_2.branch("1");
  Header ARC_5_2_2 = ARC_5_2.branch("2");
  Header ARC_5_2_3 = ARC_5_2.branch("3");
  Header ARC_5_2_4 = ARC_5_2.branch("4");
  Header ARC_5_2_5 = ARC_5_2.branch("5");
  Header ARC_5_2_6 = ARC_5_2.branch("6");

  Header ARC_5_3 = ARC_5.branch("3");
  Header ARC_5_3_1 = ARC_5_3.branch("1");
  Header ARC_5_3_2 = ARC_5_3.branch("2");
  Header ARC_5_3_3 = ARC_5_3.branch("3");
  Header ARC_5_3_4 = ARC_5_3.branch("4");
  Header ARC_5_3_5 = ARC_5_3.branch("5");
  Header ARC_5_3_6 = ARC_5_3.branch("6");
  Header ARC_5_3_7 = ARC_5_3.branch("7");
  Header ARC_5_3_8 = ARC_5_3.branch("8");
  Header ARC_5_3_9 = ARC_5_3.branch("9");

}
