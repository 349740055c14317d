/*
 * Declares Header constants arranged as a tree under ROOT, with each child created by calling
 * branch on a parent declared earlier. The declarations must therefore keep every parent above its
 * children.
 */
package util.asn.version;

import util.core.encoding.primitives.Header;

public interface ProtocolVersions {
  Header ROOT = new Header("");

  Header V1_1 = ROOT.branch("1.1");

  /**
   * V4_1 and V5_1 hang off V1_1, not off ROOT or V1, despite their names.
   */
  Header V4_1 = V1_1.branch("4.1");
  Header V4_1_1 = V4_1.branch("1");
  Header V4_1_2 = V4_1.branch("2");
  Header V4_1_3 = V4_1.branch("3");
  Header V4_1_4 = V4_1.branch("4");
  Header V4_1_5 = V4_1.branch("5");
  Header V4_1_6 = V4_1.branch("6");
  Header V4_1_8 = V4_1.branch("8");
  Header V4_1_9 = V4_1.branch("9");
  Header V4_1_10 = V4_1.branch("10");
  Header V4_1_11 = V4_1.branch("11");

  /**
   * V1 is a direct branch of ROOT, and no constant here is derived from it.
   */
  Header V1 = ROOT.branch("1");

  Header V5_1 = V1_1.branch("5.1");
  Header V5_1_1 = V5_1.branch("1");
  Header V5_1_1_1 = V5_1_1.branch("1");
  Header V5_1_1_2 = V5_1_1.branch("2");
  Header V5_1_1_3 = V5_1_1.branch("3");
  Header V5_1_1_4 = V5_1_1.branch("4");
  Header V5_1_1_5 = V5_1_1.branch("5");
  Header V5_1_1_6 = V5_1_1.branch("6");
  Header V5_1_2 = V5_1.branch("2");
  Header V5_1_2_1 = V5_1_2.branch("1");
  Header V5_1_2_2 = V5_1_2.branch("2");
  Header V5_1_2_3 = V5_1_2.branch("3");
  Header V5_1_2_4 = V5_1_2.branch("4");
}
