/*
 * Declares a tree of Header identifiers as interface constants, which are implicitly public,
 * static and final. Each child is built by calling branch on its parent with a suffix, and the
 * constant names spell the path of suffixes taken. Interface fields initialize in textual order,
 * so every parent must be declared above its children. Besides ROOT, five more roots, A to E, are
 * separate instances made with new Header rather than by branching. Callers compare these
 * constants against identifiers read elsewhere, so renaming one or changing its suffix changes
 * what it matches.
 */
package util.h.xy.oids;

import util.core.encoding.primitives.Header;

public interface ObjectIds
{
	final Header ROOT = new Header( "");

	/**
	 * Every child below ROOT takes its prefix from ROOT, so changing ROOT moves all of its
	 * descendants.
	 */
	final Header ROOT_1 = ROOT.branch( "1");
	final Header UNNAMED_ROOT_1_1 = ROOT_1.branch( "1");
	final Header ROOT_1_2 = ROOT_1.branch( "2");
	/**
	 * The suffix may hold more than one dotted part, which reaches a deeper node in a single
	 * branch call with no constant for the node in between.
	 */
	final Header ROOT_1_2_3_1 = ROOT_1_2.branch( "3.1");
	final Header ROOT_1_2_3_2 = ROOT_1_2.branch( "3.2");
	final Header ROOT_1_2_3_3 = ROOT_1_2.branch( "3.3");

	/**
	 * Declaration order among siblings does not matter; only the parent must come earlier, as
	 * ROOT_4 does for ROOT_4_1 and ROOT_4_3.
	 */
	final Header ROOT_4 = ROOT.branch( "4");
	final Header ROOT_4_1 = ROOT_4.branch( "1");
	final Header ROOT_2 = ROOT.branch( "2");
	final Header ROOT_2_1 = ROOT_2.branch( "1");
	final Header ROOT_4_3 = ROOT_4.branch( "3");
	final Header ROOT_4_3_1 = ROOT_4_3.branch( "1");
	final Header ROOT_4_3_2 = ROOT_4_3.branch( "2");
	final Header ROOT_4_3_3 = ROOT_4_3.branch( "3");
	final Header ROOT_4_3_4 = ROOT_4_3.branch( "4");
	final Header ROOT_3 = ROOT.branch( "3");
	/**
	 * ROOT_3_0 has children numbered 1 through 20 in sequence; adding another one needs only one
	 * more branch call on ROOT_3_0.
	 */
	final Header ROOT_3_0 = ROOT_3.branch( "0");
	final Header ROOT_3_0_1 = ROOT_3_0.branch( "1");
	final Header ROOT_3_0_2 = ROOT_3_0.branch( "2");
	final Header ROOT_3_0_3 = ROOT_3_0.branch( "3");
	final Header ROOT_3_0_4 = ROOT_3_0.branch( "4");
	final Header ROOT_3_0_5 = ROOT_3_0.branch( "5");
	final Header ROOT_3_0_6 = ROOT_3_0.branch( "6");
	final Header ROOT_3_0_7 = ROOT_3_0.branch( "7");
	final Header ROOT_3_0_8 = ROOT_3_0.branch( "8");
	final Header ROOT_3_0_9 = ROOT_3_0.branch( "9");
	final Header ROOT_3_0_10 = ROOT_3_0.branch( "10");
	final Header ROOT_3_0_11 = ROOT_3_0.branch( "11");
	final Header ROOT_3_0_12 = ROOT_3_0.branch( "12");
	final Header ROOT_3_0_13 = ROOT_3_0.branch( "13");
	final Header ROOT_3_0_14 = ROOT_3_0.branch( "14");
	final Header ROOT_3_0_15 = ROOT_3_0.branch( "15");
	final Header ROOT_3_0_16 = ROOT_3_0.branch( "16");
	final Header ROOT_3_0_17 = ROOT_3_0.branch( "17");
	final Header ROOT_3_0_18 = ROOT_3_0.branch( "18");
	final Header ROOT_3_0_19 = ROOT_3_0.branch( "19");
	final Header ROOT_3_0_20 = ROOT_3_0.branch( "20");

	final Header ROOT_3_1 = ROOT_3.branch( "1");
	final Header ROOT_3_1_1 = ROOT_3_1.branch( "1");
	final Header ROOT_3_1_2 = ROOT_3_1.branch( "2");
	final Header ROOT_3_1_3 = ROOT_3_1.branch( "3");
	final Header ROOT_3_1_4 = ROOT_3_1.branch( "4");
	final Header ROOT_3_1_5 = ROOT_3_1.branch( "5");
	final Header ROOT_3_1_6 = ROOT_3_1.branch( "6");
	final Header ROOT_3_1_7 = ROOT_3_1.branch( "7");

	/**
	 * Built with new Header instead of branch, so they do not descend from ROOT; whether they
	 * compare equal to each other depends on Header.
	 */
	final Header UNNAMED_ROOT_A = new Header( "");
	final Header UNNAMED_ROOT_B = new Header( "");

	final Header UNNAMED_ROOT_C = new Header( "");
	final Header UNNAMED_ROOT_C_2 = UNNAMED_ROOT_C.branch( "2");
	final Header UNNAMED_ROOT_C_3 = UNNAMED_ROOT_C.branch( "3");
	final Header UNNAMED_ROOT_C_16 = UNNAMED_ROOT_C.branch( "16");

	final Header UNNAMED_ROOT_D = new Header( "");
	/**
	 * Like ROOT_1_2_3_1, this uses a two-part suffix, and the node it passes through has no
	 * constant of its own.
	 */
	final Header UNNAMED_ROOT_D_2_1 = UNNAMED_ROOT_D.branch( "2.1");
	final Header UNNAMED_ROOT_D_3 = UNNAMED_ROOT_D.branch( "3");
	final Header UNNAMED_ROOT_D_3_1 = UNNAMED_ROOT_D_3.branch( "1");
	final Header UNNAMED_ROOT_D_3_2 = UNNAMED_ROOT_D_3.branch( "2");
	final Header UNNAMED_ROOT_D_3_3 = UNNAMED_ROOT_D_3.branch( "3");
	final Header UNNAMED_ROOT_D_3_4 = UNNAMED_ROOT_D_3.branch( "4");
	final Header UNNAMED_ROOT_D_3_5 = UNNAMED_ROOT_D_3.branch( "5");
	final Header UNNAMED_ROOT_D_3_6 = UNNAMED_ROOT_D_3.branch( "6");
	final Header UNNAMED_ROOT_D_3_7 = UNNAMED_ROOT_D_3.branch( "7");
	final Header UNNAMED_ROOT_D_3_8 = UNNAMED_ROOT_D_3.branch( "8");

	final Header UNNAMED_ROOT_E = new Header( "");
	final Header UNNAMED_ROOT_E_1 = UNNAMED_ROOT_E.branch( "1");
	final Header UNNAMED_ROOT_E_1_1 = UNNAMED_ROOT_E_1.branch( "1");
	final Header UNNAMED_ROOT_E_1_2 = UNNAMED_ROOT_E_1.branch( "2");
}
