/*
 * Declares shared Header constants, each obtained by calling branch on the common ROOT header with
 * a dotted numeric string. Interface fields are implicitly public static final, so each constant
 * is created once, when the interface is initialized.
 */
package util.asn.code;

import util.core.encoding.primitives.Header;

public interface ErrorCodes {
  /**
   * ROOT must stay declared first, because the initializers below refer to it by simple name and a
   * forward reference would not compile.
   */
  Header ROOT = new Header("");

  Header CODE_9 = ROOT.branch("9");
  Header CODE_10 = ROOT.branch("10");
  Header CODE_13_0 = ROOT.branch("13.0");
  Header CODE_13_1 = ROOT.branch("13.1");
  Header CODE_21 = ROOT.branch("21");
  Header CODE_31_0 = ROOT.branch("31.0");
  Header CODE_31_1 = ROOT.branch("31.1");
  Header CODE_31_2 = ROOT.branch("31.2");
  Header CODE_31_3 = ROOT.branch("31.3");
  Header CODE_31_4 = ROOT.branch("31.4");
  Header CODE_20 = ROOT.branch("20");
  Header CODE_19 = ROOT.branch("19");
  Header CODE_4 = ROOT.branch("4");
  Header CODE_3 = ROOT.branch("3");
  Header CODE_30_1 = ROOT.branch("30.1");
  Header CODE_32_2 = ROOT.branch("32.2");
  Header CODE_32_3 = ROOT.branch("32.3");
  Header CODE_32_4 = ROOT.branch("32.4");
  Header CODE_32_5 = ROOT.branch("32.5");
  Header CODE_33_1 = ROOT.branch("33.1");
  Header CODE_33_2 = ROOT.branch("33.2");
  Header CODE_33_3 = ROOT.branch("33.3");
  Header CODE_35_1 = ROOT.branch("35.1");
  Header CODE_35_2 = ROOT.branch("35.2");
  Header CODE_35_3 = ROOT.branch("35.3");
  Header CODE_36_0 = ROOT.branch("36.0");
  Header CODE_36_1 = ROOT.branch("36.1");
  /**
   * Passes the same argument as CODE_36_0 but in a separate branch call, so whether the two
   * constants compare equal is decided by Header, not by this interface.
   */
  Header CODE_36_0_B = ROOT.branch("36.0");
  Header CODE_36_1_B = ROOT.branch("36.1");
  Header CODE_96 = ROOT.branch("96");
  Header CODE_98 = ROOT.branch("98");
}
